/*
 * Drives the add-frame flow from the main screen against the service that
 * AppTestSupport.cloudService returns. setUp creates a user on the service, stores that user in
 * the application, opens the main screen and taps its add button, so each test's first startNext
 * returns the add screen. A test then binds either by a scanned QR code or by a typed device code.
 * Both tests end in nameTheFrame, which fills in the name dialog and checks the reopened main
 * screen's list and the service's device list.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.startNext;
import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zenlero.digital.cloudservice.CloudModel;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestRunner;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Binding a frame from the main screen's add button: by its QR code or by its device code. */
@RunWith(AppTestRunner.class)
public class BindFrameTest {
    /**
     * The serial that both tests bind successfully. nameTheFrame expects the same string as the sn
     * of the user's first device on the service.
     */
    private static final String FRAME = "PF10A2305002";

    private CloudModel cloud;
    private String userId;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Resets shared singletons first, so the user, dialogs or state of an earlier test do not
        // carry over.
        AppTestSupport.resetSingletons();
        cloud = AppTestSupport.cloudService();
        // The service's addUser reply carries the new user in obj; its id is used for every later
        // lookup of that user on the service.
        userId = ((CloudModel.User) cloud.addUser("owner@mail.example", null, "secret", "", "", "").obj).id;
        // Turns the service's user record into JSON and back into the app's UserInfo, so the app
        // holds the user in the same shape the service keeps.
        CustomApplication.getInstance().setUserInfo(GsonUtil.gsonToBean(GsonUtil.gsonString(cloud.user(userId)), UserInfo.class));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping add here is why the first startNext in each test returns AddFrameActivity.
        main.findViewById(R.id.cl_home_add).performClick();
    }

    /** The name dialog after a bind: a name for the frame, then the main screen lists it so. */
    private void nameTheFrame(String name) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Makes sure the latest dialog is the bind-success one before typing into it.
        assertEquals(main.getString(R.string.text_bind_device_success), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_input)).setText(name);
        // Confirming the name starts a new MainActivity. The list is therefore read from that new
        // activity, not from the field main.
        dialog.findViewById(R.id.tv_confirm).performClick();

        MainActivity next = (MainActivity) startNext();
        RecyclerView list = next.findViewById(R.id.recycle_devices);
        // Rows are filled in asynchronously, so the test waits for exactly one row before reading
        // its name.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(name, ((TextView) list.getChildAt(0).findViewById(R.id.tv_frame_name)).getText().toString());
        // Checks the service side as well: the user's first device is the bound serial.
        assertEquals(FRAME, cloud.user(userId).devices.get(0).sn);
    }

    private static String failure(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
    }

    /** What the camera hands the scanner once it has decoded a QR code with this text. */
    private static void scan(ScanQRCodeActivity scanner, String text) throws Exception {
        // The scanner receives decoded codes through the private callback field of the BarcodeView
        // inside the decorated view. Reading that field by reflection lets the test hand over a
        // result without a real camera.
        BarcodeView view = ((DecoratedBarcodeView) scanner.findViewById(R.id.bv_barcode)).getBarcodeView();
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(view)).barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }

    @Test
    public void aScannedFrameSerialBindsTheFrameAndAnUnknownOneShowsTheServiceMessage() throws Exception {
        // The scanner screen needs a back camera and the camera permission; without them the QR
        // path would not reach ScanQRCodeActivity.
        AppTestSupport.addBackCamera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddFrameActivity add = (AddFrameActivity) startNext();
        add.findViewById(R.id.cl_qr_code).performClick();
        ScanQRCodeActivity scanner = (ScanQRCodeActivity) startNext();

        // A serial that the service does not know: the expected dialog text is the app's failure
        // string, a colon, and then the service's own message.
        scan(scanner, "PF99X0000000");
        // Waits for a dialog that has a message view, which tells the failure dialog apart from
        // any other dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        assertEquals(main.getString(R.string.text_bind_device_failure) + ":no such user or frame", failure(ShadowDialog.getLatestDialog()));
        // Confirming the failure dialog leaves the same scanner open for the next scan.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        scan(scanner, FRAME);
        // After the known serial is scanned, the dialog that follows has the name input, which
        // marks the success path.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_input) != null);
        nameTheFrame("Living room");
    }

    @Test
    public void aTypedDeviceCodeBindsItsFrameAndAnEmptyOneSendsNothing() throws Exception {
        AddFrameActivity add = (AddFrameActivity) startNext();
        add.findViewById(R.id.cl_device_code).performClick();
        DeviceBindActivity bind = (DeviceBindActivity) startNext();

        // With the field empty, tapping bind only shows the empty-code toast. assertNull then
        // shows that no dialog opened, so no bind result came back.
        bind.findViewById(R.id.btn_bind_device).performClick();
        assertEquals(bind.getString(R.string.text_device_code_empty), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) bind.findViewById(R.id.et_device_code)).setText(" 760394 ");
        // Runs the tasks queued on the main looper before the tap. The code is typed with spaces
        // around it, and the bind below still succeeds.
        shadowOf(Looper.getMainLooper()).idle();
        bind.findViewById(R.id.btn_bind_device).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_input) != null);
        nameTheFrame("Hall");
    }
}
