/*
 * Connects LoginActivity's annotated fields to their views and routes clicks on the
 * forgot-password link, login button and register button to the activity's single onClick method.
 * It keeps each clickable view so unbind can remove its listener, and it nulls every bound field,
 * refusing a second call.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can detach the click listeners set on these views.
   */
  private View forgetPassView;
  private View loginView;
  private View registeredView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.mIv_login_icon = Utils.findRequiredViewAsType(source, R.id.iv_login_icon, "field 'mIv_login_icon'", ImageView.class);
    target.mTv_login_title = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'mTv_login_title'", TextView.class);
    target.mTv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTv_user'", TextView.class);
    target.mEt_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEt_user_name'", EditText.class);
    target.mTv_password = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mTv_password'", TextView.class);
    target.mEt_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEt_password'", EditText.class);
    View view;
    // The view is looked up first and cast separately because the uncast reference is needed to
    // attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_forget_pass, "field 'mTv_forget_pass' and method 'onClick'");
    target.mTv_forget_pass = Utils.castView(view, R.id.tv_forget_pass, "field 'mTv_forget_pass'", TextView.class);
    forgetPassView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing the view to onClick,
    // which then switches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtn_login' and method 'onClick'");
    target.mBtn_login = Utils.castView(view, R.id.btn_login, "field 'mBtn_login'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_registered, "field 'mBtn_registered' and method 'onClick'");
    target.mBtn_registered = Utils.castView(view, R.id.btn_registered, "field 'mBtn_registered'", Button.class);
    registeredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_login_icon = null;
    target.mTv_login_title = null;
    target.mTv_user = null;
    target.mEt_user_name = null;
    target.mTv_password = null;
    target.mEt_password = null;
    target.mTv_forget_pass = null;
    target.mBtn_login = null;
    target.mBtn_registered = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer refer to it after unbinding.
    forgetPassView.setOnClickListener(null);
    forgetPassView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registeredView.setOnClickListener(null);
    registeredView = null;
  }
}
