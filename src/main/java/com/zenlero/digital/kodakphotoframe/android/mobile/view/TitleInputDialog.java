package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlero.digital.kodakphotoframe.android.base.view.BaseDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

/**
 * 带文本输入框的对话框
 */

public class TitleInputDialog extends BaseDialog {
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView mTv_title;
    /**
     * Package-private so the click listener classes can read the field and callback.
     */
    EditText mEt_input;
    private String hint;
    private String text;
    OnInputClickListener onInputClickListener;
    private String title;
    private String confirmText;

    public TitleInputDialog(Context context) {
        super(context, R.style.NormalDialog);

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_title_input_dialog;
    }

    @Override
    protected void initDialog() {
        // Default confirm label; a value stored through setConfirmText before this runs is
        // replaced.
        confirmText = getContext().getString(R.string.text_ok);
        mTv_title = findViewById(R.id.tv_title);
        mEt_input = findViewById(R.id.et_input);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvConfirm.setOnClickListener(new TitleInputDialog$1(this));
        mTvCancel.setOnClickListener(new TitleInputDialog$2(this));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setViewData();
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after closing so the next show starts empty; hint and confirm label are kept.
        text = "";
        title = "";
        setViewData();
    }

    public void setInputText(String text){
        this.text = text;
        setViewData();
    }

    public void setInputHint(String hint){
        this.hint = hint;
        setViewData();
    }

    public void setTitle(String title){
        this.title = title;
        setViewData();
    }

    public void setConfirmText(String confirmText){
        this.confirmText = confirmText;
        setViewData();
    }

    /**
     * Views stay null until initDialog binds them, so earlier setters only store values.
     */
    private void setViewData(){
        if (mEt_input != null){
            mEt_input.setText(text);
            mEt_input.setHint(hint);
        }
        if (mTvConfirm != null){
            mTvConfirm.setText(confirmText);
        }
        if (mTv_title != null){
            mTv_title.setText(title);
        }
    }

    public void setOnInputClickListener(OnInputClickListener onInputClickListener) {
        this.onInputClickListener = onInputClickListener;
    }

    public interface OnInputClickListener {
        void onCancelClick();

        void onConfirmClick(String input);
    }
}
