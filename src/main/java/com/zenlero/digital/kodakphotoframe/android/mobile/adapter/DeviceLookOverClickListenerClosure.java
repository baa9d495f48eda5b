/*
 * Closure whose run ignores its argument and unpacks the listener, view and join point captured at
 * construction, in that order, to call handleLookOverClick.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceLookOverClickListenerClosure extends AroundClosure {

    @Override
    public Object run(Object args[]) {
        Object state[] = this.state;
        DeviceLookOverClickListener.handleLookOverClick((DeviceLookOverClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

    public DeviceLookOverClickListenerClosure(Object args[]) {
        super(args);
    }
}
