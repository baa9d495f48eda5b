/*
 * Room DAO contract for device_local_table, where rows are found by the sn column. Writes return
 * Completables that run only when subscribed, reads return Observables, and deleteAll runs at once
 * on the caller's thread.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao.local;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.DeviceLocal;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

@Dao
public interface DeviceLocalDao {

    /**
     * When the new row clashes with a stored one on a unique key, the stored row is dropped and
     * this one is written in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insert(DeviceLocal deviceLocal);

    @Delete
    Completable delete(DeviceLocal deviceLocal);

    @Query("delete from device_local_table where sn=:deviceSn")
    Completable deleteBySn(String deviceSn);

    @Query("delete from device_local_table")
    void deleteAll();

    @Query("select * from device_local_table")
    Observable<List<DeviceLocal>> queryAll();

    @Query("select * from device_local_table where sn=:deviceSn")
    Observable<DeviceLocal> queryDeviceInfoBySn(String deviceSn);
}
