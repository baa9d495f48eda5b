/*
 * Binds UserInfoActivity's views and click handler for the ButterKnife library. The one-argument
 * constructor uses the window's decor view as the root. The two-argument constructor looks up each
 * id, checks its type and stores it in the activity, and for ten views it attaches a debouncing
 * listener that forwards to target.onClick. Those clickable views are also kept in fields so that
 * unbind can detach their listeners. unbind may run only once: it clears the activity's fields and
 * the listeners, and a second call throws IllegalStateException.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private UserInfoActivity target;

    private View view7f090135;
    private View view7f09011b;
    private View view7f0902a6;
    private View view7f09012e;
    private View view7f090096;
    private View view7f090089;
    private View view7f0902ba;
    private View view7f090090;
    private View view7f090094;
    private View view7f09008e;

    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Uses the decor view as the root, so the activity's layout must already be set when this
        // runs, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has another type. The description
        // string names the field in that error.
        target.mIv_user_back = Utils.findRequiredViewAsType(source, R.id.iv_user_back, "field 'mIv_user_back'", ImageView.class);
        // A view that both fills a field and takes clicks is found once with findRequiredView,
        // then castView checks its type before it is stored in the field.
        view = Utils.findRequiredView(source, R.id.iv_return, "field 'mIv_return' and method 'onClick'");
        target.mIv_return = Utils.castView(view, R.id.iv_return, "field 'mIv_return'", ImageView.class);
        view7f090135 = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, and onClick switches on its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIv_avatar' and method 'onClick'");
        target.mIv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'mIv_avatar'", ImageView.class);
        view7f09011b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'mTv_nickname' and method 'onClick'");
        target.mTv_nickname = Utils.castView(view, R.id.tv_nickname, "field 'mTv_nickname'", TextView.class);
        view7f0902a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_modify_nick, "field 'mIv_modify_nick' and method 'onClick'");
        target.mIv_modify_nick = Utils.castView(view, R.id.iv_modify_nick, "field 'mIv_modify_nick'", ImageView.class);
        view7f09012e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views are looked up with their type and get no listener.
        target.mTv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTv_account'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_version, "field 'mCl_version' and method 'onClick'");
        target.mCl_version = Utils.castView(view, R.id.cl_version, "field 'mCl_version'", ConstraintLayout.class);
        view7f090096 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_alter_pass, "field 'mCl_alter_pass' and method 'onClick'");
        target.mCl_alter_pass = Utils.castView(view, R.id.cl_alter_pass, "field 'mCl_alter_pass'", ConstraintLayout.class);
        view7f090089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The version text is only displayed; its row, cl_version, is the clickable part.
        target.mTv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTv_version'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sign_out, "field 'mTv_sign_out' and method 'onClick'");
        target.mTv_sign_out = Utils.castView(view, R.id.tv_sign_out, "field 'mTv_sign_out'", TextView.class);
        view7f0902ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_privacy_agreement, "field 'clPrivacyAgreement' and method 'onClick'");
        target.clPrivacyAgreement = Utils.castView(view, R.id.cl_privacy_agreement, "field 'clPrivacyAgreement'", ConstraintLayout.class);
        view7f090090 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_user_agreement, "field 'clUserAgreement' and method 'onClick'");
        target.clUserAgreement = Utils.castView(view, R.id.cl_user_agreement, "field 'clUserAgreement'", ConstraintLayout.class);
        view7f090094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTv_local = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'mTv_local'", TextView.class);
        // cl_local has no field in the activity. It is found only to wire the click, and it is
        // still stored so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.cl_local, "method 'onClick'");
        view7f09008e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second call throws here because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's references so the activity does not hold the views after unbind.
        target.mIv_user_back = null;
        target.mIv_return = null;
        target.mIv_avatar = null;
        target.mTv_nickname = null;
        target.mIv_modify_nick = null;
        target.mTv_account = null;
        target.mCl_version = null;
        target.mCl_alter_pass = null;
        target.mTv_version = null;
        target.mTv_sign_out = null;
        target.clPrivacyAgreement = null;
        target.clUserAgreement = null;
        target.mTv_local = null;

        // Each listener is removed before its stored view is dropped; these are the same ten views
        // wired in the constructor.
        view7f090135.setOnClickListener(null);
        view7f090135 = null;
        view7f09011b.setOnClickListener(null);
        view7f09011b = null;
        view7f0902a6.setOnClickListener(null);
        view7f0902a6 = null;
        view7f09012e.setOnClickListener(null);
        view7f09012e = null;
        view7f090096.setOnClickListener(null);
        view7f090096 = null;
        view7f090089.setOnClickListener(null);
        view7f090089 = null;
        view7f0902ba.setOnClickListener(null);
        view7f0902ba = null;
        view7f090090.setOnClickListener(null);
        view7f090090 = null;
        view7f090094.setOnClickListener(null);
        view7f090094 = null;
        view7f09008e.setOnClickListener(null);
        view7f09008e = null;
    }
}
