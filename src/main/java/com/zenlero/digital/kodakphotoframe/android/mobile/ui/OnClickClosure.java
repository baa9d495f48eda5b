package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Lets the click aspect proceed to TrafficExchangeActivity.handleClick.
 */
public class OnClickClosure extends AroundClosure {

    public OnClickClosure(Object[] args) {
        super(args);
    }

    /**
     * Ignores args and uses the state captured in onClick.
     */
    @Override public Object run(Object[] args) {
        Object[] state = this.state;
        TrafficExchangeActivity.handleClick((TrafficExchangeActivity)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
