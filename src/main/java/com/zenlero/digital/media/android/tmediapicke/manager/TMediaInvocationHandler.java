/*
 * Wraps a TMediaPicker in a dynamic proxy that implements every interface of the picker's class
 * and forwards each call, with its arguments, to the wrapped instance by reflection; callers cast
 * the result to one of those interfaces.
 */
package com.zenlero.digital.media.android.tmediapicke.manager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TMediaInvocationHandler implements InvocationHandler {
    private TMediaPicker tMediaPicker;

    private TMediaInvocationHandler(TMediaPicker tMediaPicker) {
        this.tMediaPicker = tMediaPicker;
    }

    public static Object bind(TMediaPicker tMediaPicker){
        return Proxy.newProxyInstance(tMediaPicker.getClass().getClassLoader(),
                tMediaPicker.getClass().getInterfaces(),
                new TMediaInvocationHandler(tMediaPicker));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return method.invoke(tMediaPicker,args);
    }
}
