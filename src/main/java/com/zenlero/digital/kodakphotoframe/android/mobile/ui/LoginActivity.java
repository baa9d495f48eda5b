/*
 * Login screen: it validates the typed user name and password, sends them to the presenter, and
 * reacts to the success or failure callback. The forgot-password link and the register button both
 * open RegisterActivity, and a bundle action type tells it which mode to use. showLoading before
 * the request is matched by dismissLoading in both callbacks. The back key needs a second press
 * within two seconds before the app is cleared through BaseAppManager.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.ui.BaseAppManager;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseMVPActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.LoginPresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.LoginContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.ToastUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.AgreePolicyDialog;

public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginContract.View {


    @BindView(R.id.iv_login_icon)
    ImageView mIv_login_icon;
    @BindView(R.id.tv_login_title)
    TextView mTv_login_title;
    @BindView(R.id.tv_user)
    TextView mTv_user;
    @BindView(R.id.et_user_name)
    EditText mEt_user_name;
    @BindView(R.id.tv_password)
    TextView mTv_password;
    @BindView(R.id.et_password)
    EditText mEt_password;
    @BindView(R.id.tv_forget_pass)
    TextView mTv_forget_pass;
    @BindView(R.id.btn_login)
    Button mBtn_login;
    @BindView(R.id.btn_registered)
    Button mBtn_registered;
    /**
     * Hold the last trimmed values read by loginAction.
     */
    private String userName;
    private String password;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;
    private AgreePolicyDialog agreePolicyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick({R.id.tv_forget_pass, R.id.btn_login, R.id.btn_registered})
    public void onClick(View view) {
        // A new bundle is made on every click but is filled only in the two RegisterActivity
        // branches.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_forget_pass:
                // The same target activity serves both flows; only the ActionType value stored
                // under ACTION_KEY differs.
                bundle.putSerializable(RegisterActivity.ACTION_KEY, RegisterActivity.ActionType.ForgetPassword);
                readyGo(RegisterActivity.class, bundle);
                break;
            case R.id.btn_login:
                loginAction();
                break;
            case R.id.btn_registered:
                bundle.putSerializable(RegisterActivity.ACTION_KEY, RegisterActivity.ActionType.Register);
                readyGo(RegisterActivity.class, bundle);
                break;
            default:
                break;
        }

    }

    private void loginAction() {
        // Both inputs are trimmed, so text made only of spaces counts as empty, and a password's
        // leading or trailing spaces are removed before it is sent.
        userName = mEt_user_name.getText().toString().trim();
        password = mEt_password.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShortToast(R.string.text_identifier_nonull);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast(R.string.text_password_nonull);
            return;
        }

        // The loading indicator stays up until the presenter calls loginSuccess or loginFailure.
        showLoading();
        mPresenter.login(userName, password);
    }

    @Override
    public void loginSuccess(UserInfo userInfo, String message) {
        // The user info is stored on the application before MainActivity is opened and this screen
        // is finished.
        CustomApplication.getInstance().setUserInfo(userInfo);
        dismissLoading();
        ToastUtils.showShortToast(message);
        readyGo(MainActivity.class);
        finish();
    }

    @Override
    public void loginFailure(String msg) {
        dismissLoading();
        ToastUtils.showShortToast(msg);
        // Only the password field is cleared on failure; the user name is kept for the next
        // attempt.
        mEt_password.setText("");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, with the hint shown at 10,000 ms, a press at 11,500 ms is 1,500 ms
            // later, so it falls to the else branch and clears the app; a press at 12,500 ms shows
            // the hint again and restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();

            } else {
                BaseAppManager.getInstance().clear();

            }
            // Consuming the back key stops the default handling, so the activity is not finished
            // by a single press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
