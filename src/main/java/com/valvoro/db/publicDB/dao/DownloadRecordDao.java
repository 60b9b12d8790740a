/*
 * Records downloads in the DOWNLOAD_RECORD table, one row per hasc string key holding a download
 * time, an isFree integer and a countries string. AbstractDao routes writes through bindValues and
 * reads through readKey and readEntity. Identity checks go through getKey, hasKey and
 * updateKeyAfterInsert, all keyed by hasc, and a plain insert of a second record with the same
 * hasc fails on the primary key. The column order hasc, downloadTime, isFree, countries must stay
 * aligned across every method.
 */
package com.valvoro.db.publicDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvoro.db.publicDB.model.DownloadRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_RECORD".
 */
public class DownloadRecordDao extends AbstractDao<DownloadRecord, String> {

    public static final String TABLENAME = "DOWNLOAD_RECORD";

    /**
     * Properties of entity DownloadRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static PrefixProperty Hasc = new PrefixProperty(0, String.class, "hasc", true, "HASC");
        public final static Property DownloadTime = new Property(1, Long.class, "downloadTime", false, "DOWNLOAD_TIME");
        public final static Property IsFree = new Property(2, Integer.class, "isFree", false, "IS_FREE");
        public final static Property Countries = new Property(3, String.class, "countries", false, "COUNTRIES");
    }

    public DownloadRecordDao(DaoConfig config) {
        super(config);
    }

    public DownloadRecordDao(DaoConfig config, PublicDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DOWNLOAD_TIME and IS_FREE are plain INTEGER columns without NOT NULL, so either may be
        // absent in a stored row.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_RECORD\" (" + //
                "\"HASC\" TEXT PRIMARY KEY NOT NULL ," + // 0: hasc
                "\"DOWNLOAD_TIME\" INTEGER," + // 1: downloadTime
                "\"IS_FREE\" INTEGER," + // 2: isFree
                "\"COUNTRIES\" TEXT);"); // 3: countries
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadRecord entity) {
        // Bindings are cleared first because any null field is left unbound. A reused statement
        // would otherwise keep the previous record's value, such as its downloadTime, in that
        // slot.
        stmt.clearBindings();

        String hasc = entity.getHasc();
        if (hasc != null) {
            stmt.bindString(1, hasc);
        }

        Long downloadTime = entity.getDownloadTime();
        if (downloadTime != null) {
            stmt.bindLong(2, downloadTime);
        }

        Integer isFree = entity.getIsFree();
        if (isFree != null) {
            // isFree is an Integer widened to long for binding and read back with getInt, so a
            // value such as 1 round-trips unchanged.
            stmt.bindLong(3, isFree);
        }

        String countries = entity.getCountries();
        if (countries != null) {
            stmt.bindString(4, countries);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DownloadRecord readEntity(Cursor cursor, int offset) {
        DownloadRecord entity = new DownloadRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadRecord entity, int offset) {
        entity.setHasc(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // downloadTime is read with getLong to keep the full 64-bit value; with offset 0 it comes
        // from column 1 and countries from column 3.
        entity.setDownloadTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIsFree(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCountries(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(DownloadRecord entity, long rowId) {
        // The hasc set by the caller is the key, so rowId is not used.
        return entity.getHasc();
    }

    @Override
    public String getKey(DownloadRecord entity) {
        if (entity != null) {
            return entity.getHasc();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadRecord entity) {
        return entity.getHasc() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
