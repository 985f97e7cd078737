/*
 * Maps EmotionInfo objects to rows of the seven-column EMOTION_INFO table through greenDAO's
 * AbstractDao, which drives queries, inserts, updates and deletes and calls back into the methods
 * here. Properties ordinals 0 to 6, the column list in createTable and the cursor offsets in the
 * read methods share one order, and bind parameters use that order plus one. The id, talkId and
 * emojiUrl fields are nullable. The four int fields are NOT NULL and are always bound and read
 * directly. After an insert, updateKeyAfterInsert stores the new row id in the entity, and getKey
 * and hasKey report it.
 */
package com.melnetro.zenvevel.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.melnetro.zenvevel.greendao.gen.data.EmotionInfo;

/**
 * DAO for table "EMOTION_INFO", in the form greenDAO's generator writes.
 */
public class EmotionInfoDao extends AbstractDao<EmotionInfo, Long> {

    public static final String TABLENAME = "EMOTION_INFO";

    /**
     * Properties of entity EmotionInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TalkId = new Property(1, String.class, "talkId", false, "TALK_ID");
        public final static Property EmojiUrl = new Property(2, String.class, "emojiUrl", false, "EMOJI_URL");
        /**
         * Type, Width, Height and Sort use the primitive int.class, which matches their NOT NULL
         * columns and the bind and read calls below that skip null checks.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Width = new Property(4, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(5, int.class, "height", false, "HEIGHT");
        public final static Property Sort = new Property(6, int.class, "sort", false, "SORT");
    }


    public EmotionInfoDao(DaoConfig config) {
        super(config);
    }
    
    public EmotionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A NULL _id on insert lets AUTOINCREMENT assign a rowid, and SQLite never reuses rowids
        // for this table.
        db.execSQL("CREATE TABLE " + constraint + "\"EMOTION_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT  ," + // 0
                "\"TALK_ID\" TEXT ," + // 1
                "\"EMOJI_URL\" TEXT ," + // 2
                "\"TYPE\" INTEGER NOT NULL ," + // 3
                "\"WIDTH\" INTEGER NOT NULL ," + // 4
                "\"HEIGHT\" INTEGER NOT NULL ," + // 5
                "\"SORT\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes every emotion row; DevOpenHelper.onUpgrade calls this through dropAllTables.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOTION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmotionInfo entity) {
        // Statements are reused, so clearing first keeps a skipped nullable parameter NULL instead
        // of holding the last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving parameter 1 unbound for a null id lets SQLite choose the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String talkId = entity.getTalkId();
        if (talkId != null) {
            stmt.bindString(2, talkId);
        }
        String emojiUrl = entity.getEmojiUrl();
        if (emojiUrl != null) {
            stmt.bindString(3, emojiUrl);
        }
        // The int values widen to long for bindLong; parameters 4 to 7 correspond to ordinals 3 to
        // 6.
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getWidth());
        stmt.bindLong(6, entity.getHeight());
        stmt.bindLong(7, entity.getSort());
    }

    /**
     * Mirrors the DatabaseStatement overload for the Android SQLiteStatement path, so edits must
     * go to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmotionInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String talkId = entity.getTalkId();
        if (talkId != null) {
            stmt.bindString(2, talkId);
        }
        String emojiUrl = entity.getEmojiUrl();
        if (emojiUrl != null) {
            stmt.bindString(3, emojiUrl);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getWidth());
        stmt.bindLong(6, entity.getHeight());
        stmt.bindLong(7, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns: with offset 0 it is column 0, and with
        // offset 5 it is column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EmotionInfo readEntity(Cursor cursor, int offset) {
        // Reads seven consecutive columns starting at offset; with offset 0, sort comes from
        // column 6. Only the three nullable columns get an isNull check.
        EmotionInfo entity = new EmotionInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // talkId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // emojiUrl
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // width
            cursor.getInt(offset + 5), // height
            cursor.getInt(offset + 6) // sort
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EmotionInfo entity, int offset) {
        // Overwrites every field of an existing instance, using the same offsets as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTalkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmojiUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setWidth(cursor.getInt(offset + 4));
        entity.setHeight(cursor.getInt(offset + 5));
        entity.setSort(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EmotionInfo entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so an insert that gets row 12 leaves
        // getId() returning 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EmotionInfo entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmotionInfo entity) {
        // An entity whose id is still null, because it has not been inserted, reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because the entity has setters, which updateKeyAfterInsert and the in-place
        // readEntity rely on.
        return true;
    }
    
}
