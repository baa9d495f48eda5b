/*
 * Walks RegisterActivity's steps as the login screen opens it: the account, the emailed or texted
 * code, the password, and for registration a last step with avatar and nickname. The helpers build
 * on one another: askCode reaches the code step, verify adds the code read by code(), and
 * profileStepByPhone also completes the password step. Codes come back from the cloud model's
 * captcha for an email and from the SMSSDK log for a phone. Results are checked on the service's
 * user records, the user stored in PreferenceUtil, toasts and which fields are visible, and the
 * reset test proves the new password with LoginTest.logsIn.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.startNext;
import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.waitFor;
import static com.zenlero.digital.kodakphotoframe.android.mobile.ui.LoginTest.EMAIL;
import static com.zenlero.digital.kodakphotoframe.android.mobile.ui.LoginTest.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.cloudservice.CloudModel;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestRunner;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The account wizard (RegisterActivity) from the login screen: registering by email or phone
 * number, and resetting a forgotten password.
 */
@RunWith(AppTestRunner.class)
public class RegisterAndResetPasswordTest {

    /**
     * A fresh reference per test, from AppTestSupport.cloudService in setUp.
     */
    private CloudModel cloud;

    @Before
    public void setUp() throws Exception {
        cloud = AppTestSupport.cloudService();
    }

    /** The wizard as the login screen's register button or forgot link opens it. */
    private static RegisterActivity openFromLogin(int button) throws Exception {
        // Each call builds a new login screen and clicks the given control; startNext returns the
        // activity its intent starts.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(button).performClick();
        return (RegisterActivity) startNext();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static boolean shows(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Presses a button, after idling: ButterKnife takes one click a frame. */
    private static void press(Activity screen, int id) {
        // Without idling, a second click in the same frame is dropped, so pending main-thread work
        // runs before each press.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    /** The last code sent: an email's from the service's outbox, a phone's from SMSSDK's log. */
    private String code(String account) {
        // An account containing @ is treated as an email and any other as a phone number.
        if (account.contains("@")) {
            return cloud.captcha(account);
        }
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("SMSSDK");
        // Takes the newest SMSSDK log line; with no logged line, get fails on index -1.
        String last = sent.get(sent.size() - 1).msg;
        // Returns the text after the last space, so a line ending in " 123456" yields 123456.
        return last.substring(last.lastIndexOf(' ') + 1);
    }

    /** Step one with the account (agreement ticked already): the code step. */
    private static void askCode(RegisterActivity register, String account) throws Exception {
        // SMSSDK answers on threads of its own: the country list asked for on start is in first
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().equals("SMSSDK")));
        type(register, R.id.et_user_name, account);
        press(register, R.id.bt_next);
        // The code field appearing marks the step change, since the request answers
        // asynchronously.
        waitFor(() -> shows(register, R.id.et_verification_code));
    }

    /** Step one with the account, then its code: the password step. */
    private void verify(RegisterActivity register, String account) throws Exception {
        askCode(register, account);
        // For an email the code comes from the service; for a phone it comes from the log line
        // SMSSDK wrote when sending.
        type(register, R.id.et_verification_code, code(account));
        press(register, R.id.bt_next);
        // The password field appearing marks the code as accepted.
        waitFor(() -> shows(register, R.id.et_new_password));
    }

    /** The profile step's avatar from the camera, with its permissions granted. */
    private static void avatarFromCamera(RegisterActivity register) {
        // Granted up front, so the screen's permission check passes without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppTestSupport.addBackCamera();
        press(register, R.id.tv_add_head);
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.recycle_choos);
        // Idling after the dialog shows lets its list lay out before row 1, the camera, is taken.
        shadowOf(Looper.getMainLooper()).idle();
        choices.getChildAt(1).performClick();
        IntentForResult toCamera = shadowOf(register).getNextStartedActivityForResult();
        // The wizard is expected to ask the camera with request code 2001.
        assertEquals(2001, toCamera.requestCode);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera.intent).setup().get();
        camera.findViewById(R.id.camera_capture).performClick();
        assertTrue(camera.isFinishing());
        // Hands the camera's result back to the wizard as the system would.
        shadowOf(register).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    @Test
    public void registeringByEmailChecksTheCodeAndPasswordThenSetsTheCameraAvatarAndNickname() throws Exception {
        RegisterActivity register = openFromLogin(R.id.btn_registered);
        // Next stays disabled until the agreement is ticked.
        assertFalse(register.findViewById(R.id.bt_next).isEnabled());
        press(register, R.id.iv_accept_select);
        assertTrue(register.findViewById(R.id.bt_next).isEnabled());
        type(register, R.id.et_user_name, EMAIL);
        press(register, R.id.bt_next);
        waitFor(() -> shows(register, R.id.et_verification_code));
        // The send-success toast is checked only once the code field shows.
        assertEquals(register.getString(R.string.text_send_success), ShadowToast.getTextOfLatestToast());

        // Prefixing x makes the code wrong while the real one stays on the service; the wizard
        // must stay on the code step.
        type(register, R.id.et_verification_code, "x" + cloud.captcha(EMAIL));
        press(register, R.id.bt_next);
        waitFor(() -> register.getString(R.string.text_code_invalid).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(register, R.id.et_verification_code));
        type(register, R.id.et_verification_code, cloud.captcha(EMAIL));
        press(register, R.id.bt_next);
        waitFor(() -> shows(register, R.id.et_new_password));

        type(register, R.id.et_new_password, "short");
        press(register, R.id.bt_next);
        assertEquals(register.getString(R.string.text_password_format_invalid), ShadowToast.getTextOfLatestToast());
        // The short password is refused before any request, so no user exists yet.
        assertNull(cloud.findUser(EMAIL, null));
        type(register, R.id.et_new_password, "secret1");
        press(register, R.id.bt_next);
        waitFor(() -> shows(register, R.id.bt_complete));
        // The account exists on the service as soon as the password step succeeds, before the
        // profile step.
        CloudModel.User created = cloud.findUser(EMAIL, null);
        assertNotNull(created);

        avatarFromCamera(register);
        type(register, R.id.et_nick_name, "Ann");
        press(register, R.id.bt_complete);
        waitFor(register::isFinishing);
        // After completion the service record holds the nickname and a camera .jpg URL, and the
        // stored user below matches its id, nickname and icon.
        assertEquals("Ann", created.nickName);
        assertTrue(created.icon, created.icon.startsWith("https://") && created.icon.endsWith(".jpg"));
        UserInfo stored = PreferenceUtil.getInstance().getUserInfo();
        assertEquals(created.id, stored.getId());
        assertEquals("Ann", stored.getNickName());
        assertEquals(created.icon, stored.getIcon());
    }

    /** Registration by phone up to its last step, the profile, with the account created. */
    private RegisterActivity profileStepByPhone() throws Exception {
        RegisterActivity register = openFromLogin(R.id.btn_registered);
        press(register, R.id.iv_accept_select);
        // PHONE has no @, so verify takes the SMS route.
        verify(register, PHONE);
        type(register, R.id.et_new_password, "secret1");
        press(register, R.id.bt_next);
        waitFor(() -> shows(register, R.id.bt_complete));
        return register;
    }

    @Test
    public void registeringByPhoneCreatesTheAccountWithTheNumberAndTheDefaultNickname() throws Exception {
        RegisterActivity register = profileStepByPhone();
        // Completes with no nickname and no avatar.
        press(register, R.id.bt_complete);

        waitFor(register::isFinishing);
        CloudModel.User created = cloud.findUser(null, PHONE);
        // Registered by phone only: no email, and the nickname defaults to the user text.
        assertNull(created.email);
        assertEquals(register.getString(R.string.text_user), created.nickName);
        assertEquals(PHONE, PreferenceUtil.getInstance().getUserInfo().getCellNumber());
    }

    @Test
    public void anAvatarTheServiceRefusesKeepsTheProfileStepWithTheUpdateFailure() throws Exception {
        RegisterActivity register = profileStepByPhone();
        avatarFromCamera(register);
        // the service no longer knows the account, so it refuses the avatar
        cloud.reset();

        press(register, R.id.bt_complete);
        waitFor(() -> register.getString(R.string.text_update_info_failure).equals(ShadowToast.getTextOfLatestToast()));
        // The failure keeps the wizard open.
        assertFalse(register.isFinishing());
    }

    @Test
    public void aWrongSmsCodeKeepsTheCodeStepAndTheRightOneGoesOn() throws Exception {
        RegisterActivity register = openFromLogin(R.id.btn_registered);
        press(register, R.id.iv_accept_select);
        askCode(register, PHONE);

        type(register, R.id.et_verification_code, "x" + code(PHONE));
        press(register, R.id.bt_next);
        // A wrong SMS code is reported with the network-error text, not the code-invalid text used
        // for email.
        waitFor(() -> register.getString(R.string.text_network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(register, R.id.et_verification_code));
        assertFalse(shows(register, R.id.et_new_password));
        // The newest log line gives the right code.
        type(register, R.id.et_verification_code, code(PHONE));
        press(register, R.id.bt_next);
        waitFor(() -> shows(register, R.id.et_new_password));
    }

    @Test
    public void aSecondRegistrationOfAnEmailIsRefusedAsExisting() throws Exception {
        // The email already has an account, so registration must fail at the password step.
        cloud.addUser(EMAIL, null, "secret1", "", "", "");
        RegisterActivity register = openFromLogin(R.id.btn_registered);
        press(register, R.id.iv_accept_select);
        verify(register, EMAIL);
        type(register, R.id.et_new_password, "secret2");
        press(register, R.id.bt_next);

        waitFor(() -> register.getString(R.string.text_user_exists).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(register, R.id.et_new_password));
        // The outbox holds one message, so the refused registration sent no further mail.
        assertEquals(1, cloud.outbox().size());
    }

    @Test
    public void aForgottenPasswordIsResetByEmailAndByPhone() throws Exception {
        cloud.addUser(EMAIL, PHONE, "secret1", "", "", "");
        // Each round appends x to the last password: secret1 becomes secret1x by email, then
        // secret1xx by phone, since both accounts are one user.
        String old = "secret1";
        for (String account : new String[]{EMAIL, PHONE}) {
            RegisterActivity reset = openFromLogin(R.id.tv_forget_pass);
            // In reset mode Next starts enabled and the agreement tick is hidden.
            assertTrue(reset.findViewById(R.id.bt_next).isEnabled());
            assertFalse(shows(reset, R.id.iv_accept_select));
            verify(reset, account);
            // After the code step Next reads as complete, because a reset has no profile step.
            assertEquals(reset.getString(R.string.text_complete), ((Button) reset.findViewById(R.id.bt_next)).getText().toString());
            String renewed = old + "x";
            type(reset, R.id.et_new_password, renewed);
            press(reset, R.id.bt_next);
            waitFor(reset::isFinishing);
            assertEquals(reset.getString(R.string.text_reset_password_succeed), ShadowToast.getTextOfLatestToast());

            // Real logins prove the change: the old password must now fail and the new one
            // succeed.
            assertFalse(LoginTest.logsIn(account, old));
            assertTrue(LoginTest.logsIn(account, renewed));
            old = renewed;
        }
    }
}
