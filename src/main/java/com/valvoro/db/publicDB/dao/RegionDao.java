/*
 * Maps Region rows of the REGION table for greenDAO, keyed by the HASC string. Hasc is declared as
 * a PrefixProperty, so a query can select a code and every code below it through likeStart. The
 * Properties ordinals, the column order in createTable, the bind indexes (ordinal + 1) and the
 * cursor offsets share one four-column order and must change together.
 */
package com.valvoro.db.publicDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvoro.db.publicDB.model.Region;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REGION".
 */
public class RegionDao extends AbstractDao<Region, String> {

    public static final String TABLENAME = "REGION";

    /**
     * Properties of entity Region.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Hasc.likeStart("CN.GD") builds HASC LIKE 'CN.GD%', which matches CN.GD and CN.GD.SZ but
         * not CN.
         */
        public final static PrefixProperty Hasc = new PrefixProperty(0, String.class, "hasc", true, "HASC");
        public final static Property LocalName = new Property(1, String.class, "localName", false, "LOCAL_NAME");
        public final static Property EnName = new Property(2, String.class, "enName", false, "EN_NAME");
        /**
         * Last is a nullable Long, so the LAST column allows NULL and readEntity checks it with
         * isNull.
         */
        public final static Property Last = new Property(3, Long.class, "last", false, "LAST");
    }

    public RegionDao(DaoConfig config) {
        super(config);
    }

    public RegionDao(DaoConfig config, PublicDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REGION\" (" + //
                "\"HASC\" TEXT PRIMARY KEY NOT NULL ," + // 0: hasc
                "\"LOCAL_NAME\" TEXT," + // 1: localName
                "\"EN_NAME\" TEXT," + // 2: enName
                "\"LAST\" INTEGER);"); // 3: last
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REGION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Region entity) {
        // Statements are reused, so bindings are cleared first; a null field is then left unbound
        // and saved as NULL.
        stmt.clearBindings();

        String hasc = entity.getHasc();
        if (hasc != null) {
            // A null hasc stays unbound, and the NOT NULL primary key then rejects the row.
            stmt.bindString(1, hasc);
        }

        String localName = entity.getLocalName();
        if (localName != null) {
            stmt.bindString(2, localName);
        }

        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(3, enName);
        }

        Long last = entity.getLast();
        if (last != null) {
            stmt.bindLong(4, last);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Region entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Region readEntity(Cursor cursor, int offset) {
        Region entity = new Region();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Region entity, int offset) {
        // Column i is read at offset + i, so with offset 0 LAST is column 3. All four columns
        // check isNull, since every field of the entity is nullable.
        entity.setHasc(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLocalName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLast(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(Region entity, long rowId) {
        // The key is the stored HASC code, so the SQLite rowId is not used.
        return entity.getHasc();
    }

    @Override
    public String getKey(Region entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getHasc();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Region entity) {
        // Needs a non-null entity, and is true only once a HASC code is set.
        return entity.getHasc() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows update and refresh of loaded regions, matched by HASC.
        return true;
    }

}
