/*
 * Provides a message dialog with optional title and one or two buttons on top of BaseDialog, which
 * supplies the layout ID and init hooks. Setters store text and push it to the views when they
 * already exist. show() reapplies everything after the base show, so values set early still
 * appear. Each button dismisses first and then calls its optional listener.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenlero.digital.kodakphotoframe.android.base.view.BaseDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

public class NormalDialog extends BaseDialog {

    protected TextView mTvTitle;
    protected TextView mTvMessage;
    protected TextView mTvCancel;
    protected TextView mTvConfirm;

    protected String title;
    protected String message;
    protected String confirmText;
    protected String cancelText;

    protected OnConfirmClickListener confirmClickListener;
    protected OnCancelClickListener cancelClickListener;

    public enum BtnCount {
        One,
        Tow,
    }

    /**
     * The field alone changes nothing on screen; only setBtnCount changes the cancel button's
     * visibility.
     */
    protected BtnCount btnCount = BtnCount.One;

    public NormalDialog(Context context) {
        super(context, R.style.NormalDialog);
        // Title and button texts stay null until set or until initDialog assigns the defaults.
        message = "";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_normal_dialog;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDialog() {
        // These defaults overwrite any confirm or cancel text set before initDialog runs.
        confirmText = getContext().getString(R.string.text_ok);
        cancelText = getContext().getString(R.string.text_cancel);

        mTvTitle = findViewById(R.id.tv_title);
        mTvMessage = findViewById(R.id.tv_message);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvConfirm = findViewById(R.id.tv_confirm);
        // The dialog is dismissed before the callback, so a listener that shows another dialog
        // does so after this one is gone.
        mTvConfirm.setOnClickListener((v) -> {
            this.dismiss();
            if (confirmClickListener != null) {
                confirmClickListener.onConfirmClick();
            }
        });
        mTvCancel.setOnClickListener((v) -> {
            this.dismiss();
            if (cancelClickListener != null) {
                cancelClickListener.onCancelClick();
            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * Uses mTvCancel without a null check, so it relies on initDialog having found the views. One
     * hides the cancel button with GONE, and Tow makes it visible.
     */
    public void setBtnCount(BtnCount btnCount) {
        this.btnCount = btnCount;
        switch (btnCount) {
            case One:
                mTvCancel.setVisibility(View.GONE);
                break;
            case Tow:
                mTvCancel.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public void setCancelClickListener(OnCancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    /**
     * Before the views exist setViewData skips them, and the value is applied later by show().
     */
    public void setTitle(String title) {
        this.title = title;
        setViewData();
    }

    public void setMessage(String message) {
        this.message = message;
        setViewData();
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        setViewData();
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        setViewData();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so values set before the views existed reach them.
        setViewData();
    }

    protected void setViewData() {
        if (mTvTitle != null) {
            // A null or empty title hides the title view entirely instead of leaving a blank line.
            mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            mTvTitle.setText(title);
        }
        if (mTvMessage != null) {
            mTvMessage.setText(message);
        }
        if (mTvConfirm != null) {
            mTvConfirm.setText(confirmText);
        }
        if (mTvCancel != null) {
            mTvCancel.setText(cancelText);
        }
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();

    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }
}
