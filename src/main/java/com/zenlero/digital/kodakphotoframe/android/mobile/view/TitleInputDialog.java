/*
 * Shows a dialog with a title, one text field and confirm/cancel buttons, and reports either the
 * trimmed input or a cancel to an OnInputClickListener. The setters store the title, text, hint
 * and button label in fields and push them onto the views through setViewData. setViewData skips
 * any view not yet looked up, and initData calls it again so that stored values reach the views.
 * Each button click is passed to the AspectDoubleClick aspect with a closure, and that closure's
 * run method calls the matching onClickBody. Dismissing clears the text and title but keeps the
 * hint and button label for the next showing.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;
import com.zenlero.digital.kodakphotoframe.android.base.view.BaseDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 带文本输入框的对话框
 */

public class TitleInputDialog extends BaseDialog {
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView mTv_title;
    /**
     * Package-private so the static nested listener classes can read it through their dialog
     * reference.
     */
    EditText mEt_input;
    private String hint;
    private String text;
    /**
     * When null, a confirm click does nothing and a cancel click only dismisses.
     */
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
        // The confirm label defaults to the text_ok string, and later setConfirmText calls replace
        // it.
        confirmText = getContext().getString(R.string.text_ok);
        mTv_title = findViewById(R.id.tv_title);
        mEt_input = findViewById(R.id.et_input);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mTvCancel = findViewById(R.id.tv_cancel);
        // Each listener keeps this dialog so that its static onClickBody can reach the dialog's
        // fields.
        mTvConfirm.setOnClickListener(new ConfirmClickListener(this));
        mTvCancel.setOnClickListener(new CancelClickListener(this));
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
        // Clearing these means a reused dialog opens with an empty field and title, while the hint
        // and confirmText carry over.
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
     * Each view stays null until initDialog finds it, so every write is guarded and a setter
     * called earlier only updates the field.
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

    /**
     * Holds one listener, so a later call replaces the earlier one and passing null stops the
     * callbacks.
     */
    public void setOnInputClickListener(OnInputClickListener onInputClickListener) {
        this.onInputClickListener = onInputClickListener;
    }

    // Rethrows a checked Throwable without declaring it; both click listeners below use it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and not tested at runtime, so any Throwable passes through
        // unchanged. The return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    public interface OnInputClickListener {
        void onCancelClick();

        /**
         * Receives the field text with leading and trailing whitespace trimmed, so "  Trip 1 "
         * arrives as "Trip 1".
         */
        void onConfirmClick(String input);
    }

    static class ConfirmClickListener implements android.view.View.OnClickListener {
        private static JoinPoint.StaticPart onClickJoinPoint = null;
        final TitleInputDialog dialog;

        ConfirmClickListener(TitleInputDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Confirm does not dismiss the dialog, so the listener must close it if needed.
         */
        static final void onClickBody(ConfirmClickListener listener, View view, JoinPoint point) {
            if(listener.dialog.onInputClickListener != null) {
                listener.dialog.onInputClickListener.onConfirmClick(listener.dialog.mEt_input.getText().toString().trim());
            }

        }

        @Override
        public void onClick(View view) {
            try {
                JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
                AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
                // The order {listener, view, point} must match the indexes that
                // ConfirmClickClosure.run reads.
                Object[] args = new Object[]{this, view, point};
                // onClickBody runs only if the aspect's advice invokes this closure's run method.
                aspect.onClickListener((new ConfirmClickClosure(args)).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("TitleInputDialog.java", ConfirmClickListener.class);
            // The class-name string must match this nested class's binary name for the signature
            // to describe this method.
            onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.zenlero.digital.kodakphotoframe.android.mobile.view.TitleInputDialog$ConfirmClickListener", "android.view.View", "v", "", "void"), 44);
        }

        static {
            // onClickJoinPoint must exist before any click, because makeJP uses it.
            initJoinPoints();
        }
    }

    public static class ConfirmClickClosure extends AroundClosure{
        public ConfirmClickClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            // state holds the array given to the constructor; run ignores its own args parameter.
            Object[] state = this.state;
            ConfirmClickListener.onClickBody((ConfirmClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
            return null;
        }
    }

    static class CancelClickListener implements android.view.View.OnClickListener {
        private static JoinPoint.StaticPart onClickJoinPoint = null;
        final TitleInputDialog dialog;

        CancelClickListener(TitleInputDialog dialog) {
            this.dialog = dialog;
        }

        static final void onClickBody(CancelClickListener listener, View view, JoinPoint point) {
            // Dismiss runs first, so the field text and title are already cleared when
            // onCancelClick is called.
            listener.dialog.dismiss();
            if(listener.dialog.onInputClickListener != null) {
                listener.dialog.onInputClickListener.onCancelClick();
            }

        }

        @Override
        public void onClick(View view) {
            try {
                JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
                AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
                // The order {listener, view, point} must match the indexes that
                // CancelClickClosure.run reads.
                Object[] args = new Object[]{this, view, point};
                aspect.onClickListener((new CancelClickClosure(args)).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("TitleInputDialog.java", CancelClickListener.class);
            // The class-name string must match this nested class's binary name.
            onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.zenlero.digital.kodakphotoframe.android.mobile.view.TitleInputDialog$CancelClickListener", "android.view.View", "v", "", "void"), 52);
        }

        static {
            // onClickJoinPoint must exist before any click, because makeJP uses it.
            initJoinPoints();
        }
    }

    public static class CancelClickClosure extends AroundClosure{
        public CancelClickClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            CancelClickListener.onClickBody((CancelClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
            return null;
        }
    }
}
