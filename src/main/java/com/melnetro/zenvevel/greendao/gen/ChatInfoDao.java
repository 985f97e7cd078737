/*
 * Maps ChatInfo objects to rows of the CHAT_INFO SQLite table through greenDAO's AbstractDao,
 * which runs the queries and statements and calls back into the methods here. Column order is
 * fixed in three places that must stay in step: the Properties ordinals 0 to 5, the column list in
 * createTable, and the cursor offsets in readKey and readEntity. bindValues uses the same order
 * shifted up by one, because statement parameters start at 1. On insert, the row id that SQLite
 * assigns flows back into the entity through updateKeyAfterInsert, and getKey and hasKey then
 * expose it as the primary key.
 */
package com.melnetro.zenvevel.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.melnetro.zenvevel.data.ChatInfo;

/**
 * DAO for table "CHAT_INFO", in the form greenDAO's generator writes.
 */
public class ChatInfoDao extends AbstractDao<ChatInfo, Long> {

    public static final String TABLENAME = "CHAT_INFO";

    /**
     * Properties of entity ChatInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key (the true argument), and it maps to
         * column "_id" rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TalkId = new Property(1, String.class, "talkId", false, "TALK_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property HeadPortrait = new Property(3, String.class, "headPortrait", false, "HEAD_PORTRAIT");
        public final static Property LastMessage = new Property(4, String.class, "lastMessage", false, "LAST_MESSAGE");
        /**
         * The primitive long.class matches the NOT NULL column and the unconditional bind and read
         * below, unlike the nullable String and Long properties.
         */
        public final static Property UpdateTime = new Property(5, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public ChatInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor and passes its own cloned config, so the DAO shares that
     * session's identity scope.
     */
    public ChatInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on an existing table;
        // OpenHelper.onCreate passes false because it runs only on a fresh database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, a row inserted with a NULL id gets a
        // new rowid, and SQLite never reuses rowids for this table.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT  ," + // 0
                "\"TALK_ID\" TEXT ," + // 1
                "\"NAME\" TEXT ," + // 2
                "\"HEAD_PORTRAIT\" TEXT ," + // 3
                "\"LAST_MESSAGE\" TEXT ," + // 4
                "\"UPDATE_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Discards every stored chat row; DevOpenHelper.onUpgrade reaches this through
        // dropAllTables.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatInfo entity) {
        // Compiled statements are reused, so clearing first makes a parameter skipped below for a
        // null field read as NULL rather than as the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets the AUTOINCREMENT column assign the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String talkId = entity.getTalkId();
        if (talkId != null) {
            stmt.bindString(2, talkId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String headPortrait = entity.getHeadPortrait();
        if (headPortrait != null) {
            stmt.bindString(4, headPortrait);
        }
        String lastMessage = entity.getLastMessage();
        if (lastMessage != null) {
            stmt.bindString(5, lastMessage);
        }
        // Parameter 6 is always bound because updateTime is a primitive and its column is NOT
        // NULL.
        stmt.bindLong(6, entity.getUpdateTime());
    }

    /**
     * Binds the same values as the DatabaseStatement overload, for the plain Android
     * SQLiteStatement path, so both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String talkId = entity.getTalkId();
        if (talkId != null) {
            stmt.bindString(2, talkId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String headPortrait = entity.getHeadPortrait();
        if (headPortrait != null) {
            stmt.bindString(4, headPortrait);
        }
        String lastMessage = entity.getLastMessage();
        if (lastMessage != null) {
            stmt.bindString(5, lastMessage);
        }
        stmt.bindLong(6, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: with offset 0 the key is
        // column 0, and with offset 3 it is column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChatInfo readEntity(Cursor cursor, int offset) {
        // Builds a new instance from six consecutive columns, and isNull turns SQL NULL into Java
        // null; with offset 2, for example, UPDATE_TIME comes from column 7.
        ChatInfo entity = new ChatInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // talkId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headPortrait
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastMessage
            cursor.getLong(offset + 5) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChatInfo entity, int offset) {
        // Refreshes an existing instance in place, reading the same offsets as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTalkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadPortrait(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateTime(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChatInfo entity, long rowId) {
        // Copies SQLite's rowid into the entity: after an insert with a null id that is assigned
        // row 7, getId() returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChatInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatInfo entity) {
        // An entity that has not been inserted yet, and so still has a null id, reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because ChatInfo has setters, which the in-place readEntity and
        // updateKeyAfterInsert depend on.
        return true;
    }
    
}
