/*
 * Room calls createOpenHelper to get a SQLite helper. Its callback creates both tables on first
 * open and starts invalidation tracking on every open, and RoomOpenHelper records and compares the
 * identity string given with it. createInvalidationTracker names the same two tables, so observed
 * queries run again after writes to them. Each DAO getter builds its DAO lazily, once per database
 * instance, and passes this database in.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenlero.digital.kodakphotoframe.android.mobile.dao.history.SendHistoryDao;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.history.SendHistoryDao_Impl;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.local.DeviceLocalDao;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.local.DeviceLocalDao_Impl;

/**
 * Written by hand in the form Room generates, so that no annotation processor regenerates the
 * checked-in DAOs. The tables have the columns those DAOs read and write.
 */
public final class AppRoomDatabase_Impl extends AppRoomDatabase {

    /**
     * Must match the CREATE statements and the DAO queries; otherwise invalidation tracking
     * watches tables that are never written.
     */
    private static final String SEND_HISTORY_TABLE = "send_history_table";
    private static final String DEVICE_LOCAL_TABLE = "device_local_table";

    private volatile SendHistoryDao sendHistoryDao;
    private volatile DeviceLocalDao deviceLocalDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) carries the schema version, which must equal the version in
        // AppRoomDatabase's @Database annotation.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is AUTOINCREMENT, so every history insert gets a fresh row id. create_time
                // and type are NOT NULL, so the DAO must always bind them; the text columns accept
                // null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `send_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_sn` TEXT, `create_time` INTEGER NOT NULL, `thumbnails_path` TEXT, `type` INTEGER NOT NULL, `title` TEXT)");
                // sn is the primary key, so each frame has at most one row, and a second insert
                // for the same sn conflicts unless the DAO replaces it; local may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `device_local_table` (`sn` TEXT NOT NULL, `local` TEXT, PRIMARY KEY(`sn`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops both tables so that createAllTables can rebuild them when Room recreates
                // the schema.
                db.execSQL("DROP TABLE IF EXISTS `send_history_table`");
                db.execSQL("DROP TABLE IF EXISTS `device_local_table`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Must run on every open, so the tracker's bookkeeping exists before any query
                // observes these tables.
                internalInitInvalidationTracker(db);
            }
        }, "photo_frame_database_v1");
        // The helper opens the file named in the builder configuration, with the callback above
        // handling create and open.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Every table that a DAO query reads has to be listed here for observers to be told of
        // changes.
        return new InvalidationTracker(this, SEND_HISTORY_TABLE, DEVICE_LOCAL_TABLE);
    }

    @Override
    public void clearAllTables() {
        // Deletes the rows but keeps the tables; AUTOINCREMENT counters in sqlite_sequence are not
        // reset, so new history ids continue from the old ones.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        db.execSQL("DELETE FROM `send_history_table`");
        db.execSQL("DELETE FROM `device_local_table`");
    }

    @Override
    public SendHistoryDao sendHistoryDao() {
        // Double-checked against the volatile field, so concurrent callers share one DAO instance.
        if (sendHistoryDao == null) {
            synchronized (this) {
                if (sendHistoryDao == null) {
                    sendHistoryDao = new SendHistoryDao_Impl(this);
                }
            }
        }
        return sendHistoryDao;
    }

    @Override
    public DeviceLocalDao deviceDao() {
        // Same lazy pattern as sendHistoryDao, and guarded by the same lock on this database.
        if (deviceLocalDao == null) {
            synchronized (this) {
                if (deviceLocalDao == null) {
                    deviceLocalDao = new DeviceLocalDao_Impl(this);
                }
            }
        }
        return deviceLocalDao;
    }
}
