/*
 * Binds the registration screen's views into RegisterActivity fields and routes clicks on seven of
 * them to the activity's single onClick(View). The constructor looks up and casts every view at
 * once. Plain views are only assigned to fields; clickable ones are also kept in this class's own
 * fields and given a debouncing listener. unbind reverses the work: it nulls the activity's
 * fields, then detaches each listener, and it can run only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value here marks the bindings as already
   * cleared.
   */
  private RegisterActivity target;

  /**
   * This and the next six View fields keep the clickable views so unbind can still detach their
   * listeners after the activity's fields have been nulled.
   */
  private View btNextView;

  private View tvReturnLoginView;

  private View tvNoVerificationActionView;

  private View ivHeadPortraitView;

  private View tvAddHeadView;

  private View btCompleteView;

  private View ivAcceptSelectView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: fetched raw, cast into the field, stored for unbind, then
    // given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has the
    // wrong type; the quoted description names the field in that error.
    target.mIv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIv_logo'", ImageView.class);
    target.mTv_register_title = Utils.findRequiredViewAsType(source, R.id.tv_register_title, "field 'mTv_register_title'", TextView.class);
    target.mTv_register_step = Utils.findRequiredViewAsType(source, R.id.tv_register_step, "field 'mTv_register_step'", TextView.class);
    target.mEt_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEt_user_name'", EditText.class);
    // The lookup and the cast are separate steps so the uncast View can be stored and receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBt_next' and method 'onClick'");
    target.mBt_next = Utils.castView(view, R.id.bt_next, "field 'mBt_next'", Button.class);
    btNextView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not run onClick twice; onClick gets the tapped view and has to
    // tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_login, "field 'mTv_return_login' and method 'onClick'");
    target.mTv_return_login = Utils.castView(view, R.id.tv_return_login, "field 'mTv_return_login'", TextView.class);
    tvReturnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The input fields and the logo/title/step views get no listener; only the buttons, text links
    // and images wired below react to taps.
    target.mEt_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEt_verification_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_no_verification_action, "field 'mTv_no_verification_action' and method 'onClick'");
    target.mTv_no_verification_action = Utils.castView(view, R.id.tv_no_verification_action, "field 'mTv_no_verification_action'", TextView.class);
    tvNoVerificationActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEt_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEt_new_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_head_portrait, "field 'mIv_head_portrait' and method 'onClick'");
    target.mIv_head_portrait = Utils.castView(view, R.id.iv_head_portrait, "field 'mIv_head_portrait'", ImageView.class);
    ivHeadPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_head, "field 'mTv_add_head' and method 'onClick'");
    target.mTv_add_head = Utils.castView(view, R.id.tv_add_head, "field 'mTv_add_head'", TextView.class);
    tvAddHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEt_nick_name = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEt_nick_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_complete, "field 'mBt_complete' and method 'onClick'");
    target.mBt_complete = Utils.castView(view, R.id.bt_complete, "field 'mBt_complete'", Button.class);
    btCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The accept checkbox image is clickable, while its label text below is bound only as a field.
    view = Utils.findRequiredView(source, R.id.iv_accept_select, "field 'mIv_accept_select' and method 'onClick'");
    target.mIv_accept_select = Utils.castView(view, R.id.iv_accept_select, "field 'mIv_accept_select'", ImageView.class);
    ivAcceptSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTv_accept_text = Utils.findRequiredViewAsType(source, R.id.tv_accept_text, "field 'mTv_accept_text'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call fails here instead of dereferencing already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binder reports itself as unbound even if a
    // later step throws.
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // released.
    target.mIv_logo = null;
    target.mTv_register_title = null;
    target.mTv_register_step = null;
    target.mEt_user_name = null;
    target.mBt_next = null;
    target.mTv_return_login = null;
    target.mEt_verification_code = null;
    target.mTv_no_verification_action = null;
    target.mEt_new_password = null;
    target.mIv_head_portrait = null;
    target.mTv_add_head = null;
    target.mEt_nick_name = null;
    target.mBt_complete = null;
    target.mIv_accept_select = null;
    target.mTv_accept_text = null;

    // Each listener captures the activity, so removing it stops the views from keeping the
    // activity reachable.
    btNextView.setOnClickListener(null);
    btNextView = null;
    tvReturnLoginView.setOnClickListener(null);
    tvReturnLoginView = null;
    tvNoVerificationActionView.setOnClickListener(null);
    tvNoVerificationActionView = null;
    ivHeadPortraitView.setOnClickListener(null);
    ivHeadPortraitView = null;
    tvAddHeadView.setOnClickListener(null);
    tvAddHeadView = null;
    btCompleteView.setOnClickListener(null);
    btCompleteView = null;
    ivAcceptSelectView.setOnClickListener(null);
    ivAcceptSelectView = null;
  }
}
