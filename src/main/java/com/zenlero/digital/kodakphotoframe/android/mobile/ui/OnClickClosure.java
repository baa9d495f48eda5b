package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Lets the click aspect proceed to TrafficExchangeActivity.handleClick, or to
 * VideoSelectActivity.onClickBody when the state holds that activity.
 * The aspect calls run() through AroundClosure. state must hold activity, view and join point in
 * that order to match the casts.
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
        if (state[0] instanceof VideoSelectActivity) {
            VideoSelectActivity.onClickBody((VideoSelectActivity) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
        TrafficExchangeActivity.handleClick((TrafficExchangeActivity)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
