/*
 * Writes two solid-colour 640x480 JPEGs into DCIM/Camera when created, keeps them in photos, and
 * answers image queries by turning those files into MatrixCursor rows. Each row's values are built
 * in the same order as COLUMNS, so a column's position there picks its value. Insert, delete and
 * update change nothing.
 */
package com.valvoro.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Stand-in for the phone's media store, registered by the start command (StartApp) for the run:
 * the photo library holds two pictures (plain blue and green JPEGs under DCIM/Camera), and image
 * queries list them, newest first; an "_data=?" selection picks one by its path. Videos: none.
 */
public class PhotoLibrary extends ContentProvider {
    /**
     * The order here must match the values array built in query, since a column's index in this
     * array selects its value there.
     */
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};
    private File[] photos;

    @Override
    public boolean onCreate() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        // This array order is the row order of every query; index 0 gets _ID 1.
        photos = new File[]{new File(dir, "IMG_0002.jpg"), new File(dir, "IMG_0001.jpg")};
        int[] colors = {Color.rgb(40, 110, 200), Color.rgb(60, 160, 90)};
        for (int i = 0; i < photos.length; i++) {
            Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(photos[i])) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // File i is dated i days back (86,400,000 ms each), so index 0 is newest and rows run
            // newest first.
            photos[i].setLastModified(System.currentTimeMillis() - i * 86_400_000L);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor c = new MatrixCursor(columns);
        // Any path without "/images/", videos included, gets an empty cursor that still has the
        // requested columns.
        if (!uri.getPath().contains("/images/")) return c;
        for (int i = 0; i < photos.length; i++) {
            File f = photos[i];
            // Only a selection starting with the DATA column filters, keeping the file whose path
            // equals args[0]; any other selection lists both files.
            if (selection != null && selection.startsWith(MediaStore.MediaColumns.DATA) && !f.getPath().equals(args[0])) continue;
            // DATE_MODIFIED is in seconds, so lastModified milliseconds are divided by 1000.
            Object[] all = {i + 1, f.getPath(), f.getName(), f.length(), f.lastModified() / 1000, "image/jpeg", 640, 480};
            MatrixCursor.RowBuilder row = c.newRow();
            for (String col : columns) {
                // A requested column missing from COLUMNS gets null rather than failing the query.
                int k = Arrays.asList(COLUMNS).indexOf(col);
                row.add(k < 0 ? null : all[k]);
            }
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
