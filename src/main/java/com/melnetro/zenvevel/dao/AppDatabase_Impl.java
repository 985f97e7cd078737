/*
 * Implements AppDatabase's Room plumbing for its three tables. createOpenHelper gives the SQLite
 * helper a RoomOpenHelper delegate that creates, drops, opens and checks the schema.
 * createInvalidationTracker names the tables whose writes are reported to observers. The three DAO
 * getters each build one implementation on first use. Opening the file runs the delegate first:
 * onOpen stores the connection in mDatabase and starts the tracker before any DAO query touches
 * the tables, and clearAllTables empties all three tables in one transaction and then compacts the
 * file.
 */
package com.melnetro.zenvevel.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AppDatabase, in the form its compiler writes. Each table has an
 * auto-increment id and the three text columns of its entity.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile and is filled once by its getter's double-checked lock, so a thread
   * reading it outside the lock sees either null or a fully built DAO.
   */
  private volatile RongUserDao _rongUserDao;

  private volatile RongWarningDao _rongWarningDao;

  private volatile RoomTipsDao _roomTipsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 here must equal @Database(version = 1); the two hash strings passed after the
    // delegate are what Room compares with the hash stored in room_master_table to tell whether an
    // existing file has this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs only when the file is new, and IF NOT EXISTS keeps a repeat run from failing. The
        // three tables share one shape: an AUTOINCREMENT id, which SQLite does not reuse after
        // deletes, and nullable send_uid, uid and user_name text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RongUserInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `send_uid` TEXT, `uid` TEXT, `user_name` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `RongWarningInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `send_uid` TEXT, `uid` TEXT, `user_name` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `RoomTipsInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `send_uid` TEXT, `uid` TEXT, `user_name` TEXT)");
        // room_master_table keeps the schema hash in a single fixed row; INSERT OR REPLACE keeps
        // it at one row, and later opens read it back to check the schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7d5c2e0a1f34c6d8e9f0a1b2c3d4e5f')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the three entity tables are dropped; room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `RongUserInfo`");
        db.execSQL("DROP TABLE IF EXISTS `RongWarningInfo`");
        db.execSQL("DROP TABLE IF EXISTS `RoomTipsInfo`");
        // mCallbacks is read once into a local, so the null check and the loop see the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after createAllTables on a new file; AppDatabase.getInstance's builder adds no
        // callbacks, so this loop finds none there.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored and the invalidation tracker started before any onOpen callback
        // runs, so callbacks and DAOs meet an initialised database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops full-text-search sync triggers before a migration; none of these tables is a
        // full-text table, so there is nothing for it to remove.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Only id is NOT NULL and holds primary-key position 1; the text columns have position 0
        // (outside the key) and may be null, as in the CREATE statements above.
        final HashMap<String, TableInfo.Column> _columnsRongUserInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsRongUserInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRongUserInfo.put("send_uid", new TableInfo.Column("send_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRongUserInfo.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRongUserInfo.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRongUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRongUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRongUserInfo = new TableInfo("RongUserInfo", _columnsRongUserInfo, _foreignKeysRongUserInfo, _indicesRongUserInfo);
        final TableInfo _existingRongUserInfo = TableInfo.read(db, "RongUserInfo");
        // TableInfo.equals compares columns, foreign keys and indices. For example, a file whose
        // RongUserInfo lacked user_name fails here with the Expected/Found text, the later tables
        // are not checked, and Room refuses to open the database.
        if (!_infoRongUserInfo.equals(_existingRongUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "RongUserInfo(com.melnetro.zenvevel.data.RongUserInfo).\n"
                  + " Expected:\n" + _infoRongUserInfo + "\n"
                  + " Found:\n" + _existingRongUserInfo);
        }
        // Same check for the warning table; a change to an entity's columns has to appear in its
        // CREATE statement, its map here and the entity alike.
        final HashMap<String, TableInfo.Column> _columnsRongWarningInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsRongWarningInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRongWarningInfo.put("send_uid", new TableInfo.Column("send_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRongWarningInfo.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRongWarningInfo.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRongWarningInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRongWarningInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRongWarningInfo = new TableInfo("RongWarningInfo", _columnsRongWarningInfo, _foreignKeysRongWarningInfo, _indicesRongWarningInfo);
        final TableInfo _existingRongWarningInfo = TableInfo.read(db, "RongWarningInfo");
        if (!_infoRongWarningInfo.equals(_existingRongWarningInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "RongWarningInfo(com.melnetro.zenvevel.data.RongWarningInfo).\n"
                  + " Expected:\n" + _infoRongWarningInfo + "\n"
                  + " Found:\n" + _existingRongWarningInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsRoomTipsInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsRoomTipsInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomTipsInfo.put("send_uid", new TableInfo.Column("send_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomTipsInfo.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomTipsInfo.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomTipsInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomTipsInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomTipsInfo = new TableInfo("RoomTipsInfo", _columnsRoomTipsInfo, _foreignKeysRoomTipsInfo, _indicesRoomTipsInfo);
        final TableInfo _existingRoomTipsInfo = TableInfo.read(db, "RoomTipsInfo");
        if (!_infoRoomTipsInfo.equals(_existingRoomTipsInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "RoomTipsInfo(com.melnetro.zenvevel.data.RoomTipsInfo).\n"
                  + " Expected:\n" + _infoRoomTipsInfo + "\n"
                  + " Found:\n" + _existingRoomTipsInfo);
        }
        // Reached only when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b7d5c2e0a1f34c6d8e9f0a1b2c3d4e5f", "f5e4d3c2b1a0f9e8d6c43f1a0e2c5d7b");
    // The helper takes the file name from the configuration, which AppDatabase's builder sets to
    // rong_user.db, and the callback above, which drives creation, upgrade and opening.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables or views, so both maps are empty, and observers
    // registered on one of the three named tables are told of writes to it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RongUserInfo","RongWarningInfo","RoomTipsInfo");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RongUserInfo`");
      _db.execSQL("DELETE FROM `RongWarningInfo`");
      _db.execSQL("DELETE FROM `RoomTipsInfo`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if a delete throws. The checkpoint then copies the write-ahead
      // log into the file, and VACUUM shrinks the file; VACUUM is skipped while an outer
      // transaction is still open, because SQLite does not allow it inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO implementation reports the type converters it needs, so Room can check that the
    // builder supplies them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RongUserDao.class, RongUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RongWarningDao.class, RongWarningDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoomTipsDao.class, RoomTipsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The schema has only version 1, so there are no auto-migration specs or auto-migrations to
    // return.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public RongUserDao userDao() {
    // Once set, the DAO is returned without locking; otherwise the lock makes sure only one
    // RongUserDao_Impl is built per database.
    if (_rongUserDao != null) {
      return _rongUserDao;
    } else {
      synchronized(this) {
        if(_rongUserDao == null) {
          _rongUserDao = new RongUserDao_Impl(this);
        }
        return _rongUserDao;
      }
    }
  }

  @Override
  public RongWarningDao warningDao() {
    // Same lazy single instance for the warning DAO.
    if (_rongWarningDao != null) {
      return _rongWarningDao;
    } else {
      synchronized(this) {
        if(_rongWarningDao == null) {
          _rongWarningDao = new RongWarningDao_Impl(this);
        }
        return _rongWarningDao;
      }
    }
  }

  @Override
  public RoomTipsDao tipsDao() {
    // Same lazy single instance for the tips DAO.
    if (_roomTipsDao != null) {
      return _roomTipsDao;
    } else {
      synchronized(this) {
        if(_roomTipsDao == null) {
          _roomTipsDao = new RoomTipsDao_Impl(this);
        }
        return _roomTipsDao;
      }
    }
  }
}
