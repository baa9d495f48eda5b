/*
 * Builds a text-input dialog on BaseDialog: the layout id goes to BaseDialog, initDialog looks up
 * the field and both buttons, and initListener wires the buttons to the single listener set
 * through setOnInputClickListener. setInputHint and getEtInput need the lookup in initDialog to
 * have run first.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlero.digital.kodakphotoframe.android.base.view.BaseDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

/**
 * A one-line input with confirm and cancel. Confirm hands over the trimmed text and leaves closing
 * to the listener; cancel closes the dialog first.
 */
public class NormalInputDialog extends BaseDialog {

    private EditText mEt_input;
    private TextView mTvConfirm;
    private TextView mTvCancel;
    /**
     * Optional; both buttons check it for null, so with none set confirm does nothing and cancel
     * only closes the dialog.
     */
    private OnInputClickListener onInputClickListener;

    public NormalInputDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_normal_input_dialog;
    }

    @Override
    protected void initDialog() {
        mEt_input = findViewById(R.id.et_input);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mTvCancel = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mTvConfirm.setOnClickListener((v) -> {
            if (onInputClickListener != null) {
                // Trimmed, so "  abc " arrives as "abc" and blank input as an empty string, which
                // the listener must handle.
                onInputClickListener.onConfirmClick(mEt_input.getText().toString().trim());
            }
        });
        mTvCancel.setOnClickListener((v) -> {
            // Dismissed before the callback, so the listener runs with the dialog already closing.
            dismiss();
            if (onInputClickListener != null) {
                onInputClickListener.onCancelClick();
            }
        });
    }

    public void setInputHint(String hint) {
        mEt_input.setHint(hint);
    }

    public EditText getEtInput() {
        return mEt_input;
    }

    public void setOnInputClickListener(OnInputClickListener onInputClickListener) {
        this.onInputClickListener = onInputClickListener;
    }

    public interface OnInputClickListener {
        void onConfirmClick(String input);

        void onCancelClick();
    }
}
