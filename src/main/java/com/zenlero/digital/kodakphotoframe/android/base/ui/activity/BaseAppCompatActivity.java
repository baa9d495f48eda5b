/*
 * Subclasses supply the layout, the handling of extras and the init steps through abstract hooks,
 * and may override the defaults for status bar styling and permissions. Each screen is registered
 * with BaseAppManager for its lifetime. When isBindEventBusHere is true, EventCenter posts arrive
 * on the main thread and go to onEventComing. showLoading and dismissLoading share one progress
 * dialog that is built on first use. checkPermission and onRequestPermissionsResult send the
 * outcome of a permission request to permissionGranted, or to hideViews on a refusal.
 */
package com.zenlero.digital.kodakphotoframe.android.base.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;
import com.zenlero.digital.kodakphotoframe.android.base.helpers.Constants;
import com.zenlero.digital.kodakphotoframe.android.base.ui.BaseAppManager;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Every screen's base. onCreate hands over the intent's extras, sets the layout, binds the views,
 * registers for EventBus when asked, applies the status bar hooks, then calls init, initView,
 * initData and initListener in that order.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    public enum TransitionMode {
    }

    /**
     * Set to this in onCreate, so subclasses can use it as the activity context from
     * getBundleExtras onwards.
     */
    protected Context mContext;

    /**
     * Null until the first showLoading, then reused for every later call.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered before the layout and hooks run, so BaseAppManager.clear can reach this
        // screen; onDestroy removes it again.
        BaseAppManager.getInstance().addActivity(this);
        // getExtras() is null when the intent carried no extras, so every getBundleExtras must
        // accept null.
        getBundleExtras(getIntent().getExtras());
        setContentView(getContentViewLayoutID());
        // Must follow setContentView, because ButterKnife looks up the annotated views in the
        // layout that was just set.
        ButterKnife.bind(this);
        // EventBus needs at least one @Subscribe method on the class or its parents; the inherited
        // onEventMainThread provides it.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        // Only the first matching style applies: hidden wins over transparent, which wins over a
        // colour. With none chosen, the theme's status bar stays.
        if (isHideStatusBar()) {
            StatusBarUtils.hideStatusBar(getWindow());
        } else if (isStatusTransparent()) {
            BarUtils.transparentStatusBar(this);
        } else if (setStatusBarColor() != 0) {
            // setStatusBarColor returns a colour resource id, which is resolved to a colour value
            // here. It is called twice, so an override must return the same id both times.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, setStatusBarColor()));
        }
        // By now the views are bound and the saved state is available. initView, initData and
        // initListener follow in this fixed order, so each step can rely on what the earlier ones
        // set up.
        init(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Dismissed while the window still exists, so the dialog is not left attached to a
        // destroyed activity.
        dismissLoading();
        // Checks the same flag as onCreate, so an override must return the same value for the
        // whole life of the activity, or unregistering will not match registering.
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        BaseAppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this for every EventCenter posted while the screen is registered, and
     * delivers it on the main thread whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        onEventComing(eventCenter);
    }

    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Starts the next screen and then finishes this one, so Back does not return here.
     */
    protected void readyGoThenKill(Class<?> clazz) {
        readyGo(clazz);
        finish();
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    /**
     * With a null bundle the screen starts with no extras.
     */
    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void showLoading() {
        // Built only once: a plain untitled Dialog that holds just a spinner and cannot be
        // dismissed by Back.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        // Showing a dialog on a finishing activity can throw a bad window token error, so the call
        // is skipped in that case.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoading() {
        // Does nothing when the dialog was never built or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Moves a view below the status bar, for layouts drawn under a transparent one.
     */
    protected void toStatusTopMargin(ViewGroup.MarginLayoutParams layoutParams) {
        // Adds to the existing margin, so a 16px margin under a 72px status bar becomes 88px;
        // calling this twice on the same params adds the height twice.
        layoutParams.topMargin += BarUtils.getStatusBarHeight();
    }

    /**
     * Asks for the permissions of onPermission() that are not granted yet, after showing
     * onPermissionExplanation() when Android advises it; with all of them granted,
     * permissionGranted() runs at once.
     */
    protected void checkPermission() {
        // Collects only the permissions not yet granted; with CAMERA granted and STORAGE missing,
        // only STORAGE is requested.
        final List<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String permission : onPermission()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // The advice flag is ORed over all missing permissions, so advice for any one of
                // them is enough to show the explanation.
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            }
        }
        if (missing.isEmpty()) {
            permissionGranted();
            return;
        }
        final String[] permissions = missing.toArray(new String[0]);
        // Without an explanation text the request goes out directly, even when Android advises an
        // explanation.
        if (explain && !TextUtils.isEmpty(onPermissionExplanation())) {
            // The request is sent only on OK. Dismissing the dialog with Back leaves the
            // permissions unrequested and calls neither permissionGranted nor hideViews.
            new AlertDialog.Builder(this)
                    .setMessage(onPermissionExplanation())
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            ActivityCompat.requestPermissions(this, permissions, Constants.PERMISSION_REQUEST_CODE))
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, Constants.PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * A refusal hides the views that needed the permissions and tells onPermissionForce().
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the super call.
        if (requestCode != Constants.PERMISSION_REQUEST_CODE) {
            return;
        }
        // No results means the request was cancelled: a refusal too.
        boolean granted = grantResults.length > 0;
        // All or nothing: results {GRANTED, DENIED} give false, so one refusal among several
        // counts as a refusal.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionGranted();
            return;
        }
        // Runs on every refusal, before the optional message from onPermissionForce.
        hideViews();
        if (!TextUtils.isEmpty(onPermissionForce())) {
            new AlertDialog.Builder(this)
                    .setMessage(onPermissionForce())
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * Empty by default, so checkPermission goes straight to permissionGranted.
     */
    protected String[] onPermission() {
        return new String[0];
    }

    protected String onPermissionExplanation() {
        return null;
    }

    protected String onPermissionForce() {
        return null;
    }

    protected void permissionGranted() {
    }

    protected void hideViews() {
    }

    protected boolean isHideStatusBar() {
        return false;
    }

    protected boolean isStatusTransparent() {
        return false;
    }

    /**
     * A colour resource for the status bar; 0 keeps the theme's.
     */
    protected int setStatusBarColor() {
        return 0;
    }

    /**
     * Receives getIntent().getExtras(), which may be null, before the layout is set.
     */
    protected abstract void getBundleExtras(Bundle extras);

    protected abstract int getContentViewLayoutID();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract boolean isBindEventBusHere();

    protected abstract void onEventComing(EventCenter eventCenter);

    protected abstract TransitionMode getOverridePendingTransitionMode();

    protected abstract boolean toggleOverridePendingTransition();
}
