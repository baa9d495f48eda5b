// Stand-in for liys's doubleclick library aspect (JitPack only, not served here), in its woven
// form: the app's click closures hand each click to onClickListener, which proceeds with it
// unless the same view was clicked within the platform's double-tap interval, measured on the
// uptime clock.
package com.liys.doubleclicklibrary.aspect;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;

import org.aspectj.lang.ProceedingJoinPoint;

import java.lang.ref.WeakReference;

public class AspectDoubleClick {

    private static final AspectDoubleClick instance = new AspectDoubleClick();

    private WeakReference<View> lastView = new WeakReference<>(null);
    private long lastClickTime;

    public static AspectDoubleClick aspectOf() {
        return instance;
    }

    public void onClickListener(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        View view = args.length > 0 && args[0] instanceof View ? (View) args[0] : null;
        long now = SystemClock.uptimeMillis();
        if (view != null && view == lastView.get() && now - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
            return;
        }
        lastView = new WeakReference<>(view);
        lastClickTime = now;
        joinPoint.proceed();
    }
}
