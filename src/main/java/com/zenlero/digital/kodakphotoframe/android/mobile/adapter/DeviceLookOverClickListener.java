/*
 * Click listener for a row's look-over button. onClick builds a join point for itself and packs
 * this listener, the view and the join point into a DeviceLookOverClickListenerClosure. It passes
 * that closure to AspectDoubleClick's onClickListener. Running the closure calls
 * handleLookOverClick, which forwards the device to the adapter's onItemClick.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.view.View;

import com.zenlero.digital.common.photoframe.bean.DeviceInfo;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DeviceLookOverClickListener
        implements android.view.View.OnClickListener {

    private static void initJoinPoints() {
        Factory factory = new Factory("DeviceAdapter.java", DeviceLookOverClickListener.class);
        onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.zenlero.digital.kodakphotoframe.android.mobile.adapter.DeviceLookOverClickListener", "android.view.View", "v", "", "void"), 67);
    }

    DeviceLookOverClickListener(DeviceAdapter.DeviceViewHolder holder, DeviceInfo device) {
        this.holder = holder;
        this.device = device;
    }

    /**
     * Forwards only when the adapter has a listener set, passing the device captured when the row
     * was bound.
     */
    static final void handleLookOverClick(DeviceLookOverClickListener listener, View view, JoinPoint joinPoint) {
        if (listener.holder.adapter.onItemClickListener != null)
            listener.holder.adapter.onItemClickListener.onItemClick(listener.device);
    }

    @Override
    public void onClick(View view) {
        AspectDoubleClick aspect;
        JoinPoint joinPoint;
        DeviceLookOverClickListenerClosure closure;
        try {
            joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            aspect = AspectDoubleClick.aspectOf();
            closure = new DeviceLookOverClickListenerClosure(new Object[]{this, view, joinPoint});
            aspect.onClickListener(closure.linkClosureAndJoinPoint(0x11010));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked, so any Throwable, checked or not, is thrown
        // unchanged. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    final DeviceAdapter.DeviceViewHolder holder;
    final DeviceInfo device;
    private static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * Builds the static join point part once, when the class loads, before any onClick can use it.
     */
    static
    {
        initJoinPoints();
    }
}
