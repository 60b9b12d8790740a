/*
 * Maps Address objects to rows of the ADDRESS table through greenDAO's AbstractDao, keyed by the
 * string hasc rather than a generated row id. createTable and dropTable manage the schema.
 * bindValues copies an entity into statement parameters, readKey and readEntity rebuild key and
 * entity from a cursor row, and the key methods let the base class identify rows by hasc. The
 * column order (hasc, then level) must agree across all of these.
 */
package com.valvoro.db.publicDB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvoro.db.publicDB.model.Address;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADDRESS".
 */
public class AddressDao extends AbstractDao<Address, String> {

    public static final String TABLENAME = "ADDRESS";

    /**
     * Properties of entity Address.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Hasc = new Property(0, String.class, "hasc", true, "HASC");
        public final static Property Level = new Property(1, Integer.class, "level", false, "LEVEL");
    }

    public AddressDao(DaoConfig config) {
        super(config);
    }

    public AddressDao(DaoConfig config, PublicDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails when the table already exists; with true it is
        // skipped.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS\" (" + //
                "\"HASC\" TEXT PRIMARY KEY NOT NULL ," + // 0: hasc
                "\"LEVEL\" INTEGER);"); // 1: level
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Address entity) {
        // Clearing first matters because a null field is skipped rather than bound. Without it, a
        // value left from an earlier entity on a reused statement would be written into that slot.
        stmt.clearBindings();

        String hasc = entity.getHasc();
        if (hasc != null) {
            stmt.bindString(1, hasc);
        }

        Integer level = entity.getLevel();
        // A null level leaves parameter 2 unbound, which SQLite stores as NULL; a set level is
        // widened from Integer to long.
        if (level != null) {
            stmt.bindLong(2, level);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Address entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Address readEntity(Cursor cursor, int offset) {
        Address entity = new Address();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Address entity, int offset) {
        // The offset lets this row start anywhere in a wider cursor: with offset 3, hasc comes
        // from column 3 and level from column 4.
        entity.setHasc(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLevel(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(Address entity, long rowId) {
        // The key is the caller-supplied hasc, so the SQLite rowId is ignored and the entity is
        // left unchanged.
        return entity.getHasc();
    }

    @Override
    public String getKey(Address entity) {
        if (entity != null) {
            return entity.getHasc();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Address entity) {
        return entity.getHasc() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
