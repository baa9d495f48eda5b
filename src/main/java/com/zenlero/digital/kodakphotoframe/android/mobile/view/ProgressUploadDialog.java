/*
 * Displays one integer both as the bar position and as a percent label. The upload screens reset
 * it to 0, show it, feed it the presenter's values and dismiss it on success or failure.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlero.digital.kodakphotoframe.android.base.view.BaseDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

/**
 * Shows how far an upload has got, in percent; it stays until the screen dismisses it.
 */
public class ProgressUploadDialog extends BaseDialog {

    private ProgressBar mPb_upload;
    private TextView mTv_progress;

    public ProgressUploadDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_progress_upload_dialog;
    }

    @Override
    protected void initDialog() {
        // Not cancelable, so neither the back key nor a touch outside can hide it while an upload
        // runs.
        setCancelable(false);
        mPb_upload = findViewById(R.id.pb_upload);
        mTv_progress = findViewById(R.id.tv_progress);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    public void setProgress(int progress) {
        mPb_upload.setProgress(progress);
        // The number is shown as given, e.g. 42 becomes "42%"; nothing here limits it to 0 to 100.
        mTv_progress.setText(progress + "%");
    }
}
