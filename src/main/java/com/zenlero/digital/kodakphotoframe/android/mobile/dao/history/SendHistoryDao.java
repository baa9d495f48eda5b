/*
 * Declares the Room operations on send_history_table: inserts and deletes return Completables,
 * clearing the table is synchronous, and reading returns an Observable of one device's rows in
 * ascending create_time order.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao.history;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

@Dao
public interface SendHistoryDao {

    /**
     * With ABORT, a clash on an explicit nonzero id fails the Completable instead of replacing the
     * existing row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    Completable insert(HistoryFileInfo historyFileInfo);

    @Delete
    Completable delete(HistoryFileInfo historyFileInfo);

    @Delete
    Completable delete(List<HistoryFileInfo> historyFileInfos);

    @Query("delete from send_history_table")
    void deleteAll();


    /**
     * 根据设备sn获取该设备的上传历史表[升序]
     */
    @Query("select * from send_history_table where device_sn=:deviceSn order by create_time asc")
    Observable<List<HistoryFileInfo>> queryAllSendHistoryInfo(String deviceSn);


}
