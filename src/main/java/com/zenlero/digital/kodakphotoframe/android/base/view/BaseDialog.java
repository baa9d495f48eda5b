/*
 * Base for dialogs that set a subclass-supplied layout in the constructor and then run the
 * subclass setup hooks, with an opt-in mode that hides the status bar whenever the dialog is
 * shown.
 */
package com.zenlero.digital.kodakphotoframe.android.base.view;

import android.app.Dialog;
import android.content.Context;

import com.zenlero.digital.kodakphotoframe.android.base.utils.StatusBarUtils;

public abstract class BaseDialog extends Dialog {

    protected Context context;
    private boolean hideStatusBar = false;

    public BaseDialog(Context context) {
        this(context,0);
    }
    public BaseDialog(Context context, int themeResId) {
        super(context,themeResId);
        // The layout is set before the hooks so they can find views. The hooks run before any
        // subclass field initializers, so subclass fields given a value in their declaration still
        // hold defaults inside them.
        setContentView(getContentViewLayoutID());
        this.context = context;
        initDialog();
        initData();
        initListener();
    }

    @Override
    public void show() {
        if (hideStatusBar){
            // 显示前取消焦点，显示后隐藏状态栏再恢复焦点
            StatusBarUtils.focusNotAle(getWindow());
            super.show();
            StatusBarUtils.hideStatusBar(getWindow());
            StatusBarUtils.clearFocusNotAle(getWindow());
        }else {
            super.show();
        }
    }

    public void setHideStatusBar(boolean hideStatusBar) {
        this.hideStatusBar = hideStatusBar;
    }

    protected abstract  int getContentViewLayoutID();
    protected abstract  void initDialog();
    protected abstract  void initData();
    protected abstract void initListener();

}
