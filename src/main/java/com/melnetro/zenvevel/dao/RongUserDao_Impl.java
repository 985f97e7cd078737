/*
 * Saves and looks up RongUserInfo rows through Room, returning lazy RxJava sources. The adapter
 * built in the constructor holds the INSERT text and its binding, and insert runs it in a
 * transaction only when its Completable is subscribed. findByUid binds its arguments at call time,
 * then on each subscription reads at most one row into a new RongUserInfo or completes empty.
 */
package com.melnetro.zenvevel.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melnetro.zenvevel.data.RongUserInfo;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class RongUserDao_Impl implements RongUserDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<RongUserInfo> insertionAdapter;

  public RongUserDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<RongUserInfo>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, which SQLite replaces with a new rowid if id is
        // an INTEGER PRIMARY KEY; OR ABORT makes a constraint conflict throw.
        return "INSERT OR ABORT INTO `RongUserInfo` (`id`,`send_uid`,`uid`,`user_name`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RongUserInfo value) {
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
  public Completable insert(final RongUserInfo userInfo) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        db.beginTransaction();
        try {
          // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the
          // insert back, so the Completable emits the error with nothing written.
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
  public Maybe<RongUserInfo> findByUid(String sendUid, String uid) {
    final String _sql = "SELECT * FROM RONGUSERINFO where send_uid =? AND uid = ? LIMIT 1";
    // The pooled statement is released only in finalize, when the Callable is garbage-collected,
    // so every subscription reuses these bound arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, and send_uid = NULL is never true in SQL, so the Maybe then
    // completes empty.
    if (sendUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sendUid);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return Maybe.fromCallable(new Callable<RongUserInfo>() {
      @Override
      public RongUserInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter; a missing
          // column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSendUid = CursorUtil.getColumnIndexOrThrow(_cursor, "send_uid");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final RongUserInfo _result;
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
            _result = new RongUserInfo(_tmpSend_uid,_tmpUid,_tmpUser_name);
            // The constructor takes only the three strings, so id is copied from the row
            // afterwards.
            _result.id = _cursor.getLong(_cursorIndexOfId);
          } else {
            // Maybe.fromCallable turns a null result into completion without a value.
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
   * Empty because every column maps directly to a long or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
