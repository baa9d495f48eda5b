/*
 * Drives each upload path from a frame's details screen in Robolectric and checks the result on
 * the test cloud service and in the local send history. Each test seeds the MediaStore or a
 * camera, then calls fromUploadMenu to bind the frame, open the details screen and pick a menu
 * row. It walks the started screens by hand, since results between screens are passed explicitly
 * with receiveResult. backToDetails then hands the final result to the stored details screen, so
 * fromUploadMenu must run first. cloudFiles, history and sentWithThumbnail read back what reached
 * the cloud and the history repository.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.addMedia;
import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.addPhoto;
import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.cloudservice.CloudModel;
import com.zenlero.digital.common.photoframe.bean.DeviceInfo;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestRunner;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.Repository;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.RepositoryManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

/**
 * Sending to the current frame from its details screen's upload menu: a photo or a video taken
 * with the camera, photos from the album, a video from the gallery and music; and the camera's
 * avatar mode.
 */
@RunWith(AppTestRunner.class)
public class SendMediaTest {
    /**
     * Bound frame used by every test except the no-space one and the avatar one.
     */
    private static final String FRAME = "PF10A2305001";
    /** A frame with 1 MiB of space. */
    private static final String SMALL_FRAME = "PF07B2211003";

    /**
     * Test cloud service from AppTestSupport, rebuilt in setUp after the singletons are reset, so
     * no binding or file carries over between tests.
     */
    private CloudModel cloud;
    private String userId;
    /**
     * Set by fromUploadMenu and read by backToDetails, which therefore needs fromUploadMenu to
     * have run first in the same test.
     */
    private PhotoFrameDetailsActivity details;

    @Before
    public void setUp() throws Exception {
        // Resets first so the application singletons drop any user, device or repository state
        // left by an earlier test before the new cloud service is wired in.
        AppTestSupport.resetSingletons();
        cloud = AppTestSupport.cloudService();
        // addUser returns a result whose obj is the created user; only its id is kept, for binding
        // frames and listing their files.
        userId = ((CloudModel.User) cloud.addUser("owner@mail.example", null, "secret", "", "", "").obj).id;
    }

    /**
     * Signed in, with the frame bound and made the current one as MainActivity does, opens the
     * frame's details screen as MainActivity does, picks the upload menu's row and allows the
     * permissions it asks for. Returns the screen the row starts.
     */
    private Activity fromUploadMenu(String sn, int row) throws Exception {
        cloud.bindBySn(userId, sn);
        UserInfo user = new UserInfo();
        user.setId(userId);
        CustomApplication.getInstance().setUserInfo(user);
        // The cloud's frame record is turned into JSON and back into a DeviceInfo, so the details
        // screen reads a current device with the same fields the cloud holds.
        CustomApplication.getInstance().setCurrentDevice(GsonUtil.gsonToBean(GsonUtil.gsonString(cloud.frame(sn)), DeviceInfo.class));
        Application app = RuntimeEnvironment.getApplication();
        details = Robolectric.buildActivity(PhotoFrameDetailsActivity.class,
                new Intent(app, PhotoFrameDetailsActivity.class).putExtras(new Bundle())).setup().get();
        details.findViewById(R.id.btn_upload).performClick();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recycle_choos);
        // The upload dialog's list fills in asynchronously; all four rows are waited for before
        // one is clicked. The tests use row 0 for the camera, 1 for the album, 2 for video and 3
        // for music.
        waitFor(() -> rows.getChildCount() == 4);
        rows.getChildAt(row).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(details).getLastRequestedPermission();
        // Whatever the chosen row asked for is granted on the shadow application before the result
        // callback is delivered, so a permission check inside the callback also passes.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // all PERMISSION_GRANTED (0)
        details.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        // The screen started by the granted row is taken from the queue of started activities.
        return AppTestSupport.startNext();
    }

    /** Hands the screen's result back to the details screen, which then tells the upload is done. */
    private void backToDetails(Activity screen) throws Exception {
        // Waits until the screen has finished, so its result code and result intent are final
        // before they are delivered.
        waitFor(screen::isFinishing);
        shadowOf(details).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(details.getString(R.string.text_upload_completed), messageShown());
    }

    private static String messageShown() throws InterruptedException {
        // The dialog may open after an async step, so this waits until the latest dialog is
        // showing and has the message view before reading it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    private static String addSong(String name, String title, int bytes) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/");
        values.put(MediaStore.Audio.AudioColumns.TITLE, title);
        values.put(MediaStore.Audio.AudioColumns.ARTIST, "Band");
        values.put(MediaStore.Audio.AudioColumns.ALBUM, "Songs");
        values.put(MediaStore.Audio.AudioColumns.DURATION, 180000);
        // The song gets an artist of "Band" and a duration of 180000 ms; the music test expects
        // both at the end of the uploaded file's previewPic. The file holds bytes zero bytes, so
        // its size is set by the caller.
        return addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, new byte[bytes]);
    }

    @SuppressWarnings("unchecked")
    private List<CloudModel.CloudFile> cloudFiles(String sn, String kind) {
        // listFiles returns an untyped obj, cast here to a map from kind ("picture", "video" or
        // "music") to the frame's files of that kind.
        return ((Map<String, List<CloudModel.CloudFile>>) cloud.listFiles(userId, sn).obj).get(kind);
    }

    private static List<HistoryFileInfo> history(String sn, int size) throws InterruptedException {
        AtomicReference<List<HistoryFileInfo>> rows = new AtomicReference<>();
        // The repository answers through a callback, so the list is caught in an AtomicReference;
        // an error fails the test by throwing from the callback.
        RepositoryManager.getInstance().getSendHistoryRepository().getAllSendHistoryInfo(sn, new Repository.ObservableCallBack<List<HistoryFileInfo>>() {
            @Override
            public void onResult(List<HistoryFileInfo> list) {
                rows.set(list);
            }

            @Override
            public void onError(Throwable t) {
                throw new AssertionError(t);
            }
        });
        // Polls until a list of exactly size rows has arrived, since an earlier answer may be from
        // before the send was written. A size of 0 waits for an empty list.
        waitFor(() -> rows.get() != null && rows.get().size() == size);
        return rows.get();
    }

    private static TreeSet<String> names(List<?> items, Function<Object, String> name) {
        // Collected into a TreeSet so sets of names compare equal whatever order the cloud or
        // history returns them in.
        return items.stream().map(name).collect(Collectors.toCollection(TreeSet::new));
    }

    @Test
    public void twoPhotosPickedInTheAlbumReachTheFrameAndItsHistory() throws Exception {
        TreeSet<String> picked = new TreeSet<>(Arrays.asList(
                new File(addPhoto("beach.png", "Pictures/")).getName(), new File(addPhoto("dog.png", "Pictures/")).getName()));
        // Decoy in another folder: only the two Pictures/ photos may be uploaded, so the cloud
        // must not end up with this one.
        addPhoto("cake.png", "DCIM/");

        Activity album = fromUploadMenu(FRAME, 1);
        Activity picker = AppTestSupport.startNext();
        RecyclerView list = picker.findViewById(R.id.recycle_media);
        waitFor(() -> list.getChildCount() == 2);
        // Folder order in the picker is not fixed, so the row whose text starts with "Pictures" is
        // chosen.
        int pictures = ((TextView) list.getChildAt(0)).getText().toString().startsWith("Pictures") ? 0 : 1;
        list.getChildAt(pictures).performClick();
        // After the folder tap, the same list is refilled with the folder's two photos; tv_media
        // being present tells photo rows from the earlier folder rows.
        waitFor(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.tv_media) != null);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        picker.findViewById(R.id.btn_confirm).performClick();
        // The picker's result is delivered to the album screen by hand, which then finishes with
        // its own result for the details screen.
        shadowOf(album).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        backToDetails(album);
        assertEquals(picked, names(cloudFiles(FRAME, "picture"), f -> ((CloudModel.CloudFile) f).fileName));
        List<HistoryFileInfo> rows = history(FRAME, 2);
        assertEquals(picked, names(rows, r -> ((HistoryFileInfo) r).getTitle()));
        // Type 1 is what a photo send records; the video test expects 2 and the music test 3.
        assertEquals(1, rows.get(0).getType());
        // the frame screen's history: one send whose two cells are photos (no video or music badge)
        RecyclerView sends = details.findViewById(R.id.recycle_cloud);
        waitFor(() -> {
            RecyclerView cells = sends.getChildCount() == 1 ? sends.getChildAt(0).findViewById(R.id.recycle_media_item) : null;
            return cells != null && cells.getChildCount() == 2 && IntStream.range(0, 2).allMatch(i ->
                    cells.getChildAt(i).findViewById(R.id.iv_video).getVisibility() == View.GONE
                            && cells.getChildAt(i).findViewById(R.id.tv_music).getVisibility() == View.GONE);
        });
    }

    @Test
    public void aVideoPickedGoesThroughTheEditScreenToTheFrameWithItsFirstFrame() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "trip.mp4");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/");
        String path = addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, new byte[4096]);
        // Gives the metadata retriever a 16x9 frame at time 1 for this file, so the edit screen
        // has a first frame to turn into the thumbnail.
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));

        Activity select = fromUploadMenu(FRAME, 2);
        RecyclerView grid = select.findViewById(R.id.recycle_video_select);
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        Activity edit = AppTestSupport.startNext();
        TextView send = edit.findViewById(R.id.tv_upload);
        // The edit screen's upload button is enabled only once it is ready, so the tap waits for
        // that.
        waitFor(send::isEnabled);
        send.performClick();
        waitFor(edit::isFinishing);
        shadowOf(select).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        backToDetails(select);
        List<CloudModel.CloudFile> videos = cloudFiles(FRAME, "video");
        String name = new File(path).getName();
        String thumbnail = name.replace(".mp4", ".jpg");
        assertEquals(name, videos.get(0).fileName);
        assertEquals(4096, videos.get(0).size);
        // The video's storageId must end with a preview path named after the video with .mp4
        // swapped for .jpg; for trip.mp4 that is "/preview/trip.jpg".
        assertTrue(videos.get(0).storageId, videos.get(0).storageId.endsWith("/preview/" + thumbnail));
        HistoryFileInfo row = history(FRAME, 1).get(0);
        assertEquals(2, row.getType());
        // the presenter's compressed copy of the first frame
        assertEquals("Thumbnail_" + thumbnail, new File(row.getThumbnailsPath()).getName());
    }

    @Test
    public void twoSongsPickedAreUploadedAndListedInTheHistory() throws Exception {
        TreeSet<String> songs = new TreeSet<>(Arrays.asList(
                new File(addSong("morning.mp3", "Morning", 2048)).getName(), new File(addSong("evening.mp3", "Evening", 1024)).getName()));

        Activity select = fromUploadMenu(FRAME, 3);
        RecyclerView list = select.findViewById(R.id.recycle_audio_select);
        View uploadBar = select.findViewById(R.id.cl_upload);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        // one song picked, on the first row, shows the upload bar
        assertEquals(View.VISIBLE, uploadBar.getVisibility());
        list.getChildAt(1).performClick();
        select.findViewById(R.id.tv_upload).performClick();

        backToDetails(select);
        List<CloudModel.CloudFile> music = cloudFiles(FRAME, "music");
        assertEquals(songs, names(music, f -> ((CloudModel.CloudFile) f).fileName));
        // The artist "Band" and duration 180000 from addSong appear at the end of previewPic, each
        // preceded by "musicSeparator".
        assertTrue(music.get(0).previewPic, music.get(0).previewPic.endsWith("musicSeparatorBandmusicSeparator180000"));
        List<HistoryFileInfo> rows = history(FRAME, 2);
        assertEquals(3, rows.get(0).getType());
    }

    @Test
    public void aFrameWithoutSpaceShowsTheNoSpaceTextAndRecordsNothing() throws Exception {
        // 2 MiB is twice the small frame's 1 MiB of space, so the upload must be refused.
        addSong("long.mp3", "Long", 2 * 1024 * 1024);

        Activity select = fromUploadMenu(SMALL_FRAME, 3);
        RecyclerView list = select.findViewById(R.id.recycle_audio_select);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        select.findViewById(R.id.tv_upload).performClick();

        assertEquals(select.getString(R.string.text_frame_space_no), messageShown());
        assertTrue(cloudFiles(SMALL_FRAME, "music").isEmpty());
        // history with size 0 waits for an empty list, so a send row written after the refusal
        // would fail the test.
        assertTrue(history(SMALL_FRAME, 0).isEmpty());
    }

    /**
     * The one file of this kind on the frame: listed in its history as this type, with the
     * compressed thumbnail the history shows as the file's preview on the frame.
     */
    private void sentWithThumbnail(String kind, int type) throws Exception {
        List<CloudModel.CloudFile> sent = cloudFiles(FRAME, kind);
        assertEquals(1, sent.size());
        HistoryFileInfo row = history(FRAME, 1).get(0);
        assertEquals(type, row.getType());
        assertEquals(sent.get(0).fileName, row.getTitle());
        // The part of storageId after "##" is parsed as a URI and its path kept; that path names
        // the preview blob on the cloud.
        String preview = URI.create(sent.get(0).storageId.substring(sent.get(0).storageId.indexOf("##") + 2)).getPath();
        File thumbnail = new File(row.getThumbnailsPath());
        assertEquals("Thumbnail_" + new File(preview).getName(), thumbnail.getName());
        // The local thumbnail must be byte for byte the blob stored as the preview, not only share
        // its name.
        assertArrayEquals(Files.readAllBytes(thumbnail.toPath()), cloud.blob(preview));
    }

    @Test
    public void aPhotoTakenWithTheCameraReachesTheFrameAndItsHistory() throws Exception {
        // Without a back camera registered, the camera screen would have nothing to open.
        AppTestSupport.addBackCamera();
        Activity camera = fromUploadMenu(FRAME, 0);

        camera.findViewById(R.id.camera_capture).performClick();

        backToDetails(camera);
        sentWithThumbnail("picture", 1);
    }

    /** Stands in for the device's encoder: a stopped recording leaves a video with a first frame. */
    @Implements(MediaRecorder.class)
    public static class ShadowEncodingMediaRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                // Writes 4096 zero bytes to the output file after the shadow's stop; the
                // recorded-video test checks that size on the cloud.
                Files.write(Paths.get(getOutputPath()), new byte[4096]);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Registers a 16x9 frame at time 0 for the recorded file, the size the test checks on
            // the thumbnail.
            ShadowMediaMetadataRetriever.addFrame(getOutputPath(), 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        }
    }

    @Test
    @Config(shadows = ShadowEncodingMediaRecorder.class)
    public void aVideoRecordedWithTheCameraReachesTheFrameWithItsFirstFrame() throws Exception {
        AppTestSupport.addBackCamera();
        Activity camera = fromUploadMenu(FRAME, 0);
        View capture = camera.findViewById(R.id.camera_capture);

        // held down past the long-press time, then let go
        capture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Runs the main looper 2 seconds forward while the button is held, past the long-press
        // time, so recording starts instead of a photo.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Event time 2000 ms matches the 2 seconds of looper time idled since the down event at 0.
        capture.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 1, 1, 0));

        backToDetails(camera);
        sentWithThumbnail("video", 2);
        assertEquals(4096, cloudFiles(FRAME, "video").get(0).size);
        BufferedImage thumbnail = ImageIO.read(new File(history(FRAME, 1).get(0).getThumbnailsPath()));
        assertEquals(16, thumbnail.getWidth());
        assertEquals(9, thumbnail.getHeight());
    }

    @Test
    public void inAvatarModeTheCameraGivesBackThePathOfTheTakenPhoto() throws Exception {
        AppTestSupport.addBackCamera();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 2001 and the SelectAvatar action make the camera return a photo path to the
        // caller instead of uploading.
        CameraActivity.launcher(caller, 2001, Constants.ActionType.SelectAvatar);
        Activity camera = AppTestSupport.startNext();

        camera.findViewById(R.id.camera_capture).performClick();

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        File photo = new File(shadowOf(camera).getResultIntent().getStringExtra("path"));
        // The returned path must point to an existing file whose folder path ends with
        // "QiuYuCamera/photo".
        assertTrue(photo.getPath(), photo.isFile() && photo.getParent().endsWith("QiuYuCamera/photo"));
    }
}
