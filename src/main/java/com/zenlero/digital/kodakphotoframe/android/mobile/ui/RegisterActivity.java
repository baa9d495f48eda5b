/*
 * Runs a multi-step account flow on one screen in two modes taken from the launching extras:
 * registration (identifier, code, password, profile) and password reset (identifier, code,
 * password). The Next button dispatches on the step held by a RegisterStepManager, and each step
 * action validates its input and then calls either the presenter (email identifiers, registration,
 * reset, profile update) or the SMSSDK (phone identifiers). The matching success callback advances
 * the step or finishes the screen. SDK events reach smsResult through a weakly referencing
 * Handler, and a bottom dialog plus the base class's permission hooks open an album or camera for
 * the avatar.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.blankj.utilcode.util.SpanUtils;
import com.zenlero.digital.common.photoframe.bean.BottomSelectionItemInfo;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.ui.BaseAppManager;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseMVPActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.CollectionUtils;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GlideUtils;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.enums.AvatarActionType;
import com.zenlero.digital.kodakphotoframe.android.mobile.manager.RegisterStepManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.RegisterPresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.RegisterContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.Constants;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.DeviceUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.PhoneUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.ToastUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.VerifyUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.BottomSelectionDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述: 注册界面 <br>
 * 内容描述: 目前使用SMSSDK来进行验证码验证，电话号码的国家代码就可以判定是否支持相应该国家的支持<p/>
 */
public class RegisterActivity extends BaseMVPActivity<RegisterPresenter> implements RegisterContract.View, RegisterStepManager.OnRegisterStepListener {


    /**
     * Value of Message.what for relayed SMSSDK events, so handleMessage can tell them apart from
     * any other message.
     */
    private static final int SMS_VERIFY = 100;

    /**
     * Holds the current step; this activity is its listener, so the onStep callbacks below switch
     * the visible views whenever setCurrentStep is called.
     */
    private RegisterStepManager registerStepManager;
    /**
     * Filled only by SDK event 1 in smsResult; each entry is a map whose "zone" and "rule" keys
     * isSupportCountry reads. While it is empty, phone identifiers cannot move past step one.
     */
    private ArrayList<HashMap<String, Object>> countryList;
    /**
     * Extras key under which the caller puts an ActionType; getBundleExtras reads it before
     * initView runs.
     */
    public static final String ACTION_KEY = "action_type";


    /**
     * Serializable so it can travel in the Bundle under ACTION_KEY.
     */
    public enum ActionType implements Serializable {
        Register,
        ForgetPassword
    }


    /**
     * Defaults to Register when the screen is started without extras.
     */
    private ActionType actionType = ActionType.Register;

    @BindView(R.id.tv_register_step)
    TextView mTv_register_step;
    @BindView(R.id.et_user_name)
    EditText mEt_user_name;
    @BindView(R.id.iv_accept_select)
    ImageView mIv_accept_select;
    @BindView(R.id.bt_next)
    Button mBt_next;
    @BindView(R.id.tv_accept_text)
    TextView mTv_accept_text;
    @BindView(R.id.tv_no_verification_action)
    TextView mTv_no_verification_action;
    @BindView(R.id.et_new_password)
    EditText mEt_new_password;
    @BindView(R.id.tv_register_title)
    TextView mTv_register_title;
    @BindView(R.id.et_verification_code)
    EditText mEt_verification_code;
    @BindView(R.id.iv_head_portrait)
    ImageView mIv_head_portrait;
    @BindView(R.id.tv_add_head)
    TextView mTv_add_head;
    @BindView(R.id.et_nick_name)
    EditText mEt_nick_name;
    @BindView(R.id.bt_complete)
    Button mBt_complete;
    @BindView(R.id.iv_logo)
    ImageView mIv_logo;
    @BindView(R.id.tv_return_login)
    TextView mTv_return_login;

    /**
     * String resource with one format argument for the step number; initView picks it per mode and
     * each onStep fills in "1" to "4".
     */
    private int stepResId;

    /**
     * Bottom dialog offering album or camera; item position 0 and 1 map to the two
     * AvatarActionType values in initListener.
     */
    private BottomSelectionDialog iosChoosDialog;
    private String icon;
    private String jpushid;
    private UserInfo userInfo;
    /**
     * Filled from the inputs in order (userName at step one, verifyCode at step two, password at
     * step three, nickName at step four) so later steps can reuse earlier values.
     */
    private String password;
    private String verifyCode;
    private String userName;
    /**
     * Local path returned by the album or camera in onActivityResult; stays null if no avatar was
     * picked and is passed to updateUserAvatar as it is.
     */
    private String pathAvatar;
    private String nickName;
    /**
     * Set by the dialog listener just before checkPermission; onPermission,
     * onPermissionExplanation, onPermissionForce and permissionGranted all switch on it.
     */
    private AvatarActionType avatarActionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Email branch of step one: the server sent the code, so the flow moves to the code-entry
     * step, the same step SDK event 2 leads to for phones.
     */
    @Override
    public void emailCaptchaSuccess(String msg) {
        dismissLoading();
        ToastUtils.showShortToast(msg);
        registerStepManager.setCurrentStep(RegisterStepManager.RegisterStep.TowSMSVerify);
    }

    @Override
    public void emailCaptchaFailure(String msg) {
        dismissLoading();
        ToastUtils.showShortToast(msg);
    }

    /**
     * Email branch of step two; leads to the password step just as SDK event 3 does for phones.
     */
    @Override
    public void emailCaptchaCheckSuccess(String msg) {
        dismissLoading();
        registerStepManager.setCurrentStep(RegisterStepManager.RegisterStep.ThreePass);
    }

    @Override
    public void emailCaptchaCheckFailure(String msg) {
        dismissLoading();
        ToastUtils.showLongToast(msg);
    }


    /**
     * Keeps the UserInfo returned by the server, because completeAction later passes this object
     * to updateUserAvatar at step four.
     */
    @Override
    public void registerSuccess(UserInfo userInfo, String msg) {
        dismissLoading();
        ToastUtils.showShortToast(msg);
        this.userInfo = userInfo;
        registerStepManager.setCurrentStep(RegisterStepManager.RegisterStep.FourUserInfo);
    }

    @Override
    public void registerFailure(String msg) {
        dismissLoading();
        ToastUtils.showShortToast(msg);
    }

    /**
     * Last step of registration: the profile is saved, so the screen closes.
     */
    @Override
    public void updateInfoSuccess(UserInfo userInfo, String msg) {
        dismissLoading();
        ToastUtils.showShortToast(msg);
        this.userInfo = userInfo;
        finish();
    }

    @Override
    public void updateInfoFailure(String msg) {
        dismissLoading();
        ToastUtils.showShortToast(msg);
    }


    /**
     * Last step of a password reset; the reset flow never reaches step four.
     */
    @Override
    public void resetPassSuccess(String msg) {
        dismissLoading();
        ToastUtils.showShortToast(msg);
        finish();
    }

    @Override
    public void resetPassFailure(String msg) {
        dismissLoading();
        ToastUtils.showShortToast(msg);
    }


    /**
     * Static so it holds no implicit reference to the activity; the WeakReference lets the
     * activity be collected while messages are still queued.
     */
    private static class MyHandler extends Handler {


        private WeakReference<RegisterActivity> mActivity;


        public MyHandler(RegisterActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only SMS_VERIFY messages are forwarded, and each one unpacks event, result and data
            // in smsResult.
            if (msg.what == SMS_VERIFY) {
                mActivity.get().smsResult(msg);
            }
        }

    }


    /**
     * Created in init; afterEvent dereferences it, so it must exist before any SMSSDK event
     * arrives.
     */
    private MyHandler myHandler;

    /**
     * Runs on the Handler's thread with the values afterEvent packed into arg1, arg2 and obj.
     */
    private void smsResult(Message msg) {
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;

        Log.e("测试", "smsResult: " + event + "====" + result + "=====" + data);
        LogUtils.i("验证码回调" + GsonUtil.gsonString(data));
        // Any result other than -1 sends data to onNetworkError as a Throwable, whichever event it
        // came from.
        if (result == -1) {//回调完成
            if (event == 3) {//验证码验证成功
                LogUtils.i("提交验证码成功");
                registerStepManager.setCurrentStep(RegisterStepManager.RegisterStep.ThreePass);
            } else if (event == 2) {//获取验证码成功
                LogUtils.i("获取验证码成功");
                registerStepManager.setCurrentStep(RegisterStepManager.RegisterStep.TowSMSVerify);
            } else if (event == 1) {//返回支持发送验证码的国家列表
                // The SDK returns the list as the data object; the cast assumes lists of
                // string-keyed maps.
                countryList = (ArrayList<HashMap<String, Object>>) data;
                LogUtils.i("城市列表大小" + countryList.size());
            }
        } else {
            onNetworkError((Throwable) data);
        }

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Without extras, actionType keeps its Register default; with extras, a missing key yields
        // null here.
        if (null != extras) {
            actionType = (ActionType) extras.getSerializable(ACTION_KEY);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A no-argument Handler binds to the Looper of the thread that builds it, so SDK callbacks
        // are processed there and not on whatever thread the SDK calls back from.
        myHandler = new MyHandler(this);
    }

    @Override
    protected void initView() {
        // In Register mode Next starts disabled until the agreement icon is selected;
        // ForgetPassword turns it on below because that mode hides the agreement.
        mBt_next.setEnabled(mIv_accept_select.isSelected());
        //设置步骤提示
        switch (actionType) {
            case Register:
                // Register visits all four steps, while ForgetPassword ends after the password
                // step, so each mode uses a step label with a different total.
                stepResId = R.string.text_step_4;
                mTv_register_title.setText(R.string.text_register);
                mTv_return_login.setText(R.string.text_return_login);

                break;
            case ForgetPassword:
                stepResId = R.string.text_step_3;
                mTv_register_title.setText(R.string.text_forgot_password_title);
                mTv_return_login.setText(R.string.text_return_app);
                mBt_next.setEnabled(true);
                break;
        }
        // Built after the mode and stepResId are set, because setCurrentStep(OneUserName) at once
        // triggers onStepOne, which reads both.
        registerStepManager = new RegisterStepManager();
        registerStepManager.setOnRegisterStepListener(this);
        registerStepManager.setCurrentStep(RegisterStepManager.RegisterStep.OneUserName);
        //初始化照片选择弹窗
        iosChoosDialog = new BottomSelectionDialog(this);
        iosChoosDialog.setListData(getIosChoosData());
        iosChoosDialog.setTitle(getString(R.string.text_please_select_photo));
        // Resets the agreement icon to unselected; Next was already disabled above in Register
        // mode to match.
        mIv_accept_select.setSelected(false);
        setAcceptStyle();
    }

    /**
     * Builds the agreement sentence from five strings; the second and fourth become coloured,
     * clickable links that open AgreementActivity with type 2 for the user policy and type 1 for
     * the privacy policy.
     */
    private void setAcceptStyle() {

        SpanUtils.with(mTv_accept_text)
                .append(getString(R.string.text_agreement_hint_a))
                .append(getString(R.string.text_agreement_user_policy_click))
                .setClickSpan(ContextCompat.getColor(this, R.color.colorDeviceBorder), true, view -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    readyGo(AgreementActivity.class, bundle);
                })
                .append(getString(R.string.text_agreement_hint_b))
                .append(getString(R.string.text_agreement_privacy_policy_click))
                .setClickSpan(ContextCompat.getColor(this, R.color.colorDeviceBorder), true, view -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    readyGo(AgreementActivity.class, bundle);
                })
                .append(getString(R.string.text_agreement_hint_c))
                .create();

    }


    /**
     * End offset (exclusive) of privacy inside str; for str "read policy" and privacy "policy",
     * indexOf gives 5 and the result is 5 + 6 = 11. If privacy is absent, indexOf gives -1.
     */
    private int getPrivacyEnd(String str, String privacy) {
        return str.indexOf(privacy) + privacy.length();
    }


    /**
     * Start offset of privacy inside str, or -1 when it does not occur.
     */
    private int getPrivacyStart(String str, String privacy) {
        return str.indexOf(privacy);
    }

    /**
     * Same sum as getPrivacyEnd for the user-agreement text: first index plus its length.
     */
    private int getUserEnd(String str, String userAgreement) {
        return str.indexOf(userAgreement) + userAgreement.length();
    }

    /**
     * First index of userAgreement in str, or -1 when absent.
     */
    private int getUserStart(String str, String userAgreement) {
        return str.indexOf(userAgreement);
    }

    @Override
    protected void initData() {


        // Requests the supported country list up front; the reply arrives as event 1 in smsResult,
        // so the handler is registered first.
        SMSSDK.registerEventHandler(eventHandler);
        SMSSDK.getSupportedCountries();
    }


    /**
     * Called by the SDK for every event registered through initData; it only packs the three
     * values into a Message so that smsResult handles them on myHandler's thread.
     */
    private final EventHandler eventHandler = new EventHandler() {
        public void afterEvent(int event, int result, Object data) {
            LogUtils.i("短信验证监听");
            Message msg = new Message();
            msg.what = SMS_VERIFY;
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            myHandler.sendMessage(msg);
        }
    };

    @Override
    protected void initListener() {


        // Position 0 is the album item and position 1 the camera item, in the order
        // getIosChoosData adds them; checkPermission then leads to the permission hooks that read
        // avatarActionType.
        iosChoosDialog.setOnClickChangeListener((selectionItemInfo, position) -> {
            switch (position) {
                case 0:
                    avatarActionType = AvatarActionType.Album;
                    break;
                case 1:
                    avatarActionType = AvatarActionType.Camera;
                    break;
            }
            checkPermission();
        });

    }


    /**
     * One handler for all bound clicks, switched on the view id.
     */
    @OnClick({R.id.bt_next, R.id.iv_accept_select, R.id.iv_head_portrait, R.id.bt_complete, R.id.tv_return_login, R.id.tv_add_head, R.id.tv_no_verification_action})
    public void onClick(View view) {
        switch (view.getId()) {
            //下一步
            case R.id.bt_next:
                // Next does the work of whatever step is showing; FourUserInfo does nothing
                // because that step hides Next and uses Complete.
                switch (registerStepManager.getCurrentStep()) {
                    case OneUserName:
                        userNameAction();
                        break;
                    case TowSMSVerify:
                        smsVerifyAction();
                        break;
                    case ThreePass:
                        passAction();
                        break;
                    case FourUserInfo:
                        break;
                }
                break;
            //接受用户协议选择
            case R.id.iv_accept_select:
                // Toggling the agreement also toggles whether Next is enabled, so in Register mode
                // step one cannot go on until the user agrees.
                mIv_accept_select.setSelected(!mIv_accept_select.isSelected());
                mBt_next.setEnabled(mIv_accept_select.isSelected());
                break;
            //选择头像
            case R.id.iv_head_portrait:
            case R.id.tv_add_head:
                iosChoosDialog.show();
                break;
            //无验证码操作
            case R.id.tv_no_verification_action:
                // Sends the user back to identifier entry so a code can be requested again or a
                // different identifier used.
                registerStepManager.setCurrentStep(RegisterStepManager.RegisterStep.OneUserName);

                break;
            //完成注册操作
            case R.id.bt_complete:
                completeAction();
                break;
            //返回登录操作
            case R.id.tv_return_login:
                switch (actionType) {
                    case Register:
                        // Register mode clears the stored user and the base app manager before
                        // opening the login screen; reset mode only closes this screen.
                        CustomApplication.getInstance().setUserInfo(null);
                        BaseAppManager.getInstance().clear();
                        readyGo(LoginActivity.class);
                        break;
                    case ForgetPassword:
                        finish();
                        break;
                }


                break;
        }
    }


    /**
     * 用户名的输入和短信发送动作
     */
    private void userNameAction() {
        // Trimmed before the checks, so input of only spaces counts as empty.
        userName = mEt_user_name.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShortToast(getString(R.string.text_identifier_nonull));
            return;
        }

        // Email identifiers go through the presenter and answer in emailCaptchaSuccess or
        // emailCaptchaFailure; everything else is treated as a phone number.
        if (VerifyUtils.isEmail(userName)) {
            LogUtils.i("用户名类型为邮箱");
            showLoading();
            mPresenter.emailCaptcha(userName);
        } else {
            LogUtils.i("用户名类型为手机号码" + userName);
            if (!PhoneUtil.isPhoneNumberValid(this, userName)) {
                ToastUtils.showShortToast(getString(R.string.text_identifier_invalid));
                LogUtils.i("无效手机号");
                return;
            }
            // The country list arrives asynchronously from initData; if it is not there yet, an
            // error is reported, the list is requested again and the user has to tap Next once
            // more.
            if (CollectionUtils.isEmpty(countryList)) {
                onNetworkError(null);
                SMSSDK.getSupportedCountries();
                return;
            }

            // The country code is turned into a string with + "", for example 1 becomes "1", to
            // compare with the "zone" values in the list.
            if (!isSupportCountry(PhoneUtil.getCountryCode(this, userName) + "", countryList)) {
                ToastUtils.showShortToast(R.string.text_not_supported_phone);
            } else {
                // No loading indicator here; success arrives later as SDK event 2 in smsResult,
                // which moves to the code-entry step.
                SMSSDK.getVerificationCode(PhoneUtil.getCountryCode(this, userName) + "", userName);
            }
        }
    }

    /**
     * 短信验证码的输入和验证动作
     */
    private void smsVerifyAction() {

        verifyCode = mEt_verification_code.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShortToast(R.string.text_verification_code_hint);
            return;
        }

        // Uses the userName saved at step one to pick the same channel that sent the code.
        if (VerifyUtils.isEmail(userName)) {
            showLoading();
            mPresenter.emailCaptchaCheck(userName, verifyCode);
        } else {
            // The result comes back as SDK event 3 through smsResult, with no loading indicator on
            // this path.
            SMSSDK.submitVerificationCode(PhoneUtil.getCountryCode(this, userName) + "", userName, verifyCode);
        }


    }

    /**
     * 密码输入动作
     */
    private void passAction() {
        password = mEt_new_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast(getString(R.string.text_password_nonull));
            return;
        }
        // Format is checked after the emptiness check so each case shows its own message.
        if (!VerifyUtils.isPassword(password)) {
            ToastUtils.showShortToast(R.string.text_password_format_invalid);
            return;
        }

        // Builds the full registration payload even in reset mode, though reset sends only
        // userName and password.
        icon = "";
        jpushid = JPushInterface.getRegistrationID(getApplicationContext());
        userInfo = new UserInfo();
        userInfo.setNickName(nickName);
        userInfo.setIcon(icon);
        userInfo.setCellModel(DeviceUtils.getSystemModel());
        userInfo.setRegion(DeviceUtils.getCountry());
        userInfo.setPassword(password);
        userInfo.setJpushId(jpushid);

        // The identifier goes into the email field or the cell-number field, chosen by the same
        // isEmail test used in the earlier steps.
        if (VerifyUtils.isEmail(userName)) {
            userInfo.setEmail(userName);
        } else {
            userInfo.setCellNumber(userName);
        }

        switch (actionType) {
            case Register:
                showLoading();
                // On success registerSuccess keeps the returned user and moves to step four.
                mPresenter.registerUser(userInfo);
                break;
            case ForgetPassword:
                if (VerifyUtils.isEmail(userName)) {
                    showLoading();
                    mPresenter.resetPassByEmail(userName, password);
                } else {
                    showLoading();
                    mPresenter.resetPassByCellNumber(userName, password);
                }
                break;
        }


    }

    /**
     * 个人信息动作
     */
    private void completeAction() {

        // An empty nickname falls back to the default user string from resources.
        nickName = mEt_nick_name.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            nickName = getString(R.string.text_user);
        }

        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showShortToast(R.string.text_input_nick_hint);
            return;
        }


        showLoading();
        // Sends the UserInfo kept from registerSuccess together with the chosen avatar path;
        // updateInfoSuccess then finishes the screen.
        mPresenter.updateUserAvatar(userInfo, pathAvatar, nickName);

    }


    @Override
    public void onStepOne() {
        // Each onStep method sets the visibility of every step view, so any step can follow any
        // other, as the no-code link going back to step one needs.
        mTv_register_step.setText(getString(stepResId, "1"));
        mEt_user_name.setVisibility(View.VISIBLE);
        // The agreement views show only in Register mode, which matches Next being enabled from
        // the start in reset mode.
        switch (actionType) {
            case Register:
                mTv_accept_text.setVisibility(View.VISIBLE);
                mIv_accept_select.setVisibility(View.VISIBLE);
                break;
            case ForgetPassword:
                mTv_accept_text.setVisibility(View.GONE);
                mIv_accept_select.setVisibility(View.GONE);
                break;
        }
        mBt_next.setVisibility(View.VISIBLE);
        mTv_return_login.setVisibility(View.VISIBLE);
        mEt_verification_code.setVisibility(View.GONE);
        mTv_no_verification_action.setVisibility(View.GONE);
        mEt_new_password.setVisibility(View.GONE);
        mIv_head_portrait.setVisibility(View.GONE);
        mTv_add_head.setVisibility(View.GONE);
        mEt_nick_name.setVisibility(View.GONE);
        mBt_complete.setVisibility(View.GONE);
    }

    @Override
    public void onStepTow() {
        mTv_register_step.setText(getString(stepResId, "2"));
        // INVISIBLE, unlike GONE, keeps the name field's space in the layout so the views below
        // stay in place.
        mEt_user_name.setVisibility(View.INVISIBLE);
        mIv_accept_select.setVisibility(View.GONE);
        mTv_accept_text.setVisibility(View.GONE);
        mBt_next.setVisibility(View.VISIBLE);
        mTv_return_login.setVisibility(View.VISIBLE);
        mEt_verification_code.setVisibility(View.VISIBLE);
        mTv_no_verification_action.setVisibility(View.VISIBLE);
        mEt_new_password.setVisibility(View.GONE);
        mIv_head_portrait.setVisibility(View.GONE);
        mTv_add_head.setVisibility(View.GONE);
        mEt_nick_name.setVisibility(View.GONE);
        mBt_complete.setVisibility(View.GONE);
    }

    @Override
    public void onStepThree() {
        mTv_register_step.setText(getString(stepResId, "3"));
        mEt_user_name.setVisibility(View.INVISIBLE);
        mIv_accept_select.setVisibility(View.GONE);
        mTv_accept_text.setVisibility(View.GONE);
        mTv_return_login.setVisibility(View.VISIBLE);
        mEt_verification_code.setVisibility(View.GONE);
        mTv_no_verification_action.setVisibility(View.GONE);
        mEt_new_password.setVisibility(View.VISIBLE);
        mIv_head_portrait.setVisibility(View.GONE);
        mTv_add_head.setVisibility(View.GONE);
        mEt_nick_name.setVisibility(View.GONE);
        mBt_next.setVisibility(View.VISIBLE);
        // In reset mode the password step is the last, so Next is relabelled as complete.
        switch (actionType) {
            case Register:
                mBt_next.setText(R.string.text_next);
                break;
            case ForgetPassword:
                mBt_next.setText(R.string.text_complete);
                break;
        }
    }

    @Override
    public void onStepFour() {
        mTv_register_step.setText(getString(stepResId, "4"));
        mEt_user_name.setVisibility(View.INVISIBLE);
        mIv_accept_select.setVisibility(View.GONE);
        mTv_accept_text.setVisibility(View.GONE);
        // Next and the return link are hidden here; from now on the screen is left through
        // Complete, which finishes on success.
        mBt_next.setVisibility(View.INVISIBLE);
        mTv_return_login.setVisibility(View.INVISIBLE);
        mEt_verification_code.setVisibility(View.GONE);
        mTv_no_verification_action.setVisibility(View.GONE);
        mEt_new_password.setVisibility(View.GONE);
        mIv_head_portrait.setVisibility(View.VISIBLE);
        mTv_add_head.setVisibility(View.VISIBLE);
        mEt_nick_name.setVisibility(View.VISIBLE);
        mBt_complete.setVisibility(View.VISIBLE);
    }


    /**
     * Item order matters: initListener maps position 0 to the album and 1 to the camera.
     */
    private List<BottomSelectionItemInfo> getIosChoosData() {
        List<BottomSelectionItemInfo> iosChoosDatas = new ArrayList<>();
        iosChoosDatas.add(new BottomSelectionItemInfo(getString(R.string.text_album), ContextCompat.getColor(this, R.color.colorBottomSelectText)));
        iosChoosDatas.add(new BottomSelectionItemInfo(getString(R.string.text_photograph), ContextCompat.getColor(this, R.color.colorBottomSelectText)));
        return iosChoosDatas;
    }


    /**
     * 判断国家代码是否受支持
     */
    private boolean isSupportCountry(String country, ArrayList<HashMap<String, Object>> countryList) {
        // An entry counts only when both "zone" and "rule" are non-empty; the first zone equal to
        // country returns true, and an empty list returns false.
        for (HashMap<String, Object> c : countryList) {
            String code = (String) c.get("zone");
            String rule = (String) c.get("rule");
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(rule)) {
                if (code.equals(country)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventHandler in initData so the SDK stops calling into this activity
        // after it is destroyed.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // This screen does not take part in the event bus, so onEventComing below is left empty.
        return false;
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
    protected void onEventComing(EventCenter eventCenter) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_AVATAR_CODE is the request code passed to both the album and the camera
        // launcher. The returned Intent is also handed back to this activity's caller through
        // setResult.
        if (requestCode == Constants.REQUEST_AVATAR_CODE) {
            // A cancelled pick or a null Intent leaves pathAvatar and the shown image as they
            // were.
            if (resultCode == RESULT_OK && data != null) {
                setResult(RESULT_OK, data);
                pathAvatar = data.getStringExtra(Constants.actionDataTypePath);
                LogUtils.i("头像文件地址" + data.getStringExtra(Constants.actionDataTypePath));
                // The placeholder image is also used when loading fails.
                GlideUtils.loadCircleImage(this, pathAvatar, R.mipmap.bg_user_def, R.mipmap.bg_user_def, mIv_head_portrait);
            }
        }
    }

    @Override
    protected void permissionGranted() {
        // Launches the picker that matches the dialog choice, using the request code
        // onActivityResult checks for.
        switch (avatarActionType) {
            case Album:
                PhotoAlbumActivity.launcher(this, Constants.REQUEST_AVATAR_CODE, Constants.ActionType.SelectAvatar);
                break;
            case Camera:
                CameraActivity.launcher(this, Constants.REQUEST_AVATAR_CODE, Constants.ActionType.SelectAvatar);
                break;
        }
    }


    /**
     * Permissions that are asked for before permissionGranted runs: storage for the album, camera
     * and audio for the camera.
     */
    @Override
    protected String[] onPermission() {
        switch (avatarActionType) {
            case Album:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case Camera:
                return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            default:
                return new String[0];
        }
    }


    /**
     * Text shown to explain why the permission is needed, chosen by the same avatarActionType.
     */
    @Override
    protected String onPermissionExplanation() {
        switch (avatarActionType) {
            case Album:
                return getString(R.string.text_permission_photo_video_info);
            case Camera:
                return getString(R.string.permission_camera_info);
            default:
                return "";
        }
    }


    /**
     * Text shown when the permission has been refused, per picker type.
     */
    @Override
    protected String onPermissionForce() {
        switch (avatarActionType) {
            case Album:
                return getString(R.string.text_medialibrary_denied);
            case Camera:
                return getString(R.string.text_camera_denied);
            default:
                return "";
        }
    }


    /**
     * Clickable span that colours its text and opens the user agreement (type 2), the same target
     * as the first link in setAcceptStyle.
     */
    public class UserAgreementClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorDeviceBorder));
        }

        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            readyGo(AgreementActivity.class, bundle);
        }
    }


    /**
     * Clickable span that opens the privacy policy (type 1), with the same colour as the
     * user-agreement span.
     */
    public class privacyPolicyClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorDeviceBorder));
        }

        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            readyGo(AgreementActivity.class, bundle);
        }
    }

}
