/*
 * Binds MainActivity's views by looking up each id in a source view, by default the window's decor
 * view, and storing it in the matching activity field. The user icon and the add area also get
 * click listeners that forward to MainActivity.onClick. Those two views are kept so unbind can
 * detach their listeners; unbind also nulls every bound field and throws if it is called a second
 * time.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listeners after the activity fields have been
   * cleared.
   */
  private View userClickView;
  private View homeAddClickView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mIv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIv_logo'", ImageView.class);
    // Fetched as a plain View first so one lookup serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'mIv_user' and method 'onClick'");
    target.mIv_user = Utils.castView(view, R.id.iv_user, "field 'mIv_user'", ImageView.class);
    userClickView = view;
    // DebouncingOnClickListener lets a burst of near-simultaneous taps reach onClick only once, so
    // one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCl_no_content = Utils.findRequiredViewAsType(source, R.id.cl_no_content, "field 'mCl_no_content'", ConstraintLayout.class);
    target.mIv_home_def = Utils.findRequiredViewAsType(source, R.id.iv_home_def, "field 'mIv_home_def'", ImageView.class);
    target.mTv_no_bound = Utils.findRequiredViewAsType(source, R.id.tv_no_bound, "field 'mTv_no_bound'", TextView.class);
    target.mTv_add_hint = Utils.findRequiredViewAsType(source, R.id.tv_add_hint, "field 'mTv_add_hint'", TextView.class);
    target.mIv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'mIv_down'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_home_add, "field 'mCl_home_add' and method 'onClick'");
    target.mCl_home_add = Utils.castView(view, R.id.cl_home_add, "field 'mCl_home_add'", ConstraintLayout.class);
    homeAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_devices, "field 'recyclerView'", RecyclerView.class);
    target.mSrl_Refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrl_Refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_logo = null;
    target.mIv_user = null;
    target.mCl_no_content = null;
    target.mIv_home_def = null;
    target.mTv_no_bound = null;
    target.mTv_add_hint = null;
    target.mIv_down = null;
    target.mCl_home_add = null;
    target.recyclerView = null;
    target.mSrl_Refresh = null;

    // The listeners are removed so these views no longer refer back to the activity.
    userClickView.setOnClickListener(null);
    userClickView = null;
    homeAddClickView.setOnClickListener(null);
    homeAddClickView = null;
  }
}
