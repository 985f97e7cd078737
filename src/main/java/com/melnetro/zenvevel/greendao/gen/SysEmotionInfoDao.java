/*
 * Reads and writes SysEmotionInfo entries in a single SQLite table for greenDAO's AbstractDao. The
 * table has a nullable Long key, one nullable text column and five NOT NULL integer columns. The
 * same order, ordinals 0 to 6, is used by the schema, by bindValues (parameter is ordinal plus
 * one) and by readEntity (column is offset plus ordinal). Inserts let SQLite pick the key when id
 * is null, and updateKeyAfterInsert copies it back into the entity.
 */
package com.melnetro.zenvevel.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.melnetro.zenvevel.greendao.gen.data.SysEmotionInfo;

/**
 * DAO for table "SYS_EMOTION_INFO", in the form greenDAO's generator writes.
 */
public class SysEmotionInfoDao extends AbstractDao<SysEmotionInfo, Long> {

    public static final String TABLENAME = "SYS_EMOTION_INFO";

    /**
     * Properties of entity SysEmotionInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EmojiUrl = new Property(1, String.class, "emojiUrl", false, "EMOJI_URL");
        /**
         * Type, Width, Height, Index and AllTypeEmotions are primitive ints, so none of them can
         * be null in the entity or in the table.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Width = new Property(3, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(4, int.class, "height", false, "HEIGHT");
        /**
         * The column is named INDEX, which is an SQL keyword; createTable quotes every identifier
         * in double quotes, which is what lets SQLite accept it as a column name.
         */
        public final static Property Index = new Property(5, int.class, "index", false, "INDEX");
        public final static Property AllTypeEmotions = new Property(6, int.class, "allTypeEmotions", false, "ALL_TYPE_EMOTIONS");
    }


    public SysEmotionInfoDao(DaoConfig config) {
        super(config);
    }
    
    public SysEmotionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is an empty string when ifNotExists is false, so the plain CREATE TABLE fails
        // if the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_EMOTION_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT  ," + // 0
                "\"EMOJI_URL\" TEXT ," + // 1
                "\"TYPE\" INTEGER NOT NULL ," + // 2
                "\"WIDTH\" INTEGER NOT NULL ," + // 3
                "\"HEIGHT\" INTEGER NOT NULL ," + // 4
                "\"INDEX\" INTEGER NOT NULL ," + // 5
                "\"ALL_TYPE_EMOTIONS\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that was never created throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_EMOTION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SysEmotionInfo entity) {
        // Every parameter is reset first because the statement is reused; emojiUrl, the only
        // nullable field besides id, relies on this to become NULL when it is null.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays NULL, so SQLite assigns the next AUTOINCREMENT row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String emojiUrl = entity.getEmojiUrl();
        if (emojiUrl != null) {
            stmt.bindString(2, emojiUrl);
        }
        // The five int fields, ordinals 2 to 6, are always bound to parameters 3 to 7, widened to
        // long.
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getWidth());
        stmt.bindLong(5, entity.getHeight());
        stmt.bindLong(6, entity.getIndex());
        stmt.bindLong(7, entity.getAllTypeEmotions());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SysEmotionInfo entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep both in step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String emojiUrl = entity.getEmojiUrl();
        if (emojiUrl != null) {
            stmt.bindString(2, emojiUrl);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getWidth());
        stmt.bindLong(5, entity.getHeight());
        stmt.bindLong(6, entity.getIndex());
        stmt.bindLong(7, entity.getAllTypeEmotions());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key column alone, at the entity's first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SysEmotionInfo readEntity(Cursor cursor, int offset) {
        // With offset 7, id is read from column 7, emojiUrl from 8 and allTypeEmotions from 13.
        // Only the first two columns are checked for NULL; the five ints are NOT NULL in the
        // schema.
        SysEmotionInfo entity = new SysEmotionInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // emojiUrl
            cursor.getInt(offset + 2), // type
            cursor.getInt(offset + 3), // width
            cursor.getInt(offset + 4), // height
            cursor.getInt(offset + 5), // index
            cursor.getInt(offset + 6) // allTypeEmotions
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SysEmotionInfo entity, int offset) {
        // Updates an existing instance from the same columns as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmojiUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setWidth(cursor.getInt(offset + 3));
        entity.setHeight(cursor.getInt(offset + 4));
        entity.setIndex(cursor.getInt(offset + 5));
        entity.setAllTypeEmotions(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SysEmotionInfo entity, long rowId) {
        // SQLite's row id equals _id here, so it is written into the entity and returned as its
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SysEmotionInfo entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SysEmotionInfo entity) {
        // Needs a non-null entity; reports whether an id has been assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to refresh existing instances through the setter-based readEntity.
        return true;
    }
    
}
