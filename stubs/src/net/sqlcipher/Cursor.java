package net.sqlcipher;

/**
 * Stand-in for SQLCipher's cursor type (net.sqlcipher.Cursor): here just the platform cursor.
 */
public interface Cursor extends android.database.Cursor {
}
