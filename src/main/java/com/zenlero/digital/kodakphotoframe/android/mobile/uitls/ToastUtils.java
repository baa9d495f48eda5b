/*
 * Shows short or long toasts from anywhere, given either a string resource id or the text itself.
 * It uses the context that ContextManager holds, so callers need no Context of their own.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.uitls;

import android.widget.Toast;

import com.zenlero.digital.common.photoframe.provider.ContextManager;

public class ToastUtils {

    public static void showShortToast(int resId) {
        Toast.makeText(ContextManager.get().getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(String msg) {
        Toast.makeText(ContextManager.get().getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(int resId) {
        Toast.makeText(ContextManager.get().getContext(), resId, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(ContextManager.get().getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
