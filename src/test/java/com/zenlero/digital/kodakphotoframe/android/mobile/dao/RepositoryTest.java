/*
 * Exercises two repositories from RepositoryManager against the app's Room database: send history
 * kept per frame serial, and a frame's region. Inserts and queries finish on other threads. So
 * each step waits for row counts with waitForRows, or for callback results with waitFor, which
 * also idles the main looper. Query results arrive through callbacks that can fire again when the
 * table changes, and the delete check relies on that.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.DeviceLocal;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.history.SendHistoryRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestRunner;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(AppTestRunner.class)
public class RepositoryTest {

    @Before
    public void setUp() throws Exception {
        // Clears the singletons again after the app's start, so RepositoryManager and the database
        // are not carried over from an earlier test.
        AppTestSupport.resetSingletons();
    }

    /**
     * The thumbnail path is built from the title; for example, "first" gives "/thumb/first".
     */
    private static HistoryFileInfo row(String sn, long createTime, String title) {
        HistoryFileInfo info = new HistoryFileInfo("/thumb/" + title, 1, title);
        info.setDeviceSn(sn);
        info.setCreateTime(createTime);
        return info;
    }

    /**
     * Each emission replaces the reference's value, so a later emission (after a delete, say)
     * shows up in the same reference. onError fails the test on whichever thread delivers it.
     */
    private static <T> Repository.ObservableCallBack<T> into(AtomicReference<T> ref) {
        return new Repository.ObservableCallBack<T>() {
            @Override
            public void onResult(T value) {
                ref.set(value);
            }

            @Override
            public void onError(Throwable t) {
                throw new AssertionError(t);
            }
        };
    }

    @Test
    public void sendHistoryIsKeptPerFrameAndDeletesReachTheNextEmission() throws Exception {
        SendHistoryRepository repository = RepositoryManager.getInstance().getSendHistoryRepository();
        repository.insert(row("SN-A", 100, "first"));
        repository.insert(row("SN-A", 200, "second"));
        repository.insert(row("SN-B", 300, "other"));
        // The three inserts run asynchronously, so querying before all three rows exist could
        // return a partial list.
        AppTestSupport.waitForRows("send_history_table", 3);

        AtomicReference<List<HistoryFileInfo>> frameA = new AtomicReference<>();
        repository.getAllSendHistoryInfo("SN-A", into(frameA));
        // Only the two SN-A rows out of the three come back; the one inserted first, with time
        // 100, is at index 0.
        waitFor(() -> frameA.get() != null && frameA.get().size() == 2);
        assertEquals("first", frameA.get().get(0).getTitle());
        assertEquals("SN-A", frameA.get().get(1).getDeviceSn());

        AtomicReference<List<HistoryFileInfo>> frameB = new AtomicReference<>();
        repository.getAllSendHistoryInfo("SN-B", into(frameB));
        waitFor(() -> frameB.get() != null && frameB.get().size() == 1);

        AtomicReference<Boolean> deleted = new AtomicReference<>();
        // Deletes the row titled "first" through the entity read back from the query.
        repository.delete(frameA.get().get(0), new Repository.CompletableCallBack() {
            @Override
            public void onComplete() {
                deleted.set(true);
            }

            @Override
            public void onError(Throwable e) {
                deleted.set(false);
            }
        });
        // Waits both for the completion callback and for the SN-A query to emit again without the
        // deleted row; the list in frameA is replaced, not edited.
        waitFor(() -> deleted.get() != null && frameA.get().size() == 1);
        assertEquals(true, deleted.get());
        assertEquals("second", frameA.get().get(0).getTitle());
    }

    @Test
    public void frameRegionComesBackAsItsLocale() throws Exception {
        // Locale.CHINA is stored for SN-A and must come back equal, so the locale survives the
        // round trip through the table.
        RepositoryManager.getInstance().getDeviceLocalRepository().insert(new DeviceLocal("SN-A", Locale.CHINA));
        AppTestSupport.waitForRows("device_local_table", 1);

        AtomicReference<List<DeviceLocal>> all = new AtomicReference<>();
        RepositoryManager.getInstance().getDeviceLocalRepository().queryAll(into(all));
        waitFor(() -> all.get() != null && !all.get().isEmpty());
        assertEquals("SN-A", all.get().get(0).getSn());
        assertEquals(Locale.CHINA, all.get().get(0).getLocale());
    }
}
