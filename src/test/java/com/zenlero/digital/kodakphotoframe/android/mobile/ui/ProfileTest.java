/*
 * Exercises the profile activity reached from MainActivity's user icon, with a fresh cloud model
 * fetched after resetSingletons for each test. signIn and signUpAndIn store the account the way
 * the login screen does, and openProfile waits for the main screen before tapping through.
 * Dialogs, the avatar source sheet, the album and camera screens and the permission callback are
 * then driven by hand through Robolectric shadows, and each child activity's result is delivered
 * back with receiveResult. Outcomes are checked on three sides: the service's user record, the
 * UserInfo in PreferenceUtil, and the screen's views and toasts.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.startNext;
import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.request.Request;
import com.zenlero.digital.cloudservice.CloudModel;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestRunner;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/** The profile screen, opened from the main screen's user icon, against the cloud stand-in. */
@RunWith(AppTestRunner.class)
public class ProfileTest {
    private static final String EMAIL = "owner@mail.example";
    private static final String PHONE = "13800000000";

    private CloudModel cloud;
    /**
     * Set by openProfile; the sign-out test reads it to check that the main screen finishes too.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before cloudService, so the model fetched below is obtained after the reset.
        AppTestSupport.resetSingletons();
        cloud = AppTestSupport.cloudService();
    }

    /** The account as the service's login returns it, stored as the login screen stores it. */
    private UserInfo signIn(String email, String cellNumber, String password) {
        // Round-tripping obj through Gson turns the service's user into the app's UserInfo by
        // matching field names.
        UserInfo user = GsonUtil.gsonToBean(GsonUtil.gsonString(cloud.checkLogin(email, cellNumber, password).obj), UserInfo.class);
        // Stored on the application object, which is where openProfile reads the user id.
        CustomApplication.getInstance().setUserInfo(user);
        return user;
    }

    private UserInfo signUpAndIn(String email, String cellNumber, String password) {
        // The addUser result is ignored; signIn then logs in with the same values, so either email
        // or cellNumber may be null.
        cloud.addUser(email, cellNumber, password, "", "", "");
        return signIn(email, cellNumber, password);
    }

    /** Taps the user icon once the main screen has shown its (empty) frame list and sent the push id. */
    private UserInfoActivity openProfile() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String id = CustomApplication.getInstance().getUserInfo().getId();
        // The wait ends only when the empty-list view is visible and the service holds a non-empty
        // push id for this user, so the main screen's startup requests are done before the tap.
        waitFor(() -> main.findViewById(R.id.cl_no_content).getVisibility() == View.VISIBLE && !cloud.user(id).jpushId.isEmpty());
        main.findViewById(R.id.iv_user).performClick();
        // startNext builds the activity the icon's intent starts; the cast expects it to be
        // UserInfoActivity.
        return (UserInfoActivity) startNext();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test if the latest dialog was already dismissed, so helpers never act on a
        // stale dialog.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Types into the shown input dialog and confirms. */
    private static void enter(String input) {
        Dialog dialog = shownDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(input);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // 400 ms of looper time lets the confirm handling and any delayed work run before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The image Glide loaded into the avatar for its last request (legacy graphics: its drawing). */
    private static String avatarImage(Activity profile) throws InterruptedException {
        ImageView avatar = profile.findViewById(R.id.iv_avatar);
        // Glide keeps its request in this tag of the view; waiting for isComplete keeps the check
        // from reading a placeholder.
        Request request = (Request) avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        waitFor(request::isComplete);
        // Robolectric bitmaps carry a text description of how they were created and scaled instead
        // of pixels, and callers match its size part.
        return shadowOf(((BitmapDrawable) avatar.getDrawable()).getBitmap()).getDescription();
    }

    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A black RGB image of the given size, encoded as PNG with the JDK's ImageIO.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void theProfileShowsTheServedAvatarTheDefaultNicknameThePhoneTheVersionAndTheRegion() throws Exception {
        String id = ((CloudModel.User) cloud.addUser(EMAIL, PHONE, "secret1", "", "", "").obj).id;
        // Uploaded before signIn, so the account the app stores already has an icon.
        cloud.uploadIcon("aws.service.example:9885", id, "face.png", png(40, 30));
        signIn(EMAIL, null, "secret1");

        // Covering the circle scales by the larger factor, 72/30 = 2.4 rather than 72/40 = 1.8, so
        // 40 x 30 becomes 96 x 72 as checked below.
        UserInfoActivity profile = openProfile();

        // the served 40 x 30 image, scaled to cover the 72 x 72 circle
        assertTrue(avatarImage(profile).contains("height=72.0 and width=96.0"));
        // No nickname was ever set, so the default user text shows.
        assertEquals(profile.getString(R.string.text_user), text(profile, R.id.tv_nickname));
        // The login used the email, but the account row is expected to show the phone number when
        // the account has one.
        assertEquals(PHONE, text(profile, R.id.tv_account));
        assertEquals(AppUtils.getAppVersionName(), text(profile, R.id.tv_version));
        // With no region chosen yet, the row reads as automatic.
        assertEquals(profile.getString(R.string.text_auto), text(profile, R.id.tv_local));

        // a region chosen on another screen shows when the profile comes back
        PreferenceUtil.getInstance().setLocal(Locale.FRANCE);
        // Pausing and then resuming through the instrumentation reruns the screen's resume path,
        // which must read the region again; getDisplayCountry depends on the JVM's default locale,
        // so the expected value is computed the same way.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(profile);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile);
        assertEquals(Locale.FRANCE.getDisplayCountry(), text(profile, R.id.tv_local));
    }

    /** Picks the first photo of the album's first folder on the picker pages PhotoAlbumActivity opens. */
    private static void pickInAlbum(UserInfoActivity profile) throws Exception {
        // The profile started the album screen for a result; its intent is used both to build that
        // screen and to deliver the answer back.
        IntentForResult toAlbum = shadowOf(profile).getNextStartedActivityForResult();
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, toAlbum.intent).setup().get();
        IntentForResult toPicker = shadowOf(album).getNextStartedActivityForResult();
        // This is the picker library's PhotoAlbumActivity, not the app's class of the same name,
        // hence the full name.
        Activity picker = Robolectric.buildActivity(com.zenlero.digital.media.android.tmediapicke.activities.PhotoAlbumActivity.class,
                toPicker.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycle_media);
        // The single row here is the folder; clicking it replaces the list with that folder's
        // media.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Waits until the single row is a media item, one with tv_media, rather than the folder
        // row still on screen.
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_media) != null);
        list.getChildAt(0).performClick();
        picker.findViewById(R.id.btn_confirm).performClick();
        // Results are forwarded by hand from the innermost screen outward: picker to album, then
        // album to profile, and the album must finish once it gets the pick.
        shadowOf(album).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(album.isFinishing());
        shadowOf(profile).receiveResult(toAlbum.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    private static void takeWithCamera(UserInfoActivity profile) {
        IntentForResult toCamera = shadowOf(profile).getNextStartedActivityForResult();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera.intent).setup().get();
        // The capture click finishes the camera screen with its result, which is then handed to
        // the profile.
        camera.findViewById(R.id.camera_capture).performClick();
        assertTrue(camera.isFinishing());
        shadowOf(profile).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /**
     * Chooses a row of the avatar's source sheet (0 album, 1 camera) and grants what the screen
     * then asks for, as the user would in Android's dialog, which offers only permissions the
     * manifest declares.
     */
    private static void chooseAvatarSource(UserInfoActivity profile, int row) throws Exception {
        profile.findViewById(R.id.iv_avatar).performClick();
        // Lets the sheet dialog show and its list lay out, so the row children exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        RecyclerView rows = shownDialog().findViewById(R.id.recycle_choos);
        rows.getChildAt(row).performClick();
        PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
        // GET_PERMISSIONS is needed for requestedPermissions to be filled in.
        List<String> declared = Arrays.asList(profile.getPackageManager()
                .getPackageInfo(profile.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        assertTrue(declared.containsAll(Arrays.asList(asked.requestedPermissions)));
        shadowOf(profile.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every asked permission is
        // reported as granted; calling the callback directly takes the place of the system dialog.
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /** Waits for a new icon on the service and returns it once the phone stores the same. */
    private String newIcon(String id, String old) throws InterruptedException {
        // The old value is compared with equals, so passing an empty string waits for the first
        // upload and passing the previous URL waits for the next one.
        waitFor(() -> !cloud.user(id).icon.equals(old));
        String icon = cloud.user(id).icon;
        // Then waits until the phone's stored user carries the same URL, so both sides agree
        // before the caller checks.
        waitFor(() -> icon.equals(PreferenceUtil.getInstance().getUserInfo().getIcon()));
        return icon;
    }

    @Test
    public void anAvatarFromTheAlbumThenOneFromTheCameraIsUploadedStoredAndShown() throws Exception {
        String id = signUpAndIn(EMAIL, null, "secret1").getId();
        // One photo for the album and a back camera for capture are added before the screen opens.
        AppTestSupport.addPhoto("face.png", "Pictures/");
        AppTestSupport.addBackCamera();
        UserInfoActivity profile = openProfile();

        chooseAvatarSource(profile, 0);
        pickInAlbum(profile);
        // The new account is expected to start with an empty icon, so any change marks the album
        // upload.
        String fromAlbum = newIcon(id, "");
        // The URL is the assertion message, so a wrong one shows in the report; the album upload
        // is expected to end in .png and the camera one later in .jpg.
        assertTrue(fromAlbum, fromAlbum.startsWith("https://") && fromAlbum.endsWith(".png"));
        // the square photo, drawn to cover the 72 x 72 circle
        assertTrue(avatarImage(profile).endsWith("height=72.0 and width=72.0"));
        assertEquals(profile.getString(R.string.text_update_info_success), ShadowToast.getTextOfLatestToast());

        // The second round waits for a URL different from the album's, so a stale value cannot
        // pass.
        chooseAvatarSource(profile, 1);
        takeWithCamera(profile);
        String fromCamera = newIcon(id, fromAlbum);
        assertTrue(fromCamera, fromCamera.startsWith("https://") && fromCamera.endsWith(".jpg"));
        assertTrue(avatarImage(profile).endsWith("height=72.0 and width=72.0"));
    }

    @Test
    public void anAvatarTheServiceRefusesIsReportedAsAFailure() throws Exception {
        signUpAndIn(EMAIL, null, "secret1");
        AppTestSupport.addPhoto("face.png", "Pictures/");
        UserInfoActivity profile = openProfile();
        // the service no longer knows the account, so it refuses the avatar
        cloud.reset();

        chooseAvatarSource(profile, 0);
        pickInAlbum(profile);
        // Only the failure toast is checked; nothing is asserted about the stored icon.
        waitFor(() -> profile.getString(R.string.text_update_info_failure).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewNicknameIsStoredOnTheServiceAndThePhoneAndShown() throws Exception {
        String id = signUpAndIn(EMAIL, null, "secret1").getId();
        UserInfoActivity profile = openProfile();
        // This account has no phone, so the account row shows the email.
        assertEquals(EMAIL, text(profile, R.id.tv_account));

        profile.findViewById(R.id.iv_modify_nick).performClick();
        // enter types into the nickname dialog, confirms and idles 400 ms.
        enter("Grandma");

        // The service and the screen update asynchronously, so each is waited on in turn.
        waitFor(() -> "Grandma".equals(cloud.user(id).nickName));
        waitFor(() -> "Grandma".equals(text(profile, R.id.tv_nickname)));
        assertEquals("Grandma", PreferenceUtil.getInstance().getUserInfo().getNickName());
        assertEquals(profile.getString(R.string.text_update_info_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedPasswordSendsNothingAndAGoodOneIsSetOnTheService() throws Exception {
        signUpAndIn(null, PHONE, "secret1");
        UserInfoActivity profile = openProfile();

        profile.findViewById(R.id.cl_alter_pass).performClick();
        // A five-letter password is refused on the phone: the format toast shows, the dialog stays
        // open and the service still accepts the old password.
        enter("short");
        assertEquals(profile.getString(R.string.text_password_format_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(shownDialog().isShowing());
        assertEquals(Result.SUCCESS, cloud.checkLogin(null, PHONE, "secret1").code);

        // Typed into the same dialog, which is still open.
        enter("newSecret2");
        waitFor(() -> profile.getString(R.string.text_reset_password_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Result.SUCCESS, cloud.checkLogin(null, PHONE, "newSecret2").code);
        // The old password must stop working, not only the new one start.
        assertNotEquals(Result.SUCCESS, cloud.checkLogin(null, PHONE, "secret1").code);
    }

    @Test
    public void turningPushOffAsksFirstAndStoresTheChoice() throws Exception {
        signUpAndIn(EMAIL, null, "secret1");
        UserInfoActivity profile = openProfile();
        Switch push = profile.findViewById(R.id.sw_push);
        // Push starts on for a newly signed-in account.
        assertTrue(push.isChecked());

        push.performClick();
        Dialog confirm = shownDialog();
        // The confirmation text is checked literally.
        assertEquals("关闭后则无法及时接受到设备端绑定状态的推送消息,请确认是否继续.", ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        // Cancelling must leave both the switch and the stored setting on.
        confirm.findViewById(R.id.tv_cancel).performClick();
        assertTrue(push.isChecked());
        assertTrue(PreferenceUtil.getInstance().getIsPush());

        // Idling lets the cancelled dialog close before the second click, so shownDialog below
        // finds the new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        push.performClick();
        shownDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(push.isChecked());
        assertFalse(PreferenceUtil.getInstance().getIsPush());
        // A second openProfile builds a new main screen and profile, which read the setting back
        // from preferences, so the choice outlives this screen.
        assertFalse(((Switch) openProfile().findViewById(R.id.sw_push)).isChecked());
    }

    @Test
    public void signingOutClearsTheUserAndTheScreensAndTheNextStartAsksForALogin() throws Exception {
        // Set before the final StartActivity check, so that check runs with this flag on.
        PreferenceUtil.getInstance().setIsfirst(true);
        signUpAndIn(EMAIL, null, "secret1");
        UserInfoActivity profile = openProfile();

        profile.findViewById(R.id.tv_sign_out).performClick();
        Dialog confirm = shownDialog();
        assertEquals(profile.getString(R.string.text_logout_alert_msg), ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();

        // Sign-out must clear the user both in preferences and on the application object, finish
        // both screens and leave login as the next activity.
        assertNull(PreferenceUtil.getInstance().getUserInfo());
        assertNull(CustomApplication.getInstance().getUserInfo());
        assertTrue(profile.isFinishing());
        assertTrue(main.isFinishing());
        assertTrue(startNext() instanceof LoginActivity);

        Robolectric.buildActivity(StartActivity.class).setup();
        // 1200 ms of looper time lets the start screen's delayed move happen; with no stored user
        // it must open login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(startNext() instanceof LoginActivity);
    }
}
