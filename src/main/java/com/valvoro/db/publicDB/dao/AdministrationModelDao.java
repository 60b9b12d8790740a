/*
 * Stores AdministrationModel objects in the ADMINISTRATION_MODEL table, one row per hasc string
 * key with three optional name columns. greenDAO's AbstractDao calls bindValues to fill insert and
 * update statements and readEntity to turn cursor rows back into objects. It uses getKey, hasKey
 * and updateKeyAfterInsert to identify rows by hasc. Column positions 0 to 3 must stay the same in
 * Properties, createTable, bindValues and readEntity.
 */
package com.valvoro.db.publicDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvoro.db.publicDB.model.AdministrationModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADMINISTRATION_MODEL".
 */
public class AdministrationModelDao extends AbstractDao<AdministrationModel, String> {

    public static final String TABLENAME = "ADMINISTRATION_MODEL";

    /**
     * Properties of entity AdministrationModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key has no default, so a row is identified only by the hasc the caller sets,
         * never by a generated number.
         */
        public final static Property Hasc = new Property(0, String.class, "hasc", true, "HASC");
        public final static Property CnName = new Property(1, String.class, "cnName", false, "CN_NAME");
        public final static Property EnName = new Property(2, String.class, "enName", false, "EN_NAME");
        public final static Property LocalName = new Property(3, String.class, "localName", false, "LOCAL_NAME");
    }

    public AdministrationModelDao(DaoConfig config) {
        super(config);
    }

    public AdministrationModelDao(DaoConfig config, PublicDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only HASC carries NOT NULL; the three name columns accept NULL, matching the null checks
        // in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"ADMINISTRATION_MODEL\" (" + //
                "\"HASC\" TEXT PRIMARY KEY NOT NULL ," + // 0: hasc
                "\"CN_NAME\" TEXT," + // 1: cnName
                "\"EN_NAME\" TEXT," + // 2: enName
                "\"LOCAL_NAME\" TEXT);"); // 3: localName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADMINISTRATION_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdministrationModel entity) {
        // Parameters are cleared before binding because null names are skipped rather than bound.
        // On a reused statement, a name from the previously bound entity would otherwise remain in
        // that slot.
        stmt.clearBindings();

        String hasc = entity.getHasc();
        if (hasc != null) {
            // An entity whose hasc is null leaves parameter 1 unbound, that is NULL, so inserting
            // it violates the NOT NULL primary key and the statement fails.
            stmt.bindString(1, hasc);
        }

        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(2, cnName);
        }

        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(3, enName);
        }

        String localName = entity.getLocalName();
        if (localName != null) {
            // Parameter indexes are the property ordinal plus one: localName has ordinal 3 and is
            // bound at index 4.
            stmt.bindString(4, localName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdministrationModel entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AdministrationModel readEntity(Cursor cursor, int offset) {
        AdministrationModel entity = new AdministrationModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdministrationModel entity, int offset) {
        // Each column is read at offset plus its ordinal and checked with isNull first, so a NULL
        // column sets the field to null explicitly. With offset 2, localName is read from column
        // 5.
        entity.setHasc(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCnName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(AdministrationModel entity, long rowId) {
        // rowId is not used because the key is the hasc already on the entity.
        return entity.getHasc();
    }

    @Override
    public String getKey(AdministrationModel entity) {
        if (entity != null) {
            return entity.getHasc();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdministrationModel entity) {
        return entity.getHasc() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
