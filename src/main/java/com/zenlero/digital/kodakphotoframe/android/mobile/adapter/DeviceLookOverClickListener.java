package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.view.View;

import com.zenlero.digital.common.photoframe.bean.DeviceInfo;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Clicks are not handled directly; the handler is wrapped in a closure and given to
 * AspectDoubleClick.
 */
class DeviceLookOverClickListener
        implements android.view.View.OnClickListener {

    private static void initJoinPoints() {
        Factory factory = new Factory("DeviceAdapter.java", DeviceLookOverClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zenlero.digital.kodakphotoframe.android.mobile.adapter.DeviceAdapter$DeviceViewHolder$2", "android.view.View", "v", "", "void"), 67);
    }

    DeviceLookOverClickListener(DeviceAdapter.DeviceViewHolder devicevh, DeviceInfo deviceinfo) {
        holder = devicevh;
        device = deviceinfo;
    }

    /**
     * Does nothing when no OnItemClickListener is set on the adapter.
     */
    static final void handleLookOverClick(DeviceLookOverClickListener listener, View view, JoinPoint joinpoint) {
        if (listener.holder.adapter.onItemClickListener != null)
            listener.holder.adapter.onItemClickListener.onItemClick(listener.device);
    }

    @Override
    public void onClick(View view) {
        AspectDoubleClick aspectdoubleclick;
        JoinPoint joinpoint;
        DeviceLookOverClickListenerClosure close;
        try {
            // The join point carries this listener as target and the clicked view as argument.
            joinpoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            aspectdoubleclick = AspectDoubleClick.aspectOf();
            close = new DeviceLookOverClickListenerClosure(new Object[]{this, view, joinpoint});
            aspectdoubleclick.onClickListener(close.linkClosureAndJoinPoint(0x11010));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    final DeviceAdapter.DeviceViewHolder holder;
    final DeviceInfo device;
    private static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * The static part is built once at class load, before any onClick can run.
     */
    static
    {
        initJoinPoints();
    }
}
