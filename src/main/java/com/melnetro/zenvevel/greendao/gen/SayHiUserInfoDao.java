/*
 * Persists SayHiUserInfo records in one SQLite table via greenDAO's AbstractDao. The table has
 * twelve columns: the key is a nullable Long, seven are nullable text and four are NOT NULL
 * numbers. Writing goes through bindValues, which fills a reused statement parameter by parameter.
 * Reading goes through readKey and the readEntity methods, which pull the same columns back out of
 * a cursor at a caller-given offset. createTable and dropTable own the schema text, and its column
 * order is the contract the binding and reading code depend on. Keys come from SQLite on insert
 * and are copied back into the entity by updateKeyAfterInsert.
 */
package com.melnetro.zenvevel.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.melnetro.zenvevel.greendao.gen.data.SayHiUserInfo;

/**
 * DAO for table "SAY_HI_USER_INFO", in the form greenDAO's generator writes.
 */
public class SayHiUserInfoDao extends AbstractDao<SayHiUserInfo, Long> {

    public static final String TABLENAME = "SAY_HI_USER_INFO";

    /**
     * Properties of entity SayHiUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property; Long rather than long so an entity not yet inserted can have a null
         * id, which bindValues then leaves as NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SelfTalkId = new Property(1, String.class, "selfTalkId", false, "SELF_TALK_ID");
        public final static Property TargetTalkId = new Property(2, String.class, "targetTalkId", false, "TARGET_TALK_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property HeadPortrait = new Property(4, String.class, "headPortrait", false, "HEAD_PORTRAIT");
        public final static Property Country = new Property(5, String.class, "country", false, "COUNTRY");
        public final static Property Language = new Property(6, String.class, "language", false, "LANGUAGE");
        public final static Property NationCode = new Property(7, String.class, "nationCode", false, "NATION_CODE");
        /**
         * Sex, Vip, IdentStatus and CreateTime are primitives, so their columns are NOT NULL and
         * readEntity reads them without isNull checks.
         */
        public final static Property Sex = new Property(8, int.class, "sex", false, "SEX");
        public final static Property Vip = new Property(9, int.class, "vip", false, "VIP");
        public final static Property IdentStatus = new Property(10, int.class, "identStatus", false, "IDENT_STATUS");
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "CREATE_TIME");
    }


    public SayHiUserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public SayHiUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is prefixed only when requested; without it, creating a table that already
        // exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns appear in Property ordinal order 0 to 11. A new column has to be added at
        // the same position here, in Properties, in both bindValues methods and in both readEntity
        // methods.
        db.execSQL("CREATE TABLE " + constraint + "\"SAY_HI_USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT  ," + // 0
                "\"SELF_TALK_ID\" TEXT ," + // 1
                "\"TARGET_TALK_ID\" TEXT ," + // 2
                "\"NAME\" TEXT ," + // 3
                "\"HEAD_PORTRAIT\" TEXT ," + // 4
                "\"COUNTRY\" TEXT ," + // 5
                "\"LANGUAGE\" TEXT ," + // 6
                "\"NATION_CODE\" TEXT ," + // 7
                "\"SEX\" INTEGER NOT NULL ," + // 8
                "\"VIP\" INTEGER NOT NULL ," + // 9
                "\"IDENT_STATUS\" INTEGER NOT NULL ," + // 10
                "\"CREATE_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes dropping a missing table a no-op; without it execSQL throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAY_HI_USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SayHiUserInfo entity) {
        // Clearing is needed because the statement is reused: any string field left unbound below
        // must come out NULL, not as the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Leaving id unbound inserts NULL into the INTEGER PRIMARY KEY, so SQLite generates
            // the row id.
            stmt.bindLong(1, id);
        }
        // Each string field from here to nationCode follows the same rule: it is bound when
        // non-null, and otherwise left NULL by clearBindings and read back as null.
        String selfTalkId = entity.getSelfTalkId();
        if (selfTalkId != null) {
            stmt.bindString(2, selfTalkId);
        }
        String targetTalkId = entity.getTargetTalkId();
        if (targetTalkId != null) {
            stmt.bindString(3, targetTalkId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        String headPortrait = entity.getHeadPortrait();
        if (headPortrait != null) {
            stmt.bindString(5, headPortrait);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(6, country);
        }
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(7, language);
        }
        String nationCode = entity.getNationCode();
        if (nationCode != null) {
            stmt.bindString(8, nationCode);
        }
        // Parameter numbers are ordinal plus one: sex has ordinal 8 and goes to parameter 9, and
        // createTime has ordinal 11 and goes to 12. The three int fields are widened to long.
        stmt.bindLong(9, entity.getSex());
        stmt.bindLong(10, entity.getVip());
        stmt.bindLong(11, entity.getIdentStatus());
        // createTime is already a long, so it keeps its full 64-bit value.
        stmt.bindLong(12, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SayHiUserInfo entity) {
        // Copy of the DatabaseStatement overload for Android's SQLiteStatement; greenDAO may use
        // either, so both must bind the same parameters in the same order.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String selfTalkId = entity.getSelfTalkId();
        if (selfTalkId != null) {
            stmt.bindString(2, selfTalkId);
        }
        String targetTalkId = entity.getTargetTalkId();
        if (targetTalkId != null) {
            stmt.bindString(3, targetTalkId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        String headPortrait = entity.getHeadPortrait();
        if (headPortrait != null) {
            stmt.bindString(5, headPortrait);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(6, country);
        }
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(7, language);
        }
        String nationCode = entity.getNationCode();
        if (nationCode != null) {
            stmt.bindString(8, nationCode);
        }
        stmt.bindLong(9, entity.getSex());
        stmt.bindLong(10, entity.getVip());
        stmt.bindLong(11, entity.getIdentStatus());
        stmt.bindLong(12, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the start of this entity's block, without building the
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SayHiUserInfo readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read at offset plus i. With offset 0, name (ordinal 3) is
        // column 3; with offset 12 it is column 15, and createTime is column 23. The four trailing
        // numeric columns skip isNull because the schema declares them NOT NULL.
        SayHiUserInfo entity = new SayHiUserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // selfTalkId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // targetTalkId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // headPortrait
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // country
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // language
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nationCode
            cursor.getInt(offset + 8), // sex
            cursor.getInt(offset + 9), // vip
            cursor.getInt(offset + 10), // identStatus
            cursor.getLong(offset + 11) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SayHiUserInfo entity, int offset) {
        // Same column mapping as the constructor call above, applied through setters to an
        // existing instance; the two must stay identical.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSelfTalkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTargetTalkId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeadPortrait(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountry(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLanguage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNationCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSex(cursor.getInt(offset + 8));
        entity.setVip(cursor.getInt(offset + 9));
        entity.setIdentStatus(cursor.getInt(offset + 10));
        // CREATE_TIME is read with getLong; getInt would truncate values beyond the int range.
        entity.setCreateTime(cursor.getLong(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SayHiUserInfo entity, long rowId) {
        // The new row id returned by SQLite equals _id for this table, so it becomes the entity's
        // id and the returned key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SayHiUserInfo entity) {
        // Null-tolerant: a null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SayHiUserInfo entity) {
        // Requires a non-null entity; true only once an id is set, for instance by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because entity fields can be refreshed in place through setters, as the
        // three-argument readEntity does.
        return true;
    }
    
}
