/*
 * Exercises a frame's files on the service from end to end. setUp creates a user and binds FRAME
 * directly on the service. sendSongVideoAndPhoto uploads through HttpDeviceManager, cloudAlbum
 * reads the files back through PhotoFrameDetailsPresenter, and play opens MediaPlayActivity on one
 * listed file. The tests check the album's order and names, an album the service refuses, showing
 * a picture, video playback under a main-looper clock the test advances, and deletion both with
 * and without the file still on the service.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenlero.digital.cloudservice.CloudModel;
import com.zenlero.digital.common.photoframe.bean.CloudFileItemInfo;
import com.zenlero.digital.common.photoframe.bean.UploadMusicFile;
import com.zenlero.digital.common.photoframe.bean.UploadPhotoFile;
import com.zenlero.digital.common.photoframe.bean.UploadVideoFile;
import com.zenlero.digital.kodakphotoframe.android.base.helpers.Constants;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestRunner;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpDeviceManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.PhotoFrameDetailsPresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.PhotoFrameDetailsContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.SendHistoryInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/** A frame's files on the cloud service: listed, shown or played, and deleted. */
@RunWith(AppTestRunner.class)
public class CloudFilesTest {
    /**
     * The serial bound in setUp; every upload and every album request in this class uses it.
     */
    private static final String FRAME = "PF10A2305001";

    private CloudModel cloud;
    private String userId;

    @Before
    public void setUp() throws Exception {
        // Resets shared singletons so no user or state from an earlier test remains.
        AppTestSupport.resetSingletons();
        // the service's addresses repeat from test to test: no image from an earlier one in Glide's cache
        Glide.tearDown();
        cloud = AppTestSupport.cloudService();
        userId = ((CloudModel.User) cloud.addUser("owner@mail.example", null, "secret", "", "", "").obj).id;
        // Binds on the service directly, without going through the app's bind screens.
        cloud.bindBySn(userId, FRAME);
    }

    private static File file(String name, byte[] content) throws Exception {
        // Files go into the app's cache directory; writing a name again replaces the earlier
        // content.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content);
        return file;
    }

    /** A PNG of 16 x 9 pixels. */
    private static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A new TYPE_INT_RGB image, encoded as PNG. Its 16:9 shape is what
        // aPictureShowsInTheImageViewFromTheService checks after Glide scales it.
        ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Sends through one of the app's uploads and waits for the service's reply. */
    private static void send(Consumer<HttpManager.FileCallBack<Result<Object>>> upload) throws Exception {
        // The reply may arrive on another thread than the one that polls it, so it is held in an
        // AtomicReference.
        AtomicReference<Result<Object>> reply = new AtomicReference<>();
        upload.accept(new HttpManager.FileCallBack<Result<Object>>() {
            @Override
            public void onProgress(long current, long total) {
            }

            @Override
            public void onSuccess(Result<Object> result) {
                reply.set(result);
            }

            @Override
            public void onError(Throwable e) {
                // Any upload error fails the test at once, instead of leaving waitFor to run out.
                throw new AssertionError(e);
            }
        });
        // First waits for any reply, then requires the Result's success flag, so a refused upload
        // fails here.
        waitFor(() -> reply.get() != null);
        assertTrue(reply.get().isSuccess());
    }

    /** A song, a video and a photo sent to the frame by the app's uploads, in this order. */
    private void sendSongVideoAndPhoto() throws Exception {
        HttpDeviceManager manager = HttpDeviceManager.getInstance();
        // The song is 3000 zero bytes; the third argument is passed exactly as written.
        UploadMusicFile song = new UploadMusicFile("song.mp3", file("song.mp3", new byte[3000]), "SongmusicSeparatorBandmusicSeparator5000");
        // The video is 2000 zero bytes, with a PNG as its cover image.
        UploadVideoFile video = new UploadVideoFile("clip.mp4", file("clip.mp4", new byte[2000]), "clip.png", photo("clip.png"));
        // The picture and its thumbnail are both 16 x 9 PNGs.
        UploadPhotoFile picture = new UploadPhotoFile("beach.png", photo("beach.png"), "Thumbnail_beach.png", photo("Thumbnail_beach.png"));
        // Each send waits for its reply before the next starts, so the service receives the song,
        // then the video, then the photo. The album tests show that the listing does not follow
        // this order.
        send(callBack -> manager.uploadMusicFile(userId, FRAME, Collections.singletonList(song), callBack));
        send(callBack -> manager.uploadVideoFile(userId, FRAME, Collections.singletonList(video), callBack));
        send(callBack -> manager.uploadPhotoFile(userId, FRAME, Collections.singletonList(picture), callBack));
    }

    /** The frame's files as PhotoFrameDetailsPresenter.getCloudAlbum hands them to its view. */
    @SuppressWarnings("unchecked")
    private List<CloudFileItemInfo> cloudAlbum() throws Exception {
        // The overload returns either the list or the Throwable that the view received.
        Object answer = cloudAlbum(userId);
        if (answer instanceof Throwable) {
            throw new AssertionError((Throwable) answer);
        }
        // Anything other than a Throwable was set by getCloudFileSuccess, so it is the file list.
        return (List<CloudFileItemInfo>) answer;
    }

    /** What the presenter hands its view for this user's files on the frame: the list, or the failure. */
    private Object cloudAlbum(String user) throws Exception {
        // Set by whichever callback the presenter calls; it stays null until then, and that is
        // what waitFor below checks.
        AtomicReference<Object> files = new AtomicReference<>();
        PhotoFrameDetailsPresenter presenter = new PhotoFrameDetailsPresenter();
        presenter.attachView(new PhotoFrameDetailsContract.View() {
            @Override
            public void getCloudFileSuccess(List<CloudFileItemInfo> list) {
                files.set(list);
            }

            @Override
            public void getCloudFileFailure(Throwable throwable) {
                files.set(throwable);
            }

            @Override
            public void getSendHistorySuccess(List<SendHistoryInfo> list) {
            }

            @Override
            public void getSendHistoryFailure(Throwable throwable) {
            }

            @Override
            public void deleteSendHistorySuccess() {
            }

            @Override
            public void deleteSendHistoryFailure() {
            }

            @Override
            public void onNetworkError(Throwable error) {
            }
        });
        // the presenter takes the frame first and hands the manager the user first
        presenter.getCloudAlbum(FRAME, user);
        waitFor(() -> files.get() != null);
        return files.get();
    }

    private static MediaPlayActivity play(CloudFileItemInfo file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayActivity.class);
        // The file goes to the activity as an extra under Constants.PLAY_CLOUD_FILE, and the
        // activity is built and set up with that intent.
        intent.putExtra(Constants.PLAY_CLOUD_FILE, file);
        return Robolectric.buildActivity(MediaPlayActivity.class, intent).setup().get();
    }

    private static List<String> names(List<CloudFileItemInfo> files) {
        // Keeps the album's order, so tests can compare whole lists.
        return files.stream().map(CloudFileItemInfo::getFileName).collect(Collectors.toList());
    }

    @Test
    public void theAlbumListsPicturesThenVideosThenMusicNamedFromTheirAddresses() throws Exception {
        sendSongVideoAndPhoto();
        // A fourth photo with no extension in either of its names, used to check how a name
        // without a "." is cut from its address.
        UploadPhotoFile noExtension = new UploadPhotoFile("sunset", photo("sunset"), "Thumbnail_sunset", photo("Thumbnail_sunset"));
        send(callBack -> HttpDeviceManager.getInstance().uploadPhotoFile(userId, FRAME, Collections.singletonList(noExtension), callBack));

        List<CloudFileItemInfo> files = cloudAlbum();

        // Type 1 twice (beach and sunset), then 3 (the clip), then 2 (the song). Upload order was
        // song, clip, beach, sunset, so the listing groups the files by type.
        assertEquals(Arrays.asList(1, 1, 3, 2), files.stream().map(CloudFileItemInfo::getType).collect(Collectors.toList()));
        // the name runs from after the address's last "/" to its last "." or, with none, to its end
        assertEquals(Arrays.asList("beach", "sunset", "clip", "song"), names(files));
    }

    @Test
    public void anAlbumTheServiceRefusesReachesTheViewAsAFailureWithItsMessage() throws Exception {
        // "nobody" is no user on the service. The presenter hands the service's refusal to
        // getCloudFileFailure with the message unchanged.
        assertEquals("no such user or frame", ((Throwable) cloudAlbum("nobody")).getMessage());
    }

    @Test
    public void aPictureShowsInTheImageViewFromTheService() throws Exception {
        sendSongVideoAndPhoto();

        // Index 0 is the first picture, beach; pictures come first in the album.
        MediaPlayActivity screen = play(cloudAlbum().get(0));
        ImageView image = screen.findViewById(R.id.iv_image);
        // Glide loads the image asynchronously, so the test waits until the view has a drawable.
        waitFor(() -> image.getDrawable() != null);

        assertEquals(View.VISIBLE, image.getVisibility());
        // A picture hides the play button, while the image view shows.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_play).getVisibility());
        // Glide fetched the photo sent (16 x 9) and fitted it to the view
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The ratio is checked by cross-multiplying, so it holds at any scaled size. For example,
        // 32 x 18 gives 16 * 18 = 9 * 32 = 288.
        assertEquals(16 * bitmap.getHeight(), 9 * bitmap.getWidth());
    }

    @Test
    public void aVideoPlaysWithItsTimeAndThePlayButtonPausesAndResumesIt() throws Exception {
        sendSongVideoAndPhoto();
        // In this album index 1 is the clip: the types run 1, 3, 2 for beach, clip and song.
        CloudFileItemInfo video = cloudAlbum().get(1);
        // Robolectric decodes no media: its retriever gives the length that a device would read at the address
        ShadowMediaMetadataRetriever.addMetadata(video.getResourceAddress(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");

        MediaPlayActivity screen = play(video);
        View playButton = screen.findViewById(R.id.iv_play);
        TextView played = screen.findViewById(R.id.tv_done_time);
        // The button turns selected once playback has started. A 5000 ms length then shows as
        // "00:05" total.
        waitFor(playButton::isSelected);
        assertEquals("00:05", ((TextView) screen.findViewById(R.id.tv_total_time)).getText().toString());
        // Runs the clock until two seconds have played.
        playUntil(() -> played.getText().toString().equals("00:02"));

        // Pausing deselects the button. Two more seconds of clock then leave the played time at
        // "00:02", which shows that the time stopped.
        playButton.performClick();
        assertFalse(playButton.isSelected());
        idleFor(2000);
        assertEquals("00:02", played.getText().toString());

        // Tapping again resumes playback, and the button is selected once more.
        playButton.performClick();
        assertTrue(playButton.isSelected());
        // played on to the end, the button is back to "play"
        playUntil(() -> !playButton.isSelected());
        assertEquals("00:05", played.getText().toString());
    }

    @Test
    public void aFileDeletedAfterConfirmingLeavesTheFrameAndFreesItsSpace() throws Exception {
        sendSongVideoAndPhoto();
        CloudFileItemInfo picture = cloudAlbum().get(0);
        // The frame's used space on the service before the delete, for comparison after it.
        long used = cloud.frame(FRAME).usedSpace;

        MediaPlayActivity screen = play(picture);
        screen.findViewById(R.id.tv_delete).performClick();
        // Delete first shows a confirmation dialog; nothing is removed until it is confirmed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The screen finishes itself only after the delete has gone through, which is what this
        // wait depends on.
        waitFor(screen::isFinishing);

        // It finishes with RESULT_OK set for whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The service's used space drops by exactly the listed size of the file.
        assertEquals(used - picture.getSize(), cloud.frame(FRAME).usedSpace);
        // Only the picture is gone; the clip and the song stay in their order.
        assertEquals(Arrays.asList("clip", "song"), names(cloudAlbum()));
    }

    @Test
    public void aFileTheServiceNoLongerHasIsNotDeletedAndTheScreenStays() throws Exception {
        sendSongVideoAndPhoto();
        CloudFileItemInfo picture = cloudAlbum().get(0);
        // Removes the picture on the service directly, so the screen opens on a file that the
        // service no longer has.
        cloud.removeFiles(Collections.singletonList(picture.getId()), Collections.singletonList("1"));

        MediaPlayActivity screen = play(picture);
        screen.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The failure is shown as a toast, so the test waits for one.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(screen.getString(R.string.text_delete_failed), ShadowToast.getTextOfLatestToast());
        // On failure the screen stays open and does not finish.
        assertFalse(screen.isFinishing());
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock by that many milliseconds and runs every task that
        // falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the clock run in steps of 100 ms until the condition holds, for a minute at most. */
    private static void playUntil(BooleanSupplier condition) {
        // At most 600 steps of 100 ms, which is 60 s of looper time. The loop stops as soon as the
        // condition holds, and the assert after it fails the test if the minute ran out first.
        for (int step = 0; step < 600 && !condition.getAsBoolean(); step++) {
            idleFor(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
