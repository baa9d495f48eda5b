/*
 * Checks that the send-history presenter groups one device's locally stored history rows into
 * sends by creation time, with the newest send first. The test puts three rows into the send
 * history repository and waits until the table holds them. It then attaches a view that keeps the
 * success list and fails the test on the failure callback. Finally it asks for the device's
 * history and polls the kept field until it has the expected shape.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.zenlero.digital.common.photoframe.bean.CloudFileItemInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestRunner;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.RepositoryManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.SendHistoryInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.PhotoFrameDetailsContract;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(AppTestRunner.class)
public class PhotoFrameDetailsPresenterTest {

    /**
     * Set by the view's success callback and read by the polling lambda; it stays null until the
     * presenter answers.
     */
    private List<SendHistoryInfo> history;

    /**
     * Builds one history row for device "SN-A" with type 1, the title as its name, "/thumb/" plus
     * the title as its path, and the given creation time. Rows that share a creation time end up
     * in one send.
     */
    private static HistoryFileInfo row(long createTime, String title) {
        HistoryFileInfo info = new HistoryFileInfo("/thumb/" + title, 1, title);
        info.setDeviceSn("SN-A");
        info.setCreateTime(createTime);
        return info;
    }

    @Test
    public void sendHistoryGroupsTheFilesOfOneSendNewestFirst() throws Exception {
        // Clears the shared singletons so that rows from an earlier test do not join the grouping
        // below.
        AppTestSupport.resetSingletons();
        RepositoryManager.getInstance().getSendHistoryRepository().insert(row(100, "a"));
        RepositoryManager.getInstance().getSendHistoryRepository().insert(row(100, "b"));
        RepositoryManager.getInstance().getSendHistoryRepository().insert(row(200, "c"));
        // Waits until the table holds all three rows, so the query below does not run on a partly
        // filled table.
        AppTestSupport.waitForRows("send_history_table", 3);

        PhotoFrameDetailsPresenter presenter = new PhotoFrameDetailsPresenter();
        presenter.attachView(new PhotoFrameDetailsContract.View() {
            @Override
            public void getSendHistorySuccess(List<SendHistoryInfo> list) {
                history = list;
            }

            @Override
            public void getSendHistoryFailure(Throwable throwable) {
                // A failure ends the test with its cause, instead of leaving waitFor to run out.
                throw new AssertionError(throwable);
            }

            @Override
            public void getCloudFileSuccess(List<CloudFileItemInfo> list) {
            }

            @Override
            public void getCloudFileFailure(Throwable throwable) {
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
        presenter.getSendHistory("SN-A");
        // Waits for the whole shape: two sends, with the older send (time 100) holding both "a"
        // and "b", which shows that rows with equal create times are grouped.
        waitFor(() -> history != null && history.size() == 2 && history.get(1).getUploadFileInfoList().size() == 2);

        // Time 200 is newer than 100, so its send, which holds only "c", comes first.
        assertEquals(200, history.get(0).getCreateTime());
        assertEquals("c", history.get(0).getUploadFileInfoList().get(0).getTitle());
        assertEquals(100, history.get(1).getCreateTime());
    }
}
