/*
 * Opens the traffic exchange screen for a bound frame with 1 MiB of space, 256 KiB of it used, and
 * checks how redeeming a space code and refreshing change what it shows. openScreen builds the
 * same extras MainActivity builds for the screen. redeem first idles the main looper 400 ms so a
 * tap is not swallowed by the double-tap guard. The tests then read the labels, the latest toast
 * and the window list, and compare them with the cloud service's record.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlero.digital.cloudservice.CloudModel;
import com.zenlero.digital.common.photoframe.bean.DeviceInfo;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestRunner;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;

/** Redeeming a space code for a frame on the traffic exchange screen. */
@RunWith(AppTestRunner.class)
public class SpaceCodeTest {
    /** A frame with 1 MiB of space. */
    private static final String FRAME = "PF07B2211003";

    private static String text(TrafficExchangeActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void redeem(TrafficExchangeActivity screen, String code) {
        // 400 ms of looper time goes by before the tap, the same step the second test uses to get
        // past the double-tap guard, so back-to-back redeems both count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ((EditText) screen.findViewById(R.id.et_exchangeCode)).setText(code);
        screen.findViewById(R.id.tv_exchange).performClick();
    }

    private static String toast() {
        // Null when no toast has been shown yet; otherwise the text of the toast's own tv_mgs
        // view, not the default toast text.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_mgs)).getText().toString();
    }

    private CloudModel cloud;
    private String userId;

    /** The screen for the signed-in user's frame, 256 KiB of it used. */
    private TrafficExchangeActivity openScreen() throws Exception {
        AppTestSupport.resetSingletons();
        cloud = AppTestSupport.cloudService();
        userId = ((CloudModel.User) cloud.addUser("owner@mail.example", null, "secret", "", "", "").obj).id;
        cloud.bindBySn(userId, FRAME);
        // The cloud's frame record is changed in place, so the screen's first load already sees
        // 256 KiB used.
        cloud.frame(FRAME).usedSpace = 256 * 1024;
        // The signed-in user is copied from the cloud's user record through JSON, so its device
        // list includes the frame just bound.
        UserInfo user = GsonUtil.gsonToBean(GsonUtil.gsonString(cloud.user(userId)), UserInfo.class);
        CustomApplication.getInstance().setUserInfo(user);
        // the bundle MainActivity builds for its traffic row: the frame carries the user's id
        DeviceInfo frame = user.getDevices().get(0);
        frame.setId(user.getId());
        Bundle bundle = new Bundle();
        bundle.putString("deviceName", "Photo Frame 7");
        bundle.putSerializable("currentDevice", frame);

        return Robolectric.buildActivity(TrafficExchangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrafficExchangeActivity.class).putExtras(bundle)).setup().get();
    }

    @Test
    public void aCodeAddsItsSpaceOnceAndTheScreenShowsTheNewNumbers() throws Exception {
        TrafficExchangeActivity screen = openScreen();
        assertEquals("Photo Frame 7", text(screen, R.id.tv_name));
        assertEquals("1MB", text(screen, R.id.tv_allTraffic));
        // 1 MiB minus 256 KiB used leaves 768 KiB.
        assertEquals("768KB", text(screen, R.id.tv_availableTraffic));
        assertEquals("256KB", text(screen, R.id.tv_usedTraffic));

        redeem(screen, "SPACE-4RTM-9JWB");
        // A code of 512 MiB raises the total from 1 MiB to 513 MiB; the screen updates after an
        // async reply, hence the wait.
        waitFor(() -> text(screen, R.id.tv_allTraffic).equals("513MB"));
        // 513 MiB minus 256 KiB is 512.75 MiB, which the screen is expected to show as 512MB.
        assertEquals("512MB", text(screen, R.id.tv_availableTraffic));
        assertEquals("256KB", text(screen, R.id.tv_usedTraffic));
        assertEquals("", text(screen, R.id.et_exchangeCode));
        assertEquals("兑换成功", toast());

        redeem(screen, "SPACE-4RTM-9JWB");
        // The same code again gets a different toast, and the total below stays at one redemption:
        // 1048576 + 536870912 = 537919488 bytes.
        waitFor(() -> "兑换码错误，请检查后重新输入".equals(toast()));
        assertEquals(1024 * 1024 + 512 * 1024 * 1024, cloud.frame(FRAME).totalSpace);
    }

    @Test
    public void aSecondTapWhileTheCodeIsSentLeavesNoLoadingPopupBehind() throws Exception {
        TrafficExchangeActivity screen = openScreen();
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getWindowManager());

        ((EditText) screen.findViewById(R.id.et_exchangeCode)).setText("SPACE-4RTM-9JWB");
        screen.findViewById(R.id.tv_exchange).performClick();
        // Two windows: the activity's own view plus the loading popup from the first tap.
        assertEquals(2, windows.getViews().size());
        // past the double-tap guard, with the first reply not yet run
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        screen.findViewById(R.id.tv_exchange).performClick();

        // Both taps' requests are run only now, so the second tap happened while the first reply
        // was still pending.
        AppTestSupport.settleRequests();
        waitFor(() -> text(screen, R.id.tv_allTraffic).equals("513MB"));
        // Only the activity's decor view is left, so neither request left its loading popup
        // attached.
        assertEquals(Collections.singletonList(screen.getWindow().getDecorView()), windows.getViews());
    }

    @Test
    public void aRefreshThatFindsNoFrameLeavesTheNextRefreshFree() throws Exception {
        TrafficExchangeActivity screen = openScreen();
        // The frame is unbound before the refresh, so the refresh finds no frame for this user.
        cloud.unbind(userId, FRAME);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        screen.findViewById(R.id.pb_refresh).performClick();
        AppTestSupport.settleRequests();

        cloud.bindBySn(userId, FRAME);
        // Rebound with 512 KiB used; the second refresh must show this, proving the failed first
        // refresh did not block it.
        cloud.frame(FRAME).usedSpace = 512 * 1024;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        screen.findViewById(R.id.pb_refresh).performClick();
        waitFor(() -> text(screen, R.id.tv_usedTraffic).equals("512KB"));
    }
}
