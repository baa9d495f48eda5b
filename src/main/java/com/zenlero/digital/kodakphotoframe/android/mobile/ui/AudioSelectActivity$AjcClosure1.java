package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AudioSelectActivity$AjcClosure1 extends AroundClosure {
    public AudioSelectActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order is activity, view, join point, the same order onClick packs into args.
        AudioSelectActivity.onClick_aroundBody0((AudioSelectActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return  null;
    }
}
