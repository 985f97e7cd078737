/*
 * Translates WordChatFreeTimesInfo entities to and from rows of one SQLite table under greenDAO's
 * AbstractDao. Each row has a nullable Long key, two nullable text columns and one NOT NULL
 * integer, freeTimes. Writing fills a reused prepared statement in bindValues. Reading rebuilds or
 * refreshes an entity from a cursor starting at a given column offset, and after an insert the
 * generated row id is written back as the entity's id. Column order is shared by createTable,
 * Properties, bindValues and readEntity, so any change to one needs the same change in all.
 */
package com.melnetro.zenvevel.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.melnetro.zenvevel.greendao.gen.data.WordChatFreeTimesInfo;

/**
 * DAO for table "WORD_CHAT_FREE_TIMES_INFO", in the form greenDAO's generator writes.
 */
public class WordChatFreeTimesInfoDao extends AbstractDao<WordChatFreeTimesInfo, Long> {

    public static final String TABLENAME = "WORD_CHAT_FREE_TIMES_INFO";

    /**
     * Properties of entity WordChatFreeTimesInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TalkId = new Property(1, String.class, "talkId", false, "TALK_ID");
        public final static Property AnchorTalkId = new Property(2, String.class, "anchorTalkId", false, "ANCHOR_TALK_ID");
        /**
         * freeTimes is a primitive int, so its column is NOT NULL and it has no null state; an
         * entity always binds a number here.
         */
        public final static Property FreeTimes = new Property(3, int.class, "freeTimes", false, "FREE_TIMES");
    }


    public WordChatFreeTimesInfoDao(DaoConfig config) {
        super(config);
    }
    
    public WordChatFreeTimesInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // "IF NOT EXISTS " is added only when asked for, which makes repeated creation harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WORD_CHAT_FREE_TIMES_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT  ," + // 0
                "\"TALK_ID\" TEXT ," + // 1
                "\"ANCHOR_TALK_ID\" TEXT ," + // 2
                "\"FREE_TIMES\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORD_CHAT_FREE_TIMES_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WordChatFreeTimesInfo entity) {
        // Reset first: the statement is reused, and an unbound talkId or anchorTalkId must end up
        // NULL rather than keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unbound id means NULL for the INTEGER PRIMARY KEY, so SQLite generates one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String talkId = entity.getTalkId();
        if (talkId != null) {
            stmt.bindString(2, talkId);
        }
        String anchorTalkId = entity.getAnchorTalkId();
        if (anchorTalkId != null) {
            stmt.bindString(3, anchorTalkId);
        }
        // freeTimes is always bound, widened to long, at parameter 4 (ordinal 3 plus one).
        stmt.bindLong(4, entity.getFreeTimes());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WordChatFreeTimesInfo entity) {
        // Must match the DatabaseStatement overload, since greenDAO may write through either
        // statement type.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String talkId = entity.getTalkId();
        if (talkId != null) {
            stmt.bindString(2, talkId);
        }
        String anchorTalkId = entity.getAnchorTalkId();
        if (anchorTalkId != null) {
            stmt.bindString(3, anchorTalkId);
        }
        stmt.bindLong(4, entity.getFreeTimes());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key alone; a NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WordChatFreeTimesInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's block begins: with offset 4, talkId comes from column 5
        // and freeTimes from column 7. freeTimes is read with getInt without an isNull check
        // because of NOT NULL.
        WordChatFreeTimesInfo entity = new WordChatFreeTimesInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // talkId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // anchorTalkId
            cursor.getInt(offset + 3) // freeTimes
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WordChatFreeTimesInfo entity, int offset) {
        // Same mapping as the constructor arguments above, applied through setters on an existing
        // object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTalkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnchorTalkId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFreeTimes(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WordChatFreeTimesInfo entity, long rowId) {
        // The returned row id is the _id value, so the entity is given it as its id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WordChatFreeTimesInfo entity) {
        // A null entity produces a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WordChatFreeTimesInfo entity) {
        // Dereferences entity directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Setters exist for every field, so greenDAO may refresh loaded entities in place.
        return true;
    }
    
}
