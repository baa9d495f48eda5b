/*
 * Room implementation of DeviceLocalDao that turns each DAO method into SQL over the two columns
 * of device_local_table, sn and local. The constructor builds reusable adapters and shared
 * statements once against the given RoomDatabase. Most write methods wrap these in deferred
 * Completables that open a transaction when subscribed, while deleteAll runs at once. Each read
 * builds a RoomSQLiteQuery and hands it to RxRoom, so the query reruns whenever the table changes.
 * Each cursor row is mapped into a DeviceLocal, with the local text passed through
 * DeviceLocalConverters to get a Locale.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao.local;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.DeviceLocal;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class DeviceLocalDao_Impl implements DeviceLocalDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceLocal> __insertionAdapterOfDeviceLocal;

  /**
   * The insert binding and both read paths share this one converter, so stored and read Locale
   * text take the same JSON form.
   */
  private final DeviceLocalConverters __deviceLocalConverters = new DeviceLocalConverters();

  private final EntityDeletionOrUpdateAdapter<DeviceLocal> __deletionAdapterOfDeviceLocal;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySn;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DeviceLocalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds sn to the first placeholder and the Locale's JSON to the second, matching the column
    // order in the INSERT OR REPLACE text.
    this.__insertionAdapterOfDeviceLocal = new EntityInsertionAdapter<DeviceLocal>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `device_local_table` (`sn`,`local`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceLocal value) {
        // bindString does not take null, so a null sn is written as SQL NULL instead.
        if (value.getSn() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSn());
        }
        final String _tmp;
        _tmp = __deviceLocalConverters.objectToString(value.getLocale());
        // A null result from the converter is stored as SQL NULL in the local column.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    // Deletes by sn only, so the Locale held by the passed object plays no part in which row is
    // removed.
    this.__deletionAdapterOfDeviceLocal = new EntityDeletionOrUpdateAdapter<DeviceLocal>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `device_local_table` WHERE `sn` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceLocal value) {
        if (value.getSn() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSn());
        }
      }
    };
    // Shared statements compile their SQL once; they are lent out through acquire and must be
    // handed back through release.
    this.__preparedStmtOfDeleteBySn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from device_local_table where sn=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from device_local_table";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final DeviceLocal deviceLocal) {
    // Nothing is written until a subscriber arrives. The insert then runs on the subscribing
    // thread inside its own transaction, which commits only if setTransactionSuccessful is
    // reached, so an exception rolls the row back.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDeviceLocal.insert(deviceLocal);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final DeviceLocal deviceLocal) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the sn and runs the DELETE; when no row matches, nothing changes and no
          // error is raised.
          __deletionAdapterOfDeviceLocal.handle(deviceLocal);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteBySn(final String deviceSn) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired and bound before the transaction starts. It is released in the
        // finally block after the transaction ends, so it returns for reuse even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySn.acquire();
        int _argIndex = 1;
        // A null deviceSn binds NULL, and sn=NULL is never true in SQL, so nothing is deleted.
        if (deviceSn == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, deviceSn);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteBySn.release(_stmt);
        }
      }
    });
  }

  @Override
  public void deleteAll() {
    // Unlike the other writes, this runs right away on the calling thread. The assertion comes
    // first, so Room can reject a call made inside a suspending transaction before any statement
    // is taken.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Observable<List<DeviceLocal>> queryAll() {
    final String _sql = "select `device_local_table`.`sn` AS `sn`, `device_local_table`.`local` AS `local` from device_local_table";
    // The query object is built once per call and reused each time RxRoom reruns the callable. For
    // that reason it is released only in finalize, once the callable is no longer referenced.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom watches device_local_table and reruns call after each change to it, emitting the
    // fresh list; the false argument means the reads are not wrapped in a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"device_local_table"}, new Callable<List<DeviceLocal>>() {
      @Override
      public List<DeviceLocal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run rather than once per row; a
          // missing column throws.
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "local");
          // The list is sized from the row count, and an empty table yields an empty list rather
          // than null.
          final List<DeviceLocal> _result = new ArrayList<DeviceLocal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceLocal _item;
            _item = new DeviceLocal();
            final String _tmpSn;
            _tmpSn = _cursor.getString(_cursorIndexOfSn);
            _item.setSn(_tmpSn);
            final Locale _tmpLocale;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfLocale);
            // Each row's local text is parsed back into a Locale by the shared converter.
            _tmpLocale = __deviceLocalConverters.stringToObject(_tmp);
            _item.setLocale(_tmpLocale);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<DeviceLocal> queryDeviceInfoBySn(final String deviceSn) {
    final String _sql = "select `device_local_table`.`sn` AS `sn`, `device_local_table`.`local` AS `local` from device_local_table where sn=?";
    // The single placeholder, for sn, is bound here when the query is created, so every rerun
    // queries the same device.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceSn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceSn);
    }
    return RxRoom.createObservable(__db, false, new String[]{"device_local_table"}, new Callable<DeviceLocal>() {
      @Override
      public DeviceLocal call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
          final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "local");
          final DeviceLocal _result;
          // Only the first matching row is read; when there is none, call returns null instead of
          // a DeviceLocal.
          if(_cursor.moveToFirst()) {
            _result = new DeviceLocal();
            final String _tmpSn;
            _tmpSn = _cursor.getString(_cursorIndexOfSn);
            _result.setSn(_tmpSn);
            final Locale _tmpLocale;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfLocale);
            _tmpLocale = __deviceLocalConverters.stringToObject(_tmp);
            _result.setLocale(_tmpLocale);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
