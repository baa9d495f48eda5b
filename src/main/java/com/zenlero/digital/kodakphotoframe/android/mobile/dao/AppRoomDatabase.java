/*
 * getDatabase builds the database once per process with Room.databaseBuilder under the file name
 * below, then returns that same instance every time. The two abstract DAO accessors are filled in
 * by the subclass that Room instantiates. Callers pass the Application, so the instance keeps no
 * activity alive.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao;

import android.app.Application;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.DeviceLocal;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.history.SendHistoryDao;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.local.DeviceLocalConverters;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.local.DeviceLocalDao;

/**
 * The app's one database: the send history and each frame's region. Room loads the hand-written
 * AppRoomDatabase_Impl by name.
 */
@Database(entities = {HistoryFileInfo.class, DeviceLocal.class}, version = 1, exportSchema = false)
@TypeConverters(DeviceLocalConverters.class)
public abstract class AppRoomDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "photo_frame_database";

    // volatile, so a thread that sees a non-null value also sees the fully built database; the
    // double check below relies on this.
    private static volatile AppRoomDatabase instance;

    public abstract SendHistoryDao sendHistoryDao();

    public abstract DeviceLocalDao deviceDao();

    public static AppRoomDatabase getDatabase(Application application) {
        // The outer check skips the lock once the database exists. The inner check, under the
        // lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (AppRoomDatabase.class) {
                if (instance == null) {
                    // build() does not open the file; the tables are created on the first database
                    // access.
                    instance = Room.databaseBuilder(application, AppRoomDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }
}
