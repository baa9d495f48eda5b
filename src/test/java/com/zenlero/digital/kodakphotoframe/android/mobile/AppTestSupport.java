package com.zenlero.digital.kodakphotoframe.android.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.ArrayMap;

import com.zenlero.digital.cloudservice.CloudModel;
import com.zenlero.digital.cloudservice.CloudService;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.AppRoomDatabase;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.HttpClient;
import com.zenlero.digital.kodakphotoframe.android.mobile.manager.DataStaticManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Shared by the tests: fresh singletons for each test, waiting for work that the app hands to
 * other threads and back to the main looper, and media files on the device.
 */
public final class AppTestSupport {

    /** Classes whose static "instance" outlives a test inside Robolectric's shared sandbox. */
    private static final String[] SINGLETONS = {
            "com.zenlero.digital.common.photoframe.provider.ContextManager",
            "com.zenlero.digital.kodakphotoframe.android.mobile.dao.AppRoomDatabase",
            "com.zenlero.digital.kodakphotoframe.android.mobile.dao.RepositoryManager",
            "com.zenlero.digital.common.photoframe.utils.PreferenceUtil",
            "com.zenlero.digital.kodakphotoframe.android.mobile.uitls.CountryDetector",
            "com.zenlero.digital.kodakphotoframe.android.base.ui.BaseAppManager",
    };

    private AppTestSupport() {
    }

    public static void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Called by AppTestRunner before Robolectric starts the app, so that the start meets fresh
     * singletons, no current frame or regions, and its push listener is JPushHelper's only one
     * (JPushHelper's instance is final, so its listener list is emptied instead). ButterKnife's
     * click debouncing (set up with the first main looper) is let through again: a test that ends
     * right after a click leaves its re-enabling post unrun.
     */
    public static void resetBeforeStart() throws Exception {
        resetSingletons();
        if (Looper.getMainLooper() != null) {
            Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        }
        Class<?> helper = Class.forName("com.zenlero.digital.common.photoframe.jpush.JPushHelper");
        Field listeners = helper.getDeclaredField("jPushListenerList");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(helper.getMethod("getInstance").invoke(null))).clear();
        CustomApplication.currentDevice = null;
        DataStaticManager.localeArrayMap = new ArrayMap<>();
    }

    /**
     * Called by AppTestRunner after each test, whose screens may still wait for the cloud service:
     * lets the app's HTTP calls be answered and runs their replies now. The main looper outlives a
     * test, so they would otherwise reach the next test's app (a late user reply stored in its
     * preferences).
     */
    public static void settleRequests() throws InterruptedException {
        waitFor(() -> HttpClient.Build.getOkHttpClient().dispatcher().runningCallsCount() == 0
                && HttpClient.Build.getFileOkHttpClient().dispatcher().runningCallsCount() == 0);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cloud service stand-in (stubs/) on its fixed ports, started once for all tests and put
     * back to its seed for this one. Tests register users and read captchas (captcha(address)) and
     * state through the returned model, and the app reaches it by its usual URLs.
     */
    public static CloudModel cloudService() throws Exception {
        CloudModel cloud = CloudService.start();
        cloud.reset();
        return cloud;
    }

    /** Gives the device a back camera (Robolectric's ShadowCamera) for the camera screens. */
    public static void addBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** Starts, as Android would, the screen the app last asked for; null when it asked for none. */
    public static Activity startNext() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits until a table of the app's database holds that many rows: the repositories insert on
     * other threads, and a query that starts while they run may miss the last of them.
     */
    public static void waitForRows(String table, int count) throws InterruptedException {
        waitFor(() -> {
            try (Cursor cursor = AppRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
                return cursor.moveToFirst() && cursor.getInt(0) == count;
            }
        });
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Puts a file into Robolectric's MediaStore (its FakeMediaProvider): inserts the row into the
     * collection (values: _display_name, relative_path under a primary directory such as
     * "Pictures/", whose first segment becomes the bucket name), then writes the content to the
     * file at the path the row got. Returns that path.
     */
    public static String addMedia(Uri collection, ContentValues values, byte[] content) throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(collection, values);
        String path;
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return path;
    }

    /** A small real PNG photo under relativePath (e.g. "Pictures/"); returns its path. */
    public static String addPhoto(String name, String relativePath) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        return addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, png.toByteArray());
    }
}
