/*
 * Tests the main screen's frame list against the service from AppTestSupport.cloudService. setUp
 * creates a user. signIn binds frames on the service and stores the user in the app as the service
 * returns it, and startMain opens MainActivity and waits for a given number of rows. Helpers drive
 * a row's menu sheet (region, rename and unbind), the region screen by sidebar letter or by
 * search, a song send that reveals which host stored it, and the look-over button, which asks for
 * a region first. Send history rows are written straight into the local repository for the final
 * test, which checks how the frame's screen groups and deletes them.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.TimeUtils;
import com.zenlero.digital.cloudservice.CloudModel;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestRunner;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.Repository;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.RepositoryManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.manager.DataStaticManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The main screen's list of the user's frames and what its rows' menus do. */
@RunWith(AppTestRunner.class)
public class FrameListTest {
    /**
     * With both frames bound, FRAME is row 0 and OTHER_FRAME row 1; the tests show them as "Photo
     * Frame 10" and "Photo Frame 7" until they are renamed.
     */
    private static final String FRAME = "PF10A2305001";
    private static final String OTHER_FRAME = "PF07B2211003";

    private CloudModel cloud;
    private String userId;

    @Before
    public void setUp() throws Exception {
        // Resets shared singletons, which also clears regions and history left by an earlier test.
        AppTestSupport.resetSingletons();
        cloud = AppTestSupport.cloudService();
        userId = ((CloudModel.User) cloud.addUser("owner@mail.example", null, "secret", "", "", "").obj).id;
    }

    /** Signed in: the user as the service's login reply gives it, with the given frames bound. */
    private void signIn(String... frames) {
        for (String sn : frames) {
            // Binds on the service only; the app learns about these frames through the user record
            // below.
            cloud.bindBySn(userId, sn);
        }
        // Must come after the binds, so the user the app stores already lists those frames. The
        // user goes through JSON to keep the service's shape.
        CustomApplication.getInstance().setUserInfo(GsonUtil.gsonToBean(GsonUtil.gsonString(cloud.user(userId)), UserInfo.class));
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.recycle_devices);
    }

    private static String title(MainActivity main, int row) {
        return ((TextView) list(main).getChildAt(row).findViewById(R.id.tv_frame_name)).getText().toString();
    }

    /**
     * A pull on the list: what the pull gesture calls once its spinner settles (the spinner's
     * view animation never ends here, since nothing draws).
     */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // The pull gesture's listener is private. Reading it by reflection and calling onRefresh
        // directly triggers the reload that a real pull would reach only after its animation.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private MainActivity startMain(int frames) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rows arrive asynchronously, so the method waits for exactly the expected count.
        waitFor(() -> list(main).getChildCount() == frames);
        return main;
    }

    /** Taps a frame row's menu button and, when row is not null, that row of the menu. */
    private static Dialog menu(MainActivity main, int frame, Integer row) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        list(main).getChildAt(frame).findViewById(R.id.iv_more).performClick();
        // Runs the click's queued work so that the menu sheet exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView rows = sheet.findViewById(R.id.recycle_choos);
        // The sheet has three rows. In these tests row 0 opens the region screen, row 1 the rename
        // input and row 2 the unbind confirmation.
        waitFor(() -> rows.getChildCount() == 3);
        if (row != null) {
            rows.getChildAt(row).performClick();
        }
        // Returned so a caller can read the sheet's texts, such as the region row.
        return sheet;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheServiceFramesAndReloadsOnPullAndResume() throws Exception {
        // No frames are bound, so the list starts empty and the empty view shows.
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View empty = main.findViewById(R.id.cl_no_content);
        // Also waits until the app has sent its push registration id to the service. The next line
        // checks that this id equals the one JPushInterface reports.
        waitFor(() -> empty.getVisibility() == View.VISIBLE && !cloud.user(userId).jpushId.isEmpty());
        assertEquals(JPushInterface.getRegistrationID(main), cloud.user(userId).jpushId);

        // Bound on the service only; the open list shows it only after the pull.
        cloud.bindBySn(userId, FRAME);
        pullDown(main.findViewById(R.id.srl_refresh));
        waitFor(() -> list(main).getChildCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("Photo Frame 10", title(main, 0));

        cloud.bindBySn(userId, OTHER_FRAME);
        // Pausing and resuming the screen reloads the list, which then picks up the second bind.
        controller.pause().resume();
        waitFor(() -> list(main).getChildCount() == 2);
        assertEquals("Photo Frame 7", title(main, 1));
    }

    @Test
    public void aFrameRenamedFromItsMenuShowsItsNewName() throws Exception {
        signIn(FRAME, OTHER_FRAME);
        MainActivity main = startMain(2);

        // Row 1 of the second frame's menu opens the rename input.
        menu(main, 1, 1);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("Kitchen");
        input.findViewById(R.id.tv_confirm).performClick();

        // The dialog closes on confirm. After the looper runs, only row 1 shows the new name, and
        // the name is stored in preferences under that frame's serial.
        assertFalse(input.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Kitchen", title(main, 1));
        assertEquals("Photo Frame 10", title(main, 0));
        assertEquals("Kitchen", PreferenceUtil.getInstance().getDeviceName(OTHER_FRAME));
    }

    @Test
    public void aFrameUnboundAfterConfirmingLeavesTheServiceAndTheList() throws Exception {
        signIn(FRAME);
        MainActivity main = startMain(1);

        // Row 2 asks for confirmation, and the message names the frame.
        menu(main, 0, 2);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.text_is_delete_frame, "Photo Frame 10"), text(confirm, R.id.tv_message));
        confirm.findViewById(R.id.tv_confirm).performClick();

        // The empty view shows again once the only frame is gone, and the service's device list is
        // empty.
        waitFor(() -> main.findViewById(R.id.cl_no_content).getVisibility() == View.VISIBLE);
        assertTrue(cloud.user(userId).devices.isEmpty());
        assertEquals(main.getString(R.string.text_delete_frame_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unbindingTheCurrentFrameMakesTheFrameLeftCurrent() throws Exception {
        signIn(FRAME, OTHER_FRAME);
        MainActivity main = startMain(2);

        // Unbinds row 1, OTHER_FRAME, after confirming.
        menu(main, 1, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        waitFor(() -> list(main).getChildCount() == 1);
        // Once the list is down to one row, the app's current device is FRAME, the one left.
        assertEquals(FRAME, CustomApplication.getInstance().getCurrentDevice().getSn());
    }

    @Test
    public void anUnbindPushReloadsTheOpenList() throws Exception {
        signIn(FRAME, OTHER_FRAME);
        MainActivity main = startMain(2);

        // Unbinds on the service first. The broadcast then plays the role of a push message with
        // message "7", and the open list reloads to the frame left.
        cloud.unbind(userId, FRAME);
        main.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").putExtra("message", "7").putExtra("extra", "{}"));

        waitFor(() -> list(main).getChildCount() == 1);
        assertEquals("Photo Frame 7", title(main, 0));
    }

    /** Chooses, in the frame's region screen, the first country under the sidebar's letter F. */
    private static String chooseByLetterF(LocalActivity local) throws InterruptedException {
        RecyclerView countries = local.findViewById(R.id.recycle_local);
        waitFor(() -> countries.getChildCount() > 0);
        View sidebar = local.findViewById(R.id.sidebar_view);
        // The middle of the sixth of 27 equal slots down the sidebar, which the test takes as the
        // letter F.
        float y = sidebar.getHeight() * 5.5f / 27;
        // Only a down event is sent, at x 1 and that y, then the looper runs so that the list
        // scrolls.
        sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // the letter's first country scrolls into view, with its letter above it
        for (int i = 0; i < countries.getChildCount(); i++) {
            TextView head = countries.getChildAt(i).findViewById(R.id.tv_head);
            if (head.getVisibility() == View.VISIBLE && head.getText().toString().equals("F")) {
                TextView name = countries.getChildAt(i).findViewById(R.id.tv_name);
                name.performClick();
                return name.getText().toString();
            }
        }
        // Fails if no visible row heads the letter F after the scroll.
        throw new AssertionError("no F in view");
    }

    /** Chooses China in the frame's region screen by searching for it. */
    private static void searchChina(LocalActivity local) throws InterruptedException {
        RecyclerView countries = local.findViewById(R.id.recycle_local);
        // Waits for the full country list, more than 200 entries, before typing, so that the
        // search filters a complete list.
        waitFor(() -> countries.getAdapter().getItemCount() > 200);
        ((EditText) local.findViewById(R.id.et_search)).setText("China");
        // China, and regions named after it
        waitFor(() -> countries.getAdapter().getItemCount() < 10 && countries.getChildCount() == countries.getAdapter().getItemCount());
        for (int i = 0; i < countries.getChildCount(); i++) {
            TextView name = countries.getChildAt(i).findViewById(R.id.tv_name);
            // Only the row named exactly "China" is tapped; regions whose names merely contain it
            // are skipped.
            if (name.getText().toString().equals("China")) {
                name.performClick();
            }
        }
    }

    /** The host that a song sent to the current frame was stored on. */
    private String songHost(String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".mp3");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/");
        values.put(MediaStore.Audio.AudioColumns.TITLE, name);
        // Adds a 64-byte song under Music/ to the media store, titled with the name, so the audio
        // picker lists it.
        AppTestSupport.addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, new byte[64]);
        AudioSelectActivity select = Robolectric.buildActivity(AudioSelectActivity.class).setup().get();
        RecyclerView songs = select.findViewById(R.id.recycle_audio_select);
        waitFor(() -> songs.getChildCount() > 0);
        for (int i = 0; i < songs.getChildCount(); i++) {
            // Taps the rows whose text starts with the name, which selects the song just added.
            if (((TextView) songs.getChildAt(i).findViewById(R.id.tv_media)).getText().toString().startsWith(name)) {
                songs.getChildAt(i).performClick();
            }
        }
        select.findViewById(R.id.tv_upload).performClick();
        // The picker finishes once the upload is done, so the service has the file after this
        // wait.
        waitFor(select::isFinishing);
        @SuppressWarnings("unchecked")
        List<CloudModel.CloudFile> music = ((Map<String, List<CloudModel.CloudFile>>) cloud.listFiles(userId, FRAME).obj).get("music");
        // The last music entry is the song just sent. Its resource address's host shows which host
        // the current region sends to.
        return URI.create(music.get(music.size() - 1).resourceAddress).getHost();
    }

    @Test
    public void aRegionChosenFromTheMenuIsShownThereAndChinaMovesTheCallsToTheAliHost() throws Exception {
        signIn(FRAME);
        MainActivity main = startMain(1);
        String region = main.getString(R.string.text_region_selection);
        // Before any region is chosen, the menu's region row shows the label followed by "(None)".
        assertEquals(region + "(None)", text(menu(main, 0, null), R.id.tv_text));
        ShadowDialog.getLatestDialog().dismiss();

        menu(main, 0, 0);
        LocalActivity local = (LocalActivity) AppTestSupport.startNext();
        String country = chooseByLetterF(local);
        assertTrue(local.isFinishing());
        // The chosen region is stored in DataStaticManager.localeArrayMap under the frame's
        // serial, asynchronously, so the test waits for it.
        waitFor(() -> DataStaticManager.localeArrayMap.get(FRAME) != null);
        assertEquals(region + "(" + country + ")", text(menu(main, 0, null), R.id.tv_text));
        ShadowDialog.getLatestDialog().dismiss();
        // With the F country chosen, a song goes to the first host.
        assertEquals("aws.service.example", songHost("first"));

        menu(main, 0, 0);
        local = (LocalActivity) AppTestSupport.startNext();
        searchChina(local);
        assertTrue(local.isFinishing());
        // Choosing China sets the stored country to "CN", and the next song goes to the second
        // host.
        waitFor(() -> DataStaticManager.localeArrayMap.get(FRAME).getCountry().equals("CN"));
        assertEquals(region + "(China)", text(menu(main, 0, null), R.id.tv_text));
        assertEquals("ali.service.example", songHost("second"));
    }

    /**
     * Looks over a frame's row while the frame has no region: the screen asks for one, the region
     * chosen is stored for that frame, and looking over again opens the frame's screen.
     */
    private static PhotoFrameDetailsActivity lookOverChoosingRegion(MainActivity main, int row, String sn) throws Exception {
        list(main).getChildAt(row).findViewById(R.id.btn_look_over).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Without a stored region, look-over asks for one instead of opening the frame's screen.
        assertEquals(main.getString(R.string.text_please_select_local), text(ask, R.id.tv_message));
        ask.findViewById(R.id.tv_confirm).performClick();
        chooseByLetterF((LocalActivity) AppTestSupport.startNext());
        waitFor(() -> DataStaticManager.localeArrayMap.get(sn) != null);
        // Lets 400 ms of looper time pass before the second tap, which now opens the frame's
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        list(main).getChildAt(row).findViewById(R.id.btn_look_over).performClick();
        return (PhotoFrameDetailsActivity) AppTestSupport.startNext();
    }

    @Test
    public void lookingOverAFrameWithoutARegionAsksForTheTappedFramesRegion() throws Exception {
        signIn(FRAME, OTHER_FRAME);
        MainActivity main = startMain(2);

        PhotoFrameDetailsActivity details = lookOverChoosingRegion(main, 1, OTHER_FRAME);
        // The region chosen from row 1 is stored only under OTHER_FRAME; FRAME still has none.
        assertNull(DataStaticManager.localeArrayMap.get(FRAME));
        assertEquals("Photo Frame 7", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A file of a send to a frame, in the phone's send history. */
    private static void sent(String sn, long time, int type, String path) {
        // The row's name is the path's last segment, for example "song.mp3" from
        // "/music/song.mp3".
        HistoryFileInfo row = new HistoryFileInfo(path, type, new File(path).getName());
        row.setDeviceSn(sn);
        row.setCreateTime(time);
        RepositoryManager.getInstance().getSendHistoryRepository().insert(row);
    }

    /** The file cells of one send on the frame's screen. */
    private static RecyclerView cells(RecyclerView sends, int send) {
        return sends.getChildAt(send).findViewById(R.id.recycle_media_item);
    }

    @Test
    public void aFrameOpenedOnceItHasARegionShowsItsSendsNewestFirstAndDeletesTheChosenFiles() throws Exception {
        // Two sends for FRAME, an earlier one with two files and one an hour later with one file,
        // plus a row for OTHER_FRAME that FRAME's screen must not show.
        long earlier = 1_700_000_000_000L;
        long later = earlier + 3_600_000;
        sent(FRAME, earlier, 1, "/photos/beach.jpg");
        sent(FRAME, earlier, 2, "/videos/trip.jpg");
        sent(FRAME, later, 3, "/music/song.mp3");
        sent(OTHER_FRAME, later, 1, "/photos/dog.jpg");
        signIn(FRAME);
        MainActivity main = startMain(1);

        PhotoFrameDetailsActivity details = lookOverChoosingRegion(main, 0, FRAME);
        assertEquals("Photo Frame 10", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView sends = details.findViewById(R.id.recycle_cloud);
        // Newest first: send 0 is the later one with only the song, and send 1 is the earlier one
        // with two files. OTHER_FRAME's row appears in neither.
        waitFor(() -> sends.getChildCount() == 2 && cells(sends, 0).getChildCount() == 1 && cells(sends, 1).getChildCount() == 2);
        // Each send's title is its time formatted as "yyyy.MM.dd HH:mm".
        assertEquals(TimeUtils.millis2String(later, "yyyy.MM.dd HH:mm"),
                ((TextView) sends.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("song.mp3", ((TextView) cells(sends, 0).getChildAt(0).findViewById(R.id.tv_music)).getText().toString());

        // Edit mode shows the delete button and lets taps select cells.
        details.findViewById(R.id.tv_edit_or_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_delete).getVisibility());
        // Selects the song, which is the whole later send, and the first file of the earlier send.
        cells(sends, 0).getChildAt(0).performClick();
        cells(sends, 1).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, cells(sends, 1).getChildAt(0).findViewById(R.id.tv_select).getVisibility());
        details.findViewById(R.id.tv_delete).performClick();

        // The later send had only the song, so it disappears completely, while the earlier send
        // keeps one file.
        waitFor(() -> sends.getChildCount() == 1 && cells(sends, 0).getChildCount() == 1);
        assertEquals(TimeUtils.millis2String(earlier, "yyyy.MM.dd HH:mm"),
                ((TextView) sends.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // Delete hides the button again, which shows that edit mode has ended.
        assertEquals(View.GONE, details.findViewById(R.id.tv_delete).getVisibility());
        List<HistoryFileInfo> left = new ArrayList<>();
        // Reads FRAME's rows straight from the repository, to show that they were deleted from
        // storage and not only from the screen.
        RepositoryManager.getInstance().getSendHistoryRepository().getAllSendHistoryInfo(FRAME, new Repository.ObservableCallBack<List<HistoryFileInfo>>() {
            @Override
            public void onResult(List<HistoryFileInfo> rows) {
                left.addAll(rows);
            }

            @Override
            public void onError(Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(() -> !left.isEmpty());
        // One row is left, and it belongs to the earlier send; OTHER_FRAME's row is not counted
        // because the query asks only for FRAME.
        assertEquals(1, left.size());
        assertEquals(earlier, left.get(0).getCreateTime());
    }
}
