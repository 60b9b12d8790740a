/*
 * Maps OfflinePackage objects to rows of the OFFLINE_PACKAGE table for greenDAO, keyed by the
 * geohash string. AbstractDao calls bindValues to write an entity, and readKey and readEntity to
 * read one back. The Properties ordinals, the column order in createTable, the 1-based bind
 * indexes and the cursor offsets all follow one eight-column order, so adding or moving a column
 * means changing all four together.
 */
package com.valvoro.db.publicDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvoro.db.publicDB.model.OfflinePackage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OFFLINE_PACKAGE".
 */
public class OfflinePackageDao extends AbstractDao<OfflinePackage, String> {

    public static final String TABLENAME = "OFFLINE_PACKAGE";

    /**
     * Properties of entity OfflinePackage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must equal the column's position in createTable and readEntity. A primitive
         * type here (long, double) goes with a NOT NULL column.
         */
        public final static Property Geohash = new Property(0, String.class, "geohash", true, "GEOHASH");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property CnName = new Property(2, String.class, "cnName", false, "CN_NAME");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property Hasc = new Property(4, String.class, "hasc", false, "HASC");
        public final static Property TidalId = new Property(5, long.class, "tidalId", false, "TIDAL_ID");
        public final static Property Latitude = new Property(6, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(7, double.class, "longitude", false, "LONGITUDE");
    }

    public OfflinePackageDao(DaoConfig config) {
        super(config);
    }

    public OfflinePackageDao(DaoConfig config, PublicDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is, so the call can run on every
        // open; with false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"OFFLINE_PACKAGE\" (" + //
                "\"GEOHASH\" TEXT PRIMARY KEY NOT NULL ," + // 0: geohash
                "\"NAME\" TEXT," + // 1: name
                "\"CN_NAME\" TEXT," + // 2: cnName
                "\"TYPE\" INTEGER," + // 3: type
                "\"HASC\" TEXT," + // 4: hasc
                "\"TIDAL_ID\" INTEGER NOT NULL," + // 5: tidalId
                "\"LATITUDE\" REAL NOT NULL," + // 6: latitude
                "\"LONGITUDE\" REAL NOT NULL);"); // 7: longitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFFLINE_PACKAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflinePackage entity) {
        // Compiled statements are reused between entities, so old bindings are cleared first. A
        // null field below is then left unbound and saved as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        String geohash = entity.getGeohash();
        if (geohash != null) {
            // Bind indexes are ordinal + 1 because SQL parameters count from 1: geohash, ordinal
            // 0, binds at 1, and longitude, ordinal 7, binds at 8. A null geohash stays unbound,
            // and the NOT NULL primary key then rejects the row.
            stmt.bindString(1, geohash);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String cnName = entity.getCnName();
        if (cnName != null) {
            stmt.bindString(3, cnName);
        }

        Integer type = entity.getType();
        if (type != null) {
            // The Integer is unboxed and widened to long for bindLong; readEntity narrows it back
            // with getInt.
            stmt.bindLong(4, type);
        }

        String hasc = entity.getHasc();
        if (hasc != null) {
            stmt.bindString(5, hasc);
        }

        // The three primitive fields are bound with no null check, matching their NOT NULL
        // columns.
        stmt.bindLong(6, entity.getTidalId());

        stmt.bindDouble(7, entity.getLatitude());

        stmt.bindDouble(8, entity.getLongitude());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflinePackage entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; offset is non-zero when other
        // columns come before it in the same cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public OfflinePackage readEntity(Cursor cursor, int offset) {
        OfflinePackage entity = new OfflinePackage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OfflinePackage entity, int offset) {
        // Column i is read at offset + i, so with offset 3 geohash comes from column 3 and
        // longitude from column 10. Nullable columns check isNull first, so a missing value
        // becomes null in the entity.
        entity.setGeohash(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCnName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHasc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // The NOT NULL columns are read directly, without an isNull check.
        entity.setTidalId(cursor.getLong(offset + 5));
        entity.setLatitude(cursor.getDouble(offset + 6));
        entity.setLongitude(cursor.getDouble(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(OfflinePackage entity, long rowId) {
        // The key is the geohash the caller set, not the SQLite rowId, so rowId is not used.
        return entity.getGeohash();
    }

    @Override
    public String getKey(OfflinePackage entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getGeohash();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OfflinePackage entity) {
        // Needs a non-null entity, and is true only once a geohash is set.
        return entity.getGeohash() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows update and refresh of loaded entities, matched by geohash.
        return true;
    }

}
