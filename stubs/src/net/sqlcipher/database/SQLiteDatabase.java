package net.sqlcipher.database;

import android.content.Context;
import android.database.CursorWrapper;

/**
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase. SQLCipher's native library
 * can't load on this host, so this hands every call on to the platform SQLite database it wraps:
 * the file is not encrypted.
 */
public class SQLiteDatabase {

    /** Only so the constructor signature of SQLiteOpenHelper matches; never called. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** SQLCipher loads its native library here; there is none to load. */
    public static void loadLibs(Context context) {
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
        return new PlatformCursor(db.rawQuery(sql, selectionArgs));
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public boolean isDbLockedByCurrentThread() {
        return db.isDbLockedByCurrentThread();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }

    private static class PlatformCursor extends CursorWrapper implements net.sqlcipher.Cursor {
        PlatformCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
