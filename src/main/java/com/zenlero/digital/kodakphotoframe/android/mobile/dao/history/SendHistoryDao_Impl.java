/*
 * Implements SendHistoryDao on a RoomDatabase: the constructor builds reusable insert,
 * delete-by-id and delete-all statements, and each method runs one of them inside a transaction.
 * The Completable methods do nothing until subscribed and then run on the subscribing thread,
 * while deleteAll runs at once on the caller's thread. The query wraps a bound statement in an
 * RxRoom Observable that reads the table again whenever Room reports a change to
 * send_history_table.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao.history;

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

import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SendHistoryDao_Impl implements SendHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryFileInfo> __insertionAdapterOfHistoryFileInfo;

  private final EntityDeletionOrUpdateAdapter<HistoryFileInfo> __deletionAdapterOfHistoryFileInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SendHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryFileInfo = new EntityInsertionAdapter<HistoryFileInfo>(__db) {
      @Override
      public String createQuery() {
        // Binding id 0 gives nullif(0, 0) = NULL, so SQLite picks a new row id; a nonzero id such
        // as 7 is kept and aborts if row 7 already exists.
        return "INSERT OR ABORT INTO `send_history_table` (`id`,`device_sn`,`create_time`,`thumbnails_path`,`type`,`title`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryFileInfo value) {
        // Parameters follow the column list, 1 to 6; null strings are bound explicitly as SQL
        // NULL.
        stmt.bindLong(1, value.id);
        if (value.deviceSn == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.deviceSn);
        }
        stmt.bindLong(3, value.createTime);
        if (value.thumbnailsPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.thumbnailsPath);
        }
        stmt.bindLong(5, value.type);
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
      }
    };
    this.__deletionAdapterOfHistoryFileInfo = new EntityDeletionOrUpdateAdapter<HistoryFileInfo>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so an object whose id is not in the table removes nothing and
        // raises no error.
        return "DELETE FROM `send_history_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryFileInfo value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from send_history_table";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final HistoryFileInfo historyFileInfo) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // setTransactionSuccessful before endTransaction commits the insert; if insert throws,
        // endTransaction rolls back and the exception errors the Completable.
        __db.beginTransaction();
        try {
          __insertionAdapterOfHistoryFileInfo.insert(historyFileInfo);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final HistoryFileInfo historyFileInfo) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfHistoryFileInfo.handle(historyFileInfo);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final List<HistoryFileInfo> historyFileInfos) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows are deleted in one transaction, so a failure part way leaves every row in
          // place; an empty list commits with no changes.
          __deletionAdapterOfHistoryFileInfo.handleMultiple(historyFileInfos);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void deleteAll() {
    // Checks that no suspending transaction is open on this thread before the blocking work
    // begins.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the statement lets the next deleteAll reuse it instead of preparing another one.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Observable<List<HistoryFileInfo>> queryAllSendHistoryInfo(String deviceSn) {
    final String _sql = "select `send_history_table`.`id` AS `id`, `send_history_table`.`device_sn` AS `device_sn`, `send_history_table`.`create_time` AS `create_time`, `send_history_table`.`thumbnails_path` AS `thumbnails_path`, `send_history_table`.`type` AS `type`, `send_history_table`.`title` AS `title` from send_history_table where device_sn=? order by create_time asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null deviceSn binds NULL, and device_sn = NULL is never true in SQL, so that query yields
    // an empty list.
    if (deviceSn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceSn);
    }
    // false marks the query as not needing a transaction; the table array tells Room which change
    // makes the callable run again and emit a fresh list.
    return RxRoom.createObservable(__db, false, new String[]{"send_history_table"}, new Callable<List<HistoryFileInfo>>() {
      @Override
      public List<HistoryFileInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDeviceSn = CursorUtil.getColumnIndexOrThrow(_cursor, "device_sn");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfThumbnailsPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnails_path");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          // Column indexes are looked up by name once per run, and getColumnIndexOrThrow throws if
          // the result lacks one; the list is presized to the row count.
          final List<HistoryFileInfo> _result = new ArrayList<HistoryFileInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistoryFileInfo _item;
            _item = new HistoryFileInfo();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.deviceSn = _cursor.getString(_cursorIndexOfDeviceSn);
            _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.thumbnailsPath = _cursor.getString(_cursorIndexOfThumbnailsPath);
            _item.type = _cursor.getInt(_cursorIndexOfType);
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same bound statement serves every re-run, so it goes back to Room's pool only when
      // this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
