/*
 * Maps FishPointBean objects to rows of the FISH_POINT_BEAN table and back. Each property's
 * ordinal is its column's place in CREATE TABLE and its cursor offset, and bindValues uses ordinal
 * + 1 as the statement parameter. Properties, createTable, bindValues and readEntity must
 * therefore keep the same order. An insert binds the entity, lets SQLite assign _id when localId
 * is null, then updateKeyAfterInsert copies that row id back into the entity.
 */
package com.valvoro.db.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvoro.db.db.model.FishPointBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FISH_POINT_BEAN".
 */
public class FishPointBeanDao extends AbstractDao<FishPointBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "FISH_POINT_BEAN";

    /**
     * Properties of entity FishPointBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 together with true marks the primary key: field localId lives in column _id,
         * which readKey and getKey use.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property Userno = new Property(1, Long.class, "userno", false, "USERNO");
        public final static Property Spotid = new Property(2, Long.class, "spotid", false, "SPOTID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Geohash = new Property(4, String.class, "geohash", false, "GEOHASH");
        /**
         * Type and Status are Integer properties, so they bind with bindLong and read back with
         * getInt.
         */
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property ClientTime = new Property(7, Long.class, "clientTime", false, "CLIENT_TIME");
        public final static Property Createtime = new Property(8, Long.class, "createtime", false, "CREATETIME");
        public final static Property Remark = new Property(9, String.class, "remark", false, "REMARK");
        public final static Property Geology = new Property(10, String.class, "geology", false, "GEOLOGY");
        public final static Property WaterQuality = new Property(11, String.class, "waterQuality", false, "WATER_QUALITY");
        public final static Property IsLocal = new Property(12, Integer.class, "isLocal", false, "IS_LOCAL");
        public final static Property Position = new Property(13, Long.class, "position", false, "POSITION");
        public final static Property Hasc = new Property(14, String.class, "hasc", false, "HASC");
        public final static Property Placeid = new Property(15, Long.class, "placeid", false, "PLACEID");
        public final static Property HasWeather = new Property(16, Integer.class, "hasWeather", false, "HAS_WEATHER");
        public final static Property IsFavor = new Property(17, Integer.class, "isFavor", false, "IS_FAVOR");
        public final static Property AddFavorTime = new Property(18, Long.class, "addFavorTime", false, "ADD_FAVOR_TIME");
        public final static Property CollectionId = new Property(19, Long.class, "collectionId", false, "COLLECTION_ID");
        public final static Property Enable = new Property(20, Integer.class, "enable", false, "ENABLE");
        /**
         * Lat and Lng are the only Double properties: they sit in REAL columns, bind with
         * bindDouble and read with getDouble.
         */
        public final static Property Lat = new Property(21, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(22, Double.class, "lng", false, "LNG");
        public final static Property UpdateTime = new Property(23, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property IsPublic = new Property(24, Integer.class, "isPublic", false, "IS_PUBLIC");
        public final static Property Collected = new Property(25, Integer.class, "collected", false, "COLLECTED");
        public final static Property ElevationMin = new Property(26, Integer.class, "elevationMin", false, "ELEVATION_MIN");
        public final static Property ElevationMax = new Property(27, Integer.class, "elevationMax", false, "ELEVATION_MAX");
        /**
         * TideId has the last ordinal, 28, so a row has 29 columns and bindValues binds parameters
         * 1 to 29.
         */
        public final static Property TideId = new Property(28, String.class, "tideId", false, "TIDE_ID");
    }

    public FishPointBeanDao(DaoConfig config) {
        super(config);
    }

    public FishPointBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is kept; with false an existing table makes
        // execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here follows the ordinals. INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite
        // pick a new _id, never reused after deletes, when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"FISH_POINT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"USERNO\" INTEGER," + // 1: userno
                "\"SPOTID\" INTEGER," + // 2: spotid
                "\"NAME\" TEXT," + // 3: name
                "\"GEOHASH\" TEXT," + // 4: geohash
                "\"TYPE\" INTEGER," + // 5: type
                "\"STATUS\" INTEGER," + // 6: status
                "\"CLIENT_TIME\" INTEGER," + // 7: clientTime
                "\"CREATETIME\" INTEGER," + // 8: createtime
                "\"REMARK\" TEXT," + // 9: remark
                "\"GEOLOGY\" TEXT," + // 10: geology
                "\"WATER_QUALITY\" TEXT," + // 11: waterQuality
                "\"IS_LOCAL\" INTEGER," + // 12: isLocal
                "\"POSITION\" INTEGER," + // 13: position
                "\"HASC\" TEXT," + // 14: hasc
                "\"PLACEID\" INTEGER," + // 15: placeid
                "\"HAS_WEATHER\" INTEGER," + // 16: hasWeather
                "\"IS_FAVOR\" INTEGER," + // 17: isFavor
                "\"ADD_FAVOR_TIME\" INTEGER," + // 18: addFavorTime
                "\"COLLECTION_ID\" INTEGER," + // 19: collectionId
                "\"ENABLE\" INTEGER," + // 20: enable
                "\"LAT\" REAL," + // 21: lat
                "\"LNG\" REAL," + // 22: lng
                "\"UPDATE_TIME\" INTEGER," + // 23: updateTime
                "\"IS_PUBLIC\" INTEGER," + // 24: isPublic
                "\"COLLECTED\" INTEGER," + // 25: collected
                "\"ELEVATION_MIN\" INTEGER," + // 26: elevationMin
                "\"ELEVATION_MAX\" INTEGER," + // 27: elevationMax
                "\"TIDE_ID\" TEXT);"); // 28: tideId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FISH_POINT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FishPointBean entity) {
        // The statement is reused from one entity to the next, so earlier values are cleared
        // first; each field skipped below for being null then stays bound as NULL.
        stmt.clearBindings();

        Long localId = entity.getLocalId();
        if (localId != null) {
            // Parameter indexes start at 1, so ordinal 0 binds at 1. A null localId leaves _id
            // NULL, and SQLite assigns one on insert.
            stmt.bindLong(1, localId);
        }

        Long userno = entity.getUserno();
        if (userno != null) {
            stmt.bindLong(2, userno);
        }

        Long spotid = entity.getSpotid();
        if (spotid != null) {
            stmt.bindLong(3, spotid);
        }

        String name = entity.getName();
        if (name != null) {
            // Strings bind with bindString and come back through getString, so an empty name stays
            // distinct from a null one.
            stmt.bindString(4, name);
        }

        String geohash = entity.getGeohash();
        if (geohash != null) {
            stmt.bindString(5, geohash);
        }

        Integer type = entity.getType();
        if (type != null) {
            // The Integer is unboxed and widened to long for bindLong; readEntity turns it back
            // with getInt.
            stmt.bindLong(6, type);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }

        Long clientTime = entity.getClientTime();
        if (clientTime != null) {
            stmt.bindLong(8, clientTime);
        }

        Long createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(9, createtime);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }

        String geology = entity.getGeology();
        if (geology != null) {
            stmt.bindString(11, geology);
        }

        String waterQuality = entity.getWaterQuality();
        if (waterQuality != null) {
            stmt.bindString(12, waterQuality);
        }

        Integer isLocal = entity.getIsLocal();
        if (isLocal != null) {
            stmt.bindLong(13, isLocal);
        }

        Long position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(14, position);
        }

        String hasc = entity.getHasc();
        if (hasc != null) {
            stmt.bindString(15, hasc);
        }

        Long placeid = entity.getPlaceid();
        if (placeid != null) {
            stmt.bindLong(16, placeid);
        }

        Integer hasWeather = entity.getHasWeather();
        if (hasWeather != null) {
            stmt.bindLong(17, hasWeather);
        }

        Integer isFavor = entity.getIsFavor();
        if (isFavor != null) {
            stmt.bindLong(18, isFavor);
        }

        Long addFavorTime = entity.getAddFavorTime();
        if (addFavorTime != null) {
            stmt.bindLong(19, addFavorTime);
        }

        Long collectionId = entity.getCollectionId();
        if (collectionId != null) {
            stmt.bindLong(20, collectionId);
        }

        Integer enable = entity.getEnable();
        if (enable != null) {
            stmt.bindLong(21, enable);
        }

        Double lat = entity.getLat();
        if (lat != null) {
            // Lat has ordinal 21, so it binds at parameter 22 and is read back at offset + 21.
            stmt.bindDouble(22, lat);
        }

        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(23, lng);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(24, updateTime);
        }

        Integer isPublic = entity.getIsPublic();
        if (isPublic != null) {
            stmt.bindLong(25, isPublic);
        }

        Integer collected = entity.getCollected();
        if (collected != null) {
            stmt.bindLong(26, collected);
        }

        Integer elevationMin = entity.getElevationMin();
        if (elevationMin != null) {
            stmt.bindLong(27, elevationMin);
        }

        Integer elevationMax = entity.getElevationMax();
        if (elevationMax != null) {
            stmt.bindLong(28, elevationMax);
        }

        String tideId = entity.getTideId();
        if (tideId != null) {
            // tideId closes the list at parameter 29, matching the 29 columns created by
            // createTable.
            stmt.bindString(29, tideId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FishPointBean entity) {
        // Wraps the raw SQLite statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 5 the key is
        // read from column 5. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FishPointBean readEntity(Cursor cursor, int offset) {
        FishPointBean entity = new FishPointBean();
        // Fills a fresh object through the three-argument overload, so both read paths map the
        // columns the same way.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FishPointBean entity, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a null field rather than a
        // number from the getter.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserno(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSpotid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGeohash(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setClientTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCreatetime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGeology(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWaterQuality(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsLocal(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setPosition(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setHasc(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPlaceid(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setHasWeather(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setIsFavor(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setAddFavorTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setCollectionId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setEnable(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        // offset + 21 matches Lat's ordinal 21 and its bind index 22.
        entity.setLat(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setLng(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setUpdateTime(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setIsPublic(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setCollected(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setElevationMin(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setElevationMax(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setTideId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
    }

    @Override
    protected final Long updateKeyAfterInsert(FishPointBean entity, long rowId) {
        // Copies SQLite's row id into localId, so after insert the entity holds the _id that later
        // updates and deletes use; the first insert into a new table gives 1.
        entity.setLocalId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FishPointBean entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FishPointBean entity) {
        // Unlike getKey, this reads the entity directly, so it needs a non-null entity. A null
        // localId means no key yet, as before the first insert.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True marks FishPointBean objects as ones the base DAO may write into, as
        // updateKeyAfterInsert and readEntity(cursor, entity, offset) do.
        return true;
    }

}
