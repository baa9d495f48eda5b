/*
 * Lazily builds one shared holder around the context that ApplicationContextProvider publishes,
 * with double-checked locking on a volatile field so the holder is created once. get() throws
 * IllegalStateException while that context is still null, so it must not run before the provider
 * has set it.
 */
package com.zenlero.digital.common.photoframe.provider;

import android.app.Application;
import android.content.Context;

public class ContextManager {
    private static volatile ContextManager instance = null;
    private Context mContext;

    private ContextManager(Context context) {
        mContext = context;
    }

    public static ContextManager get() {
        if (instance == null) {
            synchronized (ContextManager.class) {
                if (instance == null) {
                    Context context = ApplicationContextProvider.mContext;
                    if (context == null)
                        throw new IllegalStateException("context == null");
                    instance = new ContextManager(context);
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return mContext;
    }

    public Application getApplication() {
        // The cast assumes the stored context's application context is an Application.
        return (Application) mContext.getApplicationContext();
    }

    public String getPackageName() {
        return getApplication().getPackageName();
    }
}
