/*
 * A NormalDialog whose message is a styled string with two clickable links, for the user agreement
 * and the privacy policy, set between three plain text pieces. The spans capture whichever
 * listeners are set when setViewData runs, so callers must set both click listeners before that.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

public class AgreePolicyDialog extends NormalDialog {

    private View.OnClickListener userPolicyClick;
    private View.OnClickListener privacyPolicyClick;
    public AgreePolicyDialog(Context context) {
        super(context);
    }

    public void setUserPolicyClick(View.OnClickListener clickListener) {
        this.userPolicyClick = clickListener;
    }

    public void setPrivacyPolicyClick(View.OnClickListener clickListener) {
        this.privacyPolicyClick = clickListener;
    }

    @Override
    protected void setViewData() {
        // The base data is applied first; the message text is then overwritten with the span text.
        super.setViewData();
        if (mTvMessage != null) {
            // Each setClickSpan styles only the text appended just before it, giving that link its
            // colour and listener; false turns off the underline.
            SpanUtils.with(mTvMessage)
                    .append(getContext().getString(R.string.text_agree_policy_a))
                    .append(getContext().getString(R.string.text_agree_user_policy_click))
                    .setClickSpan(ContextCompat.getColor(getContext(), R.color.colorDeviceBorder), false, userPolicyClick)
                    .append(getContext().getString(R.string.text_agree_policy_b))
                    .append(getContext().getString(R.string.text_agree_privacy_policy_click))
                    .setClickSpan(ContextCompat.getColor(getContext(), R.color.colorDeviceBorder), false, privacyPolicyClick)
                    .append(getContext().getString(R.string.text_agree_policy_c))
                    .create();
        }
    }

}
