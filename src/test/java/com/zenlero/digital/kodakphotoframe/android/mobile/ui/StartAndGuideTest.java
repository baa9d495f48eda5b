/*
 * Tests the launch flow under Robolectric. start() builds the splash screen, advances the main
 * looper clock and returns the next screen it opened. finishGuide() pages the guide to its fourth
 * page, presses the button that appears there and returns the screen that follows. Each test calls
 * start() twice, so the second call shows whether the guide is skipped once it has been seen.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zenlero.digital.cloudservice.CloudModel;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestRunner;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The launch: the splash routes to the guide once, then to the login or the main screen. */
@RunWith(AppTestRunner.class)
public class StartAndGuideTest {

    private static Activity start() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        // The splash must not open anything by 1100 ms but must open its next screen by 1200 ms,
        // so the hand-off happens within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(startNext());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return startNext();
    }

    private static Activity finishGuide(Activity guide) throws Exception {
        View go = guide.findViewById(R.id.bt_go);
        // The go button stays hidden until the pager reaches index 3, the fourth page; setting the
        // item directly skips any swiping.
        assertEquals(View.GONE, go.getVisibility());
        ((ViewPager) guide.findViewById(R.id.guide_view_pager)).setCurrentItem(3);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        assertTrue(guide.isFinishing());
        return startNext();
    }

    @Test
    public void firstRunShowsTheGuideThenLoginAndTheNextStartSkipsIt() throws Exception {
        assertTrue(finishGuide(start()) instanceof LoginActivity);
        // This second launch goes straight to login, so the guide having been finished once must
        // persist between starts.
        assertTrue(start() instanceof LoginActivity);
    }

    @Test
    public void aStoredUserGoesFromTheGuideAndFromTheSplashToTheMainScreen() throws Exception {
        CloudModel cloud = AppTestSupport.cloudService();
        UserInfo user = new UserInfo();
        // The user must exist in the cloud service, and its id is copied into the stored UserInfo.
        user.setId(((CloudModel.User) cloud.addUser("owner@mail.example", null, "secret1", "", "", "").obj).id);
        CustomApplication.getInstance().setUserInfo(user);

        Activity guide = start();
        // The guide still comes first here, because a stored user does not skip the first-run
        // guide.
        assertTrue(guide instanceof GuideActivity);
        assertTrue(finishGuide(guide) instanceof MainActivity);
        assertTrue(start() instanceof MainActivity);
    }
}
