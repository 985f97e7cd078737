/*
 * Maps LockNewFunctionInfo objects to rows of one SQLite table through greenDAO's AbstractDao,
 * which calls these methods to write and read rows. createTable and dropTable manage the schema.
 * bindValues copies an entity into a prepared statement, and readKey and the two readEntity
 * methods turn cursor rows back into entities. Three places share each column's position and must
 * stay in step: the Property ordinal, the bind index (ordinal plus one) and the cursor column
 * (offset plus ordinal). After an insert, updateKeyAfterInsert stores the new row id in the entity
 * so later updates and deletes can find the row.
 */
package com.melnetro.zenvevel.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.melnetro.zenvevel.greendao.gen.data.LockNewFunctionInfo;

/**
 * DAO for table "LOCK_NEW_FUNCTION_INFO", in the form greenDAO's generator writes.
 */
public class LockNewFunctionInfoDao extends AbstractDao<LockNewFunctionInfo, Long> {

    public static final String TABLENAME = "LOCK_NEW_FUNCTION_INFO";

    /**
     * Properties of entity LockNewFunctionInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; the boxed Long type lets an entity carry a null id before
         * it has been inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TalkId = new Property(1, String.class, "talkId", false, "TALK_ID");
        public final static Property OtherTalkId = new Property(2, String.class, "otherTalkId", false, "OTHER_TALK_ID");
        /**
         * A primitive int property, so its column is declared NOT NULL and is read without a null
         * check; the other three properties are object types and may be null.
         */
        public final static Property HasReceiveMsgTimes = new Property(3, int.class, "hasReceiveMsgTimes", false, "HAS_RECEIVE_MSG_TIMES");
    }


    public LockNewFunctionInfoDao(DaoConfig config) {
        super(config);
    }
    
    public LockNewFunctionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the CREATE is skipped when the table already exists, so the call
        // does not fail on a database that already has it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCK_NEW_FUNCTION_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT  ," + // 0
                "\"TALK_ID\" TEXT ," + // 1
                "\"OTHER_TALK_ID\" TEXT ," + // 2
                "\"HAS_RECEIVE_MSG_TIMES\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCK_NEW_FUNCTION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LockNewFunctionInfo entity) {
        // greenDAO reuses prepared statements, so clearing first resets every parameter to NULL;
        // without it a null talkId or otherTalkId would keep the value bound for the previous
        // entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns a fresh row id to the INTEGER
        // PRIMARY KEY column on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String talkId = entity.getTalkId();
        if (talkId != null) {
            stmt.bindString(2, talkId);
        }
        String otherTalkId = entity.getOtherTalkId();
        if (otherTalkId != null) {
            stmt.bindString(3, otherTalkId);
        }
        // The count is widened from int to long for binding; being primitive it is always bound,
        // never left NULL.
        stmt.bindLong(4, entity.getHasReceiveMsgTimes());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LockNewFunctionInfo entity) {
        // Same bindings as the DatabaseStatement overload above, but for Android's own
        // SQLiteStatement; both must be changed together or the two write paths would store
        // different rows.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String talkId = entity.getTalkId();
        if (talkId != null) {
            stmt.bindString(2, talkId);
        }
        String otherTalkId = entity.getOtherTalkId();
        if (otherTalkId != null) {
            stmt.bindString(3, otherTalkId);
        }
        stmt.bindLong(4, entity.getHasReceiveMsgTimes());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, so it is read at offset itself; a NULL there gives
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LockNewFunctionInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: with offset 3, id comes from
        // column 3 and hasReceiveMsgTimes from column 6. The last column is read with getInt and
        // no isNull check because the schema makes it NOT NULL.
        LockNewFunctionInfo entity = new LockNewFunctionInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // talkId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // otherTalkId
            cursor.getInt(offset + 3) // hasReceiveMsgTimes
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LockNewFunctionInfo entity, int offset) {
        // Refills an existing instance from the same columns instead of allocating a new one, so
        // each setter here must read the same column as the matching constructor argument above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTalkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOtherTalkId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHasReceiveMsgTimes(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LockNewFunctionInfo entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the row id SQLite returns is the _id value itself, so
        // it is both stored in the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LockNewFunctionInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LockNewFunctionInfo entity) {
        // Unlike getKey this dereferences entity without a check, so the entity must not be null;
        // a null id means no key has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh an existing instance through the readEntity
        // overload that takes an entity, which relies on the setters used there.
        return true;
    }
    
}
