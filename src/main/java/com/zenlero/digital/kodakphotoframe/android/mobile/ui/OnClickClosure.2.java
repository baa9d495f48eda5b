package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The aspect calls run() through AroundClosure. state must hold activity, view and join point in
 * that order to match the casts.
 */
public class OnClickClosure extends AroundClosure {


    public OnClickClosure(Object[] state) {
        super(state);
    }

        @Override
        public Object run(Object[] state) {
            Object[] objs = this.state;
            VideoSelectActivity.onClickBody((VideoSelectActivity) objs[0], (View) objs[1], (JoinPoint) objs[2]);
            return null;
        }


}
