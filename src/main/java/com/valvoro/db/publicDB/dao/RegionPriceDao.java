/*
 * Reads and writes RegionPrice rows of the REGION_PRICE table for greenDAO, one row per HASC code.
 * The seven columns keep one order across the Properties ordinals, createTable, the 1-based bind
 * indexes and the cursor offsets, so changing one means changing the rest. Cny and Usd are
 * nullable Doubles, while Size and UpdateTime are primitive longs stored in NOT NULL columns.
 */
package com.valvoro.db.publicDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvoro.db.publicDB.model.RegionPrice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REGION_PRICE".
 */
public class RegionPriceDao extends AbstractDao<RegionPrice, String> {

    public static final String TABLENAME = "REGION_PRICE";

    /**
     * Properties of entity RegionPrice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable and readEntity; Hasc alone is
         * the primary key.
         */
        public final static Property Hasc = new Property(0, String.class, "hasc", true, "HASC");
        public final static Property Proid = new Property(1, String.class, "proid", false, "PROID");
        public final static Property Cny = new Property(2, Double.class, "cny", false, "CNY");
        public final static Property Usd = new Property(3, Double.class, "usd", false, "USD");
        /**
         * The primitive long means the entity always holds a value, which is why SIZE and
         * UPDATE_TIME are NOT NULL.
         */
        public final static Property Size = new Property(4, long.class, "size", false, "SIZE");
        public final static Property Md5 = new Property(5, String.class, "md5", false, "MD5");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public RegionPriceDao(DaoConfig config) {
        super(config);
    }

    public RegionPriceDao(DaoConfig config, PublicDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept as it is instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REGION_PRICE\" (" + //
                "\"HASC\" TEXT PRIMARY KEY NOT NULL ," + // 0: hasc
                "\"PROID\" TEXT," + // 1: proid
                "\"CNY\" REAL," + // 2: cny
                "\"USD\" REAL," + // 3: usd
                "\"SIZE\" INTEGER NOT NULL," + // 4: size
                "\"MD5\" TEXT," + // 5: md5
                "\"UPDATE_TIME\" INTEGER NOT NULL);"); // 6: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REGION_PRICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RegionPrice entity) {
        // Statements are reused, so old bindings are cleared first; a null field below then stays
        // unbound and is saved as NULL.
        stmt.clearBindings();

        String hasc = entity.getHasc();
        if (hasc != null) {
            stmt.bindString(1, hasc);
        }

        String proid = entity.getProid();
        if (proid != null) {
            stmt.bindString(2, proid);
        }

        Double cny = entity.getCny();
        if (cny != null) {
            // bindDouble unboxes the Double. A null price is skipped and stored as NULL, which
            // stays distinct from a price of 0.
            stmt.bindDouble(3, cny);
        }

        Double usd = entity.getUsd();
        if (usd != null) {
            stmt.bindDouble(4, usd);
        }

        // Size is bound even when it is 0, since the primitive has no null state.
        stmt.bindLong(5, entity.getSize());

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(6, md5);
        }

        // UpdateTime has ordinal 6, so it binds at index 7.
        stmt.bindLong(7, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RegionPrice entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public RegionPrice readEntity(Cursor cursor, int offset) {
        RegionPrice entity = new RegionPrice();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RegionPrice entity, int offset) {
        // Column i is read at offset + i, so with offset 2 CNY is column 4 and UPDATE_TIME is
        // column 8.
        entity.setHasc(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCny(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setUsd(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        // Size and UpdateTime are read with no isNull check, matching their NOT NULL columns.
        entity.setSize(cursor.getLong(offset + 4));
        entity.setMd5(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final String updateKeyAfterInsert(RegionPrice entity, long rowId) {
        // The key is the HASC code the caller set, so the SQLite rowId is not used.
        return entity.getHasc();
    }

    @Override
    public String getKey(RegionPrice entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getHasc();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RegionPrice entity) {
        // Needs a non-null entity, and is true only once a HASC code is set.
        return entity.getHasc() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows update and refresh of loaded rows, matched by HASC.
        return true;
    }

}
