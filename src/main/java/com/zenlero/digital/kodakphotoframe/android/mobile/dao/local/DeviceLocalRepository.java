/*
 * Repository that gets its DAO from the shared AppRoomDatabase. It hands the DAO's Completables
 * and Observables, together with the caller's callback, to the inherited completable,
 * observableIOThread and completableUiThread helpers.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao.local;

import android.app.Application;

import com.zenlero.digital.kodakphotoframe.android.mobile.dao.AppRoomDatabase;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.Repository;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.DeviceLocal;

import java.util.List;

public class DeviceLocalRepository extends Repository {

    private DeviceLocalDao deviceLocalDao;

    public DeviceLocalRepository(Application application) {
        deviceLocalDao = AppRoomDatabase.getDatabase(application).deviceDao();
    }

    /**
     * Passes true and no callback, so the caller receives no result for an insert.
     */
    public void insert(DeviceLocal deviceLocal) {
        completable(deviceLocalDao.insert(deviceLocal), true, null);
    }

    public void queryAll(ObservableCallBack<List<DeviceLocal>> callBack) {
        observableIOThread(deviceLocalDao.queryAll(), callBack);
    }

    /**
     * Deletes through deleteBySn, so only the serial text is needed rather than a full
     * DeviceLocal.
     */
    public void delete(String deviceSn, CompletableCallBack completableCallBack) {
        completableUiThread(deviceLocalDao.deleteBySn(deviceSn), completableCallBack);
    }
}
