/*
 * Checks the app's start and its push handling, each test beginning with the app that
 * AppTestRunner created from the manifest. The first test stores a user after that start and runs
 * onCreate again, expecting the push registration id to be merged into the user in memory and in
 * preferences. The second sends push broadcasts and counts the EventCenter events that reach a
 * recorder on the default EventBus.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class CustomApplicationTest {

    /**
     * Collects every EventCenter posted to a bus it is registered on, in posting order; with no
     * thread mode given, each is added on the posting thread.
     */
    public static class EventRecorder {
        final List<EventCenter<?>> events = new ArrayList<>();

        @Subscribe
        public void onEvent(EventCenter<?> eventCenter) {
            events.add(eventCenter);
        }
    }

    @Test
    public void startFromTheManifestGivesTheStoredUserThisInstallsPushId() {
        CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();
        assertSame(app, CustomApplication.getInstance());
        assertEquals("bugly-app-id", CrashReport.getAppID());
        assertNull(app.getUserInfo());

        UserInfo stored = new UserInfo();
        stored.setEmail("frame.owner@mail.example");
        PreferenceUtil.getInstance().setUserInfo(stored);
        // The start that ran before the test body found no stored user, so onCreate runs again to
        // pick up the one just stored.
        app.onCreate();

        // The id comes from the push SDK rather than being fixed, so the test holds for whatever
        // id this install gets.
        String pushId = JPushInterface.getRegistrationID(app);
        assertEquals(pushId, app.getUserInfo().getJpushId());
        UserInfo saved = PreferenceUtil.getInstance().getUserInfo();
        assertEquals(pushId, saved.getJpushId());
        assertEquals("frame.owner@mail.example", saved.getEmail());
    }

    @Test
    public void unbindPushPostsEventCodeOneAndFileRemovalPostsNothing() {
        EventRecorder recorder = new EventRecorder();
        EventBus.getDefault().register(recorder);
        try {
            push("7");
            assertEquals(1, recorder.events.size());
            assertEquals(1, recorder.events.get(0).getEventCode());

            // Message "8" must add nothing, so the count stays at the one event from "7".
            push("8");
            assertEquals(1, recorder.events.size());
        } finally {
            // The default bus is static, so a recorder left registered would keep collecting
            // events in later tests.
            EventBus.getDefault().unregister(recorder);
        }
    }

    /**
     * Broadcasts the push receive action with a frame serial in its JSON extra. Idling the main
     * looper delivers the broadcast to the app's receivers and runs what they post before the
     * caller asserts.
     */
    private static void push(String message) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE")
                .putExtra("message", message).putExtra("extra", "{\"sn\":\"frame-1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
