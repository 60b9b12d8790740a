/*
 * Maps MsgBean objects to the five-column MSG_BEAN table and back, with _id as the key. The
 * ordinals in Properties fix each column's cursor offset and, plus one, its statement parameter,
 * so Properties, createTable, bindValues and readEntity must list the fields in the same order.
 * After an insert, the assigned row id is written into the entity's id.
 */
package com.valvoro.db.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvoro.db.db.model.MsgBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MSG_BEAN".
 */
public class MsgBeanDao extends AbstractDao<MsgBean, Long> {

    public static final String TABLENAME = "MSG_BEAN";

    /**
     * Properties of entity MsgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with true marks id as the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserNo = new Property(1, Long.class, "userNo", false, "USER_NO");
        public final static Property CreateTime = new Property(2, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property AppToken = new Property(3, String.class, "appToken", false, "APP_TOKEN");
        public final static Property JsonStr = new Property(4, String.class, "jsonStr", false, "JSON_STR");
    }

    public MsgBeanDao(DaoConfig config) {
        super(config);
    }

    public MsgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id autoincrements, so a row inserted with a null id gets a fresh key from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_NO\" INTEGER," + // 1: userNo
                "\"CREATE_TIME\" INTEGER," + // 2: createTime
                "\"APP_TOKEN\" TEXT," + // 3: appToken
                "\"JSON_STR\" TEXT);"); // 4: jsonStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgBean entity) {
        // Clears earlier values from the reused statement, so each field skipped below for being
        // null is bound as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // id is ordinal 0 and binds at parameter 1; when it is null, SQLite assigns the key.
            stmt.bindLong(1, id);
        }

        Long userNo = entity.getUserNo();
        if (userNo != null) {
            stmt.bindLong(2, userNo);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime);
        }

        String appToken = entity.getAppToken();
        if (appToken != null) {
            stmt.bindString(4, appToken);
        }

        String jsonStr = entity.getJsonStr();
        if (jsonStr != null) {
            // jsonStr, ordinal 4, is the last parameter, 5, matching the fifth column in
            // createTable.
            stmt.bindString(5, jsonStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column offset + 0 and gives null for a NULL _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MsgBean readEntity(Cursor cursor, int offset) {
        MsgBean entity = new MsgBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MsgBean entity, int offset) {
        // The isNull guards keep NULL columns as null fields, and offsets 0 to 4 follow the
        // ordinals.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserNo(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAppToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJsonStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(MsgBean entity, long rowId) {
        // Writes the new row id back into id, so the entity can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MsgBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgBean entity) {
        // Reads the entity directly, so it needs a non-null entity; a null id means no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
