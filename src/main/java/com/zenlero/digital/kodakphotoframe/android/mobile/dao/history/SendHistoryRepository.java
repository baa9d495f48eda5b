/*
 * Wraps SendHistoryDao for callers that hold an Application: it gets the DAO from AppRoomDatabase
 * and passes each Rx result, together with the caller's callback, to a helper of the Repository
 * base class.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao.history;

import android.app.Application;

import com.zenlero.digital.kodakphotoframe.android.mobile.dao.AppRoomDatabase;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.Repository;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;

import java.util.List;

public class SendHistoryRepository extends Repository {

    private SendHistoryDao sendHistoryDao;

    public SendHistoryRepository(Application application) {
        sendHistoryDao = AppRoomDatabase.getDatabase(application).sendHistoryDao();
    }

    public void getAllSendHistoryInfo(String deviceSn, ObservableCallBack<List<HistoryFileInfo>> callBack){
        observableUiThread(sendHistoryDao.queryAllSendHistoryInfo(deviceSn),callBack);
    }

    /**
     * Unlike the two delete methods, insert takes no callback and passes true and null to the
     * completable helper; the Completable writes only once that helper subscribes.
     */
    public void insert(HistoryFileInfo historyFileInfo){
        completable(sendHistoryDao.insert(historyFileInfo),true,null);
    }

    public void delete(HistoryFileInfo historyFileInfo,CompletableCallBack callBack){
        completableUiThread(sendHistoryDao.delete(historyFileInfo),callBack);
    }

    public void deleteList(List<HistoryFileInfo> list,CompletableCallBack callBack){
        completableUiThread(sendHistoryDao.delete(list),callBack);
    }
}
