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
class DeviceMoreClickListener
        implements android.view.View.OnClickListener {

    private static void initJoinPoints() {
        Factory factory = new Factory("DeviceAdapter.java", DeviceMoreClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zenlero.digital.kodakphotoframe.android.mobile.adapter.DeviceAdapter$DeviceViewHolder$1", "android.view.View", "v", "", "void"), 58);
    }

    DeviceMoreClickListener(DeviceAdapter.DeviceViewHolder devicevh, DeviceInfo deviceinfo) {
        holder = devicevh;
        device = deviceinfo;
    }

    /**
     * Does nothing when no OnItemClickListener is set on the adapter.
     */
    static final void handleMoreClick(DeviceMoreClickListener listener, View view, JoinPoint joinpoint) {
        if (listener.holder.adapter.onItemClickListener != null)
            listener.holder.adapter.onItemClickListener.onItemMoreClick(listener.device);
    }

    @Override
    public void onClick(View view) {
        AspectDoubleClick aspectdoubleclick;
        JoinPoint joinpoint;
        DeviceMoreClickListenerClosure close;
        try {
            // The join point carries this listener as target and the clicked view as argument.
            joinpoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            aspectdoubleclick = AspectDoubleClick.aspectOf();
            close = new DeviceMoreClickListenerClosure(new Object[]{this, view, joinpoint});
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
