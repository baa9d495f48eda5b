/*
 * Tests the media picker end to end. HostActivity stands in for an app screen: it owns a picker
 * and forwards its onActivityResult to it, and photo results collect in its photos list. Each test
 * seeds photos in two folders, has the picker start a page for result, and builds that page with
 * the same intent. It clicks rows on the page, then feeds the page's result code and intent back
 * to the host, where the picker should call onPhotoResult with the chosen items.
 */
package com.zenlero.digital.media.android.tmediapicke;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.addPhoto;
import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestRunner;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.media.android.tmediapicke.activities.PhotoAlbumActivity;
import com.zenlero.digital.media.android.tmediapicke.activities.PhotoSelectActivity;
import com.zenlero.digital.media.android.tmediapicke.callbacks.MediaSelectResultCallbacks;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaInvocationHandler;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaPicker;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaPickerImpl;
import com.zenlero.digital.media.android.tmediapicke.models.AudioInfo;
import com.zenlero.digital.media.android.tmediapicke.models.ImageInfo;
import com.zenlero.digital.media.android.tmediapicke.models.VideoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(AppTestRunner.class)
public class TMediaPickerTest {

    /** An app screen that opens a picker page and hands the page's result to the picker. */
    public static class HostActivity extends Activity implements MediaSelectResultCallbacks {
        /**
         * Built as a field initializer, so the picker exists before onCreate; it is the
         * TMediaPickerImpl for this host wrapped by TMediaInvocationHandler.bind and cast to the
         * TMediaPicker interface.
         */
        final TMediaPicker picker = (TMediaPicker) TMediaInvocationHandler.bind(new TMediaPickerImpl(this));
        final List<ImageInfo> photos = new ArrayList<>();

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Passing this as the callbacks is what routes a page's result to onPhotoResult below.
            picker.onActivityResult(requestCode, resultCode, data, this);
        }

        @Override
        public void onPhotoResult(List<ImageInfo> list) {
            // Adds rather than replaces, so results from more than one delivery would pile up in
            // the list.
            photos.addAll(list);
        }

        @Override
        public void onVideoResult(List<VideoInfo> list) {
        }

        @Override
        public void onAudioResult(List<AudioInfo> list) {
        }
    }

    @Before
    public void setUp() throws Exception {
        // Resets shared singletons so state from one test, such as picks or cached media, cannot
        // leak into the next.
        AppTestSupport.resetSingletons();
    }

    private static CheckedTextView row(RecyclerView list, int index) {
        // The index is the laid-out child position in the RecyclerView, not an adapter position;
        // it matches while every row fits on screen, as with the two or three rows used here.
        return list.getChildAt(index).findViewById(R.id.tv_media);
    }

    @Test
    public void twoPhotosPickedOnThePhotoPageReachOnPhotoResult() throws Exception {
        // Two photos in Pictures and one in DCIM give three rows on the all-photos page and two
        // albums on the album page.
        addPhoto("beach.png", "Pictures/");
        addPhoto("dog.png", "Pictures/");
        addPhoto("cake.png", "DCIM/");
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();

        // The second argument is the selection limit, 2 here, which the third click below must
        // exceed.
        host.picker.toMediaPage(TMediaPicker.PageType.PHOTO_ALL, 2);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PhotoSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        // Robolectric only records the request to start the page, so the page is built by hand
        // from the recorded intent.
        PhotoSelectActivity page = Robolectric.buildActivity(PhotoSelectActivity.class, started.intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recycle_media);
        waitFor(() -> list.getChildCount() == 3);

        List<String> picked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            picked.add(row(list, i).getText().toString());
            list.getChildAt(i).performClick();
            // Waits for the click's relayout to finish, so the next row read and clicked is the
            // one on screen.
            waitFor(() -> !list.isLayoutRequested());
        }
        // the third pick is over the limit of 2: refused with a word to the user
        assertFalse(row(list, 2).isChecked());
        assertEquals("You can pick up to 2 items", ShadowToast.getTextOfLatestToast());
        Button confirm = page.findViewById(R.id.btn_confirm);
        // The button counts picks against the limit: two accepted out of two allowed.
        assertEquals("Done (2/2)", confirm.getText().toString());
        confirm.performClick();

        // Hands the page's result back as if the system had delivered it, which goes through
        // onActivityResult to the picker.
        shadowOf(host).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        List<String> returned = new ArrayList<>();
        for (ImageInfo photo : host.photos) {
            returned.add(new File(photo.getData()).getName());
        }
        // Only the first two picks come back, in the order they were clicked, so the refused third
        // is not included.
        assertEquals(picked.subList(0, 2), returned);
    }

    @Test
    public void theAlbumPageListsTheAlbumsAndReturnsWhatIsPickedInTheChosenOne() throws Exception {
        addPhoto("beach.png", "Pictures/");
        addPhoto("dog.png", "Pictures/");
        addPhoto("cake.png", "DCIM/");
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();

        host.picker.toMediaPage(TMediaPicker.PageType.PHOTO_ALBUM, 9);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        PhotoAlbumActivity page = Robolectric.buildActivity(PhotoAlbumActivity.class, started.intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recycle_media);
        waitFor(() -> list.getChildCount() == 2);
        List<String> albums = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            albums.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        // The labels are sorted before comparing because the test does not fix the album order;
        // each label is the folder name with its photo count.
        assertEquals(Arrays.asList("DCIM (1)", "Pictures (2)"), albums.stream().sorted().collect(Collectors.toList()));

        list.getChildAt(albums.indexOf("Pictures (2)")).performClick();
        // The same RecyclerView is reused for the album's photos, so the test waits until its
        // children are photo rows, which have tv_media, rather than album labels.
        waitFor(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.tv_media) != null);
        String picked = row(list, 1).getText().toString();
        list.getChildAt(1).performClick();
        page.findViewById(R.id.btn_confirm).performClick();

        shadowOf(host).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(1, host.photos.size());
        assertEquals(picked, new File(host.photos.get(0).getData()).getName());
        // The bucket name carries the album that was chosen back to the caller.
        assertEquals("Pictures", host.photos.get(0).getBucketName());
    }
}
