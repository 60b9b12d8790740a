package net.sqlcipher.database;

import android.content.Context;

/**
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteOpenHelper, the base of greenDAO's
 * encrypted helper. It opens the file with the platform SQLite: the key is taken and not used,
 * so the file is not encrypted. Create, upgrade and open callbacks reach the subclass as usual.
 */
public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper helper;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onOpen(new SQLiteDatabase(db));
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }

    public SQLiteDatabase getWritableDatabase(String password) {
        return new SQLiteDatabase(helper.getWritableDatabase());
    }

    public SQLiteDatabase getWritableDatabase(char[] password) {
        return new SQLiteDatabase(helper.getWritableDatabase());
    }

    public SQLiteDatabase getReadableDatabase(String password) {
        return new SQLiteDatabase(helper.getReadableDatabase());
    }

    public SQLiteDatabase getReadableDatabase(char[] password) {
        return new SQLiteDatabase(helper.getReadableDatabase());
    }
}
