/*
 * Persists RongWarningInfo rows and fetches one by sender and receiver ids, both as deferred
 * RxJava sources. The constructor's insertion adapter owns the INSERT statement, and insert
 * executes it inside a transaction each time the returned Completable is subscribed. findByUid
 * fills a pooled query with its two arguments immediately, and the Maybe runs it per subscription,
 * mapping the first row or emitting nothing.
 */
package com.melnetro.zenvevel.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melnetro.zenvevel.data.RongWarningInfo;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class RongWarningDao_Impl implements RongWarningDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<RongWarningInfo> insertionAdapter;

  public RongWarningDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<RongWarningInfo>(db) {
      @Override
      public String createQuery() {
        // An id of 0 passes through nullif as NULL so an INTEGER PRIMARY KEY column gets a fresh
        // rowid; any other id is stored as given, and a conflicting key aborts the statement with
        // an exception.
        return "INSERT OR ABORT INTO `RongWarningInfo` (`id`,`send_uid`,`uid`,`user_name`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RongWarningInfo value) {
        stmt.bindLong(1, value.id);
        if (value.send_uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.send_uid);
        }
        if (value.uid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uid);
        }
        if (value.user_name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.user_name);
        }
      }
    };
  }

  @Override
  public Completable insert(final RongWarningInfo userInfo) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction is marked successful only after the insert returns, so a failed insert
        // is rolled back by endTransaction and reaches the subscriber as onError.
        db.beginTransaction();
        try {
          insertionAdapter.insert(userInfo);
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<RongWarningInfo> findByUid(String sendUid, String uid) {
    final String _sql = "SELECT * FROM RONGWARNINGINFO where send_uid =? AND uid = ? LIMIT 1";
    // Arguments are bound here, before subscription, and the statement returns to the pool only
    // when finalize runs on the Callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sendUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sendUid);
    }
    _argIndex = 2;
    // With a null uid the comparison uid = NULL matches no row, so the result is always empty.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return Maybe.fromCallable(new Callable<RongWarningInfo>() {
      @Override
      public RongWarningInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSendUid = CursorUtil.getColumnIndexOrThrow(_cursor, "send_uid");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final RongWarningInfo _result;
          // LIMIT 1 leaves at most one row; if there is none the result stays null.
          if(_cursor.moveToFirst()) {
            final String _tmpSend_uid;
            if (_cursor.isNull(_cursorIndexOfSendUid)) {
              _tmpSend_uid = null;
            } else {
              _tmpSend_uid = _cursor.getString(_cursorIndexOfSendUid);
            }
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpUser_name;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUser_name = null;
            } else {
              _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
            }
            _result = new RongWarningInfo(_tmpSend_uid,_tmpUid,_tmpUser_name);
            // id is not a constructor parameter, so it is set from the cursor after building the
            // object.
            _result.id = _cursor.getLong(_cursorIndexOfId);
          } else {
            // A null return makes Maybe.fromCallable complete empty rather than fail.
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

  /**
   * Returns an empty list: no type converters are used for this entity's long and String columns.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
