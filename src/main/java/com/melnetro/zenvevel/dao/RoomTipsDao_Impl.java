/*
 * Writes RoomTipsInfo records and reads one back by sender and receiver ids, implementing
 * RoomTipsDao with RxJava sources that do no database work until subscribed. Writes go through the
 * insertion adapter made in the constructor, wrapped in a transaction per subscription. Reads bind
 * both ids into a pooled RoomSQLiteQuery when findByUid is called, then query, map and close the
 * cursor on every subscription.
 */
package com.melnetro.zenvevel.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melnetro.zenvevel.data.RoomTipsInfo;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class RoomTipsDao_Impl implements RoomTipsDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<RoomTipsInfo> insertionAdapter;

  public RoomTipsDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<RoomTipsInfo>(db) {
      @Override
      public String createQuery() {
        // Because of nullif(?, 0), a RoomTipsInfo whose id is still 0 is inserted with NULL,
        // letting SQLite assign a rowid when id is an INTEGER PRIMARY KEY.
        return "INSERT OR ABORT INTO `RoomTipsInfo` (`id`,`send_uid`,`uid`,`user_name`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomTipsInfo value) {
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
  public Completable insert(final RoomTipsInfo userInfo) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Without setTransactionSuccessful, the endTransaction in the finally block rolls back,
        // which is what happens when an OR ABORT conflict throws out of insert.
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
  public Maybe<RoomTipsInfo> findByUid(String sendUid, String uid) {
    final String _sql = "SELECT * FROM ROOMTIPSINFO where send_uid =? AND uid = ? LIMIT 1";
    // Two placeholders; because the statement is released in finalize rather than after the query,
    // the Maybe can be resubscribed with the same ids.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Passing null binds NULL, which the = comparison never matches, so the lookup yields nothing.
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
    return Maybe.fromCallable(new Callable<RoomTipsInfo>() {
      @Override
      public RoomTipsInfo call() throws Exception {
        // The query runs on the subscribing thread, and the cursor is closed in finally even if
        // mapping throws.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indexes are looked up by column name and throw IllegalArgumentException if a column is
          // absent.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSendUid = CursorUtil.getColumnIndexOrThrow(_cursor, "send_uid");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final RoomTipsInfo _result;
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
            _result = new RoomTipsInfo(_tmpSend_uid,_tmpUid,_tmpUser_name);
            // The id is assigned after construction since the constructor takes only send_uid, uid
            // and user_name.
            _result.id = _cursor.getLong(_cursorIndexOfId);
          } else {
            // No row gives null, which Maybe.fromCallable delivers as an empty completion.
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
   * No converters: the columns are a long and three Strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
