/*
 * Maps WeatherBean objects to rows of the WEATHER_BEAN SQLite table for greenDAO's AbstractDao,
 * which calls these hooks when it saves, loads or updates entities. The Properties ordinals, the
 * column order in createTable, the 1-based bind indexes in bindValues and the 0-based cursor
 * offsets in both readEntity methods all describe the same fifteen columns in the same order, so
 * adding or moving a column means changing all four together. Every field is a nullable wrapper; a
 * null value is stored as NULL and read back as null. The key is the _id column, which SQLite
 * fills on insert when the entity has no id, and updateKeyAfterInsert copies it back onto the
 * entity.
 */
package com.valvoro.db.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvoro.db.db.model.WeatherBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WEATHER_BEAN".
*/
public class WeatherBeanDao extends AbstractDao<WeatherBean, Long> {

	public static final String TABLENAME = "WEATHER_BEAN";

	/**
	 * Properties of entity WeatherBean.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	*/
	public static class Properties {
		/**
		 * Each Property holds its ordinal, Java type, field name, whether it is the primary key,
		 * and its column name. Only Id is the key, and it maps to the _id column. The ordinal must
		 * equal the column's cursor offset in readEntity and be one less than its bind index in
		 * bindValues.
		 */
		public final static Property Id = new Property(0, Long.class, "id",
				true, "_id");
		public final static Property Geo = new Property(1, String.class, "geo",
				false, "GEO");
		public final static Property Ts = new Property(2, Long.class, "ts",
				false, "TS");
		public final static Property Pres = new Property(3, Integer.class,
				"pres", false, "PRES");
		public final static Property Tmp = new Property(4, Float.class, "tmp",
				false, "TMP");
		public final static Property Hcdc = new Property(5, Integer.class,
				"hcdc", false, "HCDC");
		public final static Property Rh = new Property(6, Integer.class, "rh",
				false, "RH");
		public final static Property Lcdc = new Property(7, Integer.class,
				"lcdc", false, "LCDC");
		public final static Property Mcdc = new Property(8, Integer.class,
				"mcdc", false, "MCDC");
		public final static Property Mm = new Property(9, Float.class, "mm",
				false, "MM");
		public final static Property Snow = new Property(10, Integer.class,
				"snow", false, "SNOW");
		public final static Property Tcdc = new Property(11, Integer.class,
				"tcdc", false, "TCDC");
		public final static Property Wdir = new Property(12, Integer.class,
				"wdir", false, "WDIR");
		public final static Property Gust = new Property(13, Float.class,
				"gust", false, "GUST");
		public final static Property Wind = new Property(14, Float.class,
				"wind", false, "WIND");
	};

	public WeatherBeanDao(DaoConfig config) {
		super(config);
	}

	/**
	 * Passes the session on to AbstractDao together with the configuration.
	 */
	public WeatherBeanDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db,
			boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
		// against a database that already has the table does nothing instead of failing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Long and Integer fields are stored as INTEGER and Float fields as REAL. Declaring _id as
		// INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign the key when a row is inserted with
		// _id NULL.
		db.execSQL("CREATE TABLE "
				+ constraint
				+ "\"WEATHER_BEAN\" (" + //
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"GEO\" TEXT," + // 1: geo
				"\"TS\" INTEGER," + // 2: ts
				"\"PRES\" INTEGER," + // 3: pres
				"\"TMP\" REAL," + // 4: tmp
				"\"HCDC\" INTEGER," + // 5: hcdc
				"\"RH\" INTEGER," + // 6: rh
				"\"LCDC\" INTEGER," + // 7: lcdc
				"\"MCDC\" INTEGER," + // 8: mcdc
				"\"MM\" REAL," + // 9: mm
				"\"SNOW\" INTEGER," + // 10: snow
				"\"TCDC\" INTEGER," + // 11: tcdc
				"\"WDIR\" INTEGER," + // 12: wdir
				"\"GUST\" REAL," + // 13: gust
				"\"WIND\" REAL);"); // 14: wind
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db,
			boolean ifExists) {
		// With ifExists false, dropping a table that does not exist makes execSQL fail.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
				+ "\"WEATHER_BEAN\"";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(
			DatabaseStatement stmt,
			WeatherBean entity) {
		// Statements are reused across entities, so old bindings are cleared first. Any field left
		// null below is then bound as NULL instead of keeping a previous row's value.
		stmt.clearBindings();

		// Bind indexes are 1-based, one more than the property ordinal. For example, id goes to 1,
		// and tmp (ordinal 4) goes to 5. A null id leaves _id NULL, so the insert receives a new
		// key.
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String geo = entity.getGeo();
		if (geo != null) {
			stmt.bindString(2, geo);
		}

		Long ts = entity.getTs();
		if (ts != null) {
			stmt.bindLong(3, ts);
		}

		Integer pres = entity.getPres();
		if (pres != null) {
			stmt.bindLong(4, pres);
		}

		Float tmp = entity.getTmp();
		if (tmp != null) {
			// Float values are widened to double for bindDouble, and Integer values to long for
			// bindLong, matching the REAL and INTEGER columns.
			stmt.bindDouble(5, tmp);
		}

		Integer hcdc = entity.getHcdc();
		if (hcdc != null) {
			stmt.bindLong(6, hcdc);
		}

		Integer rh = entity.getRh();
		if (rh != null) {
			stmt.bindLong(7, rh);
		}

		Integer lcdc = entity.getLcdc();
		if (lcdc != null) {
			stmt.bindLong(8, lcdc);
		}

		Integer mcdc = entity.getMcdc();
		if (mcdc != null) {
			stmt.bindLong(9, mcdc);
		}

		Float mm = entity.getMm();
		if (mm != null) {
			stmt.bindDouble(10, mm);
		}

		Integer snow = entity.getSnow();
		if (snow != null) {
			stmt.bindLong(11, snow);
		}

		Integer tcdc = entity.getTcdc();
		if (tcdc != null) {
			stmt.bindLong(12, tcdc);
		}

		Integer wdir = entity.getWdir();
		if (wdir != null) {
			stmt.bindLong(13, wdir);
		}

		Float gust = entity.getGust();
		if (gust != null) {
			stmt.bindDouble(14, gust);
		}

		Float wind = entity.getWind();
		if (wind != null) {
			stmt.bindDouble(15, wind);
		}
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, WeatherBean entity) {
		// Wraps the raw Android statement so that both overloads share one binding routine.
		bindValues(new StandardDatabaseStatement(stmt), entity);
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the first column of this entity's span in the cursor row, which begins at
		// offset.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public WeatherBean readEntity(Cursor cursor, int offset) {
		// Cursor offsets are 0-based from offset and follow the Properties ordinals. Each isNull
		// check keeps a NULL column as null instead of the 0 that getLong, getInt or getFloat
		// would return.
		WeatherBean entity = new WeatherBean( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // geo
				cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ts
				cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // pres
				cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // tmp
				cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // hcdc
				cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // rh
				cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // lcdc
				cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // mcdc
				cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // mm
				cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // snow
				cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // tcdc
				cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // wdir
				cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // gust
				cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14) // wind
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, WeatherBean entity, int offset) {
		// Fills an existing object instead of building a new one. Every field is overwritten, and
		// fields whose column is NULL are set to null.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset
				+ 0));
		entity.setGeo(cursor.isNull(offset + 1) ? null : cursor.getString(offset
				+ 1));
		entity.setTs(cursor.isNull(offset + 2) ? null : cursor.getLong(offset
				+ 2));
		entity.setPres(cursor.isNull(offset + 3) ? null : cursor.getInt(offset
				+ 3));
		entity.setTmp(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset
				+ 4));
		entity.setHcdc(cursor.isNull(offset + 5) ? null : cursor.getInt(offset
				+ 5));
		entity.setRh(cursor.isNull(offset + 6) ? null : cursor.getInt(offset
				+ 6));
		entity.setLcdc(cursor.isNull(offset + 7) ? null : cursor.getInt(offset
				+ 7));
		entity.setMcdc(cursor.isNull(offset + 8) ? null : cursor.getInt(offset
				+ 8));
		entity.setMm(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset
				+ 9));
		entity.setSnow(cursor.isNull(offset + 10) ? null : cursor.getInt(offset
				+ 10));
		entity.setTcdc(cursor.isNull(offset + 11) ? null : cursor.getInt(offset
				+ 11));
		entity.setWdir(cursor.isNull(offset + 12) ? null : cursor.getInt(offset
				+ 12));
		entity.setGust(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset
				+ 13));
		entity.setWind(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset
				+ 14));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(WeatherBean entity, long rowId) {
		// Called after an insert with the row id SQLite produced. Because _id is the INTEGER
		// PRIMARY KEY, that row id is the key, so it is stored on the entity and also returned.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(WeatherBean entity) {
		// Returns null both for a null entity and for one that has no id yet.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(WeatherBean entity) {
		// True once the entity has an id, whether the caller set it or it was copied back after an
		// insert.
		return entity.getId() != null;
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returning true lets AbstractDao run update operations on this entity.
		return true;
	}

}
