/*
 * Persists CountryCode entries in the COUNTRY_CODE table, each identified by its string code and
 * carrying the idd value and four per-language name columns (en, ja, zh_CN, zh_TW). The greenDAO
 * base class calls bindValues when writing, and readEntity and readKey when reading cursor rows.
 * It uses getKey, hasKey and updateKeyAfterInsert to track entities by code, and
 * isEntityUpdateable lets rows be changed in place. The six columns keep the same order in
 * Properties, the CREATE statement, binding and reading.
 */
package com.valvoro.db.publicDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvoro.db.publicDB.model.CountryCode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COUNTRY_CODE".
 */
public class CountryCodeDao extends AbstractDao<CountryCode, String> {

    public static final String TABLENAME = "COUNTRY_CODE";

    /**
     * Properties of entity CountryCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Code is the lookup key and the only NOT NULL column; a plain insert of a second entry
         * with an existing code fails on the primary key.
         */
        public final static Property Code = new Property(0, String.class, "code", true, "CODE");
        public final static Property Idd = new Property(1, String.class, "idd", false, "IDD");
        public final static Property En = new Property(2, String.class, "en", false, "EN");
        public final static Property Ja = new Property(3, String.class, "ja", false, "JA");
        public final static Property Zh_CN = new Property(4, String.class, "zh_CN", false, "ZH_CN");
        public final static Property Zh_TW = new Property(5, String.class, "zh_TW", false, "ZH_TW");
    }

    public CountryCodeDao(DaoConfig config) {
        super(config);
    }

    public CountryCodeDao(DaoConfig config, PublicDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Passing ifNotExists true leaves an existing table untouched; passing false makes a
        // second call fail because the table is already there.
        db.execSQL("CREATE TABLE " + constraint + "\"COUNTRY_CODE\" (" + //
                "\"CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: code
                "\"IDD\" TEXT," + // 1: idd
                "\"EN\" TEXT," + // 2: en
                "\"JA\" TEXT," + // 3: ja
                "\"ZH_CN\" TEXT," + // 4: zh_CN
                "\"ZH_TW\" TEXT);"); // 5: zh_TW
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNTRY_CODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CountryCode entity) {
        // Clearing is needed because null fields are skipped, not bound to NULL. Without it, a
        // reused statement could carry over, for instance, the ja name of the previous entity.
        stmt.clearBindings();

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }

        String idd = entity.getIdd();
        if (idd != null) {
            stmt.bindString(2, idd);
        }

        String en = entity.getEn();
        if (en != null) {
            stmt.bindString(3, en);
        }

        String ja = entity.getJa();
        if (ja != null) {
            stmt.bindString(4, ja);
        }

        String zh_CN = entity.getZh_CN();
        if (zh_CN != null) {
            stmt.bindString(5, zh_CN);
        }

        String zh_TW = entity.getZh_TW();
        if (zh_TW != null) {
            // zh_TW has ordinal 5, so it binds at index 6 and is read back from cursor column
            // offset + 5; all six columns follow this ordinal-plus-one rule.
            stmt.bindString(6, zh_TW);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CountryCode entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CountryCode readEntity(Cursor cursor, int offset) {
        CountryCode entity = new CountryCode();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CountryCode entity, int offset) {
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIdd(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJa(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setZh_CN(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Every column is null-checked, so a country missing a translation comes back with that
        // field null.
        entity.setZh_TW(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(CountryCode entity, long rowId) {
        // rowId is ignored because the key is the code the caller supplied.
        return entity.getCode();
    }

    @Override
    public String getKey(CountryCode entity) {
        if (entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CountryCode entity) {
        // Returns false when code is null; such an entity cannot be inserted, since the unbound
        // parameter becomes NULL and CODE is NOT NULL.
        return entity.getCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
