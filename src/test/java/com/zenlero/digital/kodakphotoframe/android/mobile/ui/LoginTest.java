/*
 * Drives the login activity under Robolectric against the cloud model from
 * AppTestSupport.cloudService. setUp creates one account that can be reached by both EMAIL and
 * PHONE with password secret1. logIn fills the two fields and clicks the button, and the tests
 * then wait for the screen either to finish or to refuse. An accepted login is judged by the user
 * stored in PreferenceUtil and by startNext yielding a MainActivity. A refusal is judged by the
 * latest toast, the cleared password field and no stored user. logIn, logsIn and the two accounts
 * are package-visible so the register tests can reuse them.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.startNext;
import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.zenlero.digital.cloudservice.CloudModel;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestRunner;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in on the login screen, by email or phone number, against the cloud service. */
@RunWith(AppTestRunner.class)
public class LoginTest {
    /**
     * Shared with RegisterAndResetPasswordTest through static imports, so changing either account
     * changes those tests too.
     */
    static final String EMAIL = "ann@mail.example";
    /** A valid number in the device's country (US). */
    static final String PHONE = "2015550123";

    /**
     * Id the service gave the account in setUp; the first test compares the stored user's id with
     * it, whether logging in by email or by phone.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        CloudModel cloud = AppTestSupport.cloudService();
        // addUser returns a result whose obj is the created CloudModel.User, cast to read its id;
        // the three empty strings are passed as they are.
        userId = ((CloudModel.User) cloud.addUser(EMAIL, PHONE, "secret1", "", "", "").obj).id;
    }

    /** Types the account and the password on a new login screen and presses the login button. */
    static LoginActivity logIn(String account, String password) {
        // setup runs the activity through create, start and resume, so its views exist before the
        // fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // The click only starts the login and the answer arrives later, so callers must wait
        // rather than assert straight after it.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Whether the login screen accepted these credentials (and opened the main screen). */
    static boolean logsIn(String account, String password) throws Exception {
        LoginActivity login = logIn(account, password);
        // Kept so the wait below can watch its length: an accepted login finishes the screen and a
        // refused one empties this field, so the wait ends in either case.
        EditText passwordField = login.findViewById(R.id.et_password);
        // a refusal clears the password
        waitFor(() -> login.isFinishing() || passwordField.length() == 0);
        // Finishing alone is not enough; the next started activity must also be MainActivity, and
        // startNext only runs when the screen finished, because && short-circuits.
        return login.isFinishing() && startNext() instanceof MainActivity;
    }

    @Test
    public void theRightPasswordStoresTheUserAndOpensTheMainScreenByEmailAndByPhone() throws Exception {
        // Both accounts belong to the same user, so each pass expects the same id and the same
        // email.
        for (String account : new String[]{EMAIL, PHONE}) {
            // Clearing the stored user first makes each pass prove that its own login stored it,
            // not the previous pass.
            PreferenceUtil.getInstance().setUserInfo(null);
            LoginActivity login = logIn(account, "secret1");
            waitFor(login::isFinishing);
            // The email is expected even on the phone pass, so the stored user is the service's
            // whole account rather than what was typed.
            assertEquals(userId, PreferenceUtil.getInstance().getUserInfo().getId());
            assertEquals(EMAIL, PreferenceUtil.getInstance().getUserInfo().getEmail());
            assertTrue(startNext() instanceof MainActivity);
        }
    }

    @Test
    public void aWrongPasswordKeepsTheLoginScreenAndSaysSo() throws Exception {
        // secret2 differs from the secret1 set in setUp.
        LoginActivity login = logIn(PHONE, "secret2");
        String refused = login.getString(R.string.text_identifier_password_invalid);
        // The toast comes asynchronously, so the test waits for this exact refusal text rather
        // than reading the latest toast once.
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
        assertNull(PreferenceUtil.getInstance().getUserInfo());
    }

    @Test
    public void anEmptyFieldIsNamedAndNothingIsSent() throws Exception {
        // A single space counts as empty: the toast is read right after the click with no waiting,
        // so the check happens on the spot.
        Activity login = logIn(" ", "secret1");
        assertEquals(login.getString(R.string.text_identifier_nonull), ShadowToast.getTextOfLatestToast());
        // Idling the main looper runs the work queued by the first click before the second one.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_user_name)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.et_password)).setText("");
        login.findViewById(R.id.btn_login).performClick();
        // With the account now filled and the password empty, the password message is expected
        // instead.
        assertEquals(login.getString(R.string.text_password_nonull), ShadowToast.getTextOfLatestToast());
        // No dialog of any kind was shown, which the test takes as no request having started.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndOnceShowsTheHint() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Only an ACTION_DOWN event is built, and the same object is dispatched twice.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        login.dispatchKeyEvent(back);
        // The first press shows this hint toast and keeps the screen open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.dispatchKeyEvent(back);
        // Both presses come back to back, well inside two seconds: the second adds no toast, so
        // the count stays at one, and it finishes the screen.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(login.isFinishing());
    }
}
