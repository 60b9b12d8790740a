/*
 * Queries the media store for pictures and, unless only pictures are wanted, videos, turning each
 * existing file into a local ImageModel. getVideosImages passes each table to read, which appends
 * every item to one flat list and to a per-folder entry in a shared map. The result is an
 * all-items entry named by a string resource, followed by the folders in the order they were first
 * met.
 */
package com.valvoro.util.imagelocal.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.valvoro.R;
import com.valvoro.util.imagelocal.model.ImageModel;
import com.valvoro.util.imagelocal.model.LocalFileImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures (and videos) from the media store, grouped by folder.
 */
public class ChooselocalimageStoreUtil {
    /** Picker type that lists pictures only; any other type adds videos. */
    public static final int TYPE_IMAGES = 1;

    private final Context context;

    public ChooselocalimageStoreUtil(Context context) {
        this.context = context;
    }

    /**
     * Folders newest first; the first entry holds every item.
     */
    public List<LocalFileImageBean> getVideosImages(int type) {
        // read fills all and folders in place, and the picture and video passes share them.
        List<ImageModel> all = new ArrayList<>();
        Map<String, LocalFileImageBean> folders = new LinkedHashMap<>();
        read(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, all, folders);
        // Each query already returns newest first, so a pictures-only list needs no sorting.
        // Adding videos appends a second sorted run, so the flat list and every folder are
        // re-sorted by lastModify, descending.
        if (type != TYPE_IMAGES) {
            read(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, all, folders);
            all.sort((a, b) -> Long.compare(b.getLastModify(), a.getLastModify()));
            for (LocalFileImageBean bean : folders.values()) {
                bean.getImages().sort((a, b) -> Long.compare(b.getLastModify(), a.getLastModify()));
            }
        }
        List<LocalFileImageBean> list = new ArrayList<>();
        LocalFileImageBean allBean = new LocalFileImageBean(context.getString(R.string.public_General_All));
        allBean.getImages().addAll(all);
        list.add(allBean);
        list.addAll(folders.values());
        return list;
    }

    private void read(Uri uri, boolean video, List<ImageModel> all, Map<String, LocalFileImageBean> folders) {
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED};
        // try-with-resources closes the cursor. A null cursor, which query may return, skips the
        // loop and needs no closing.
        try (Cursor c = context.getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                // Rows without a path, or whose path is not an existing regular file, are dropped.
                if (path == null || !new File(path).isFile()) continue;
                ImageModel model = new ImageModel().ImageModelImage(path, c.getString(1), c.getLong(2), c.getLong(3));
                model.setVoide(video);
                all.add(model);
                // Folders are keyed by the parent directory's name alone, so two directories with
                // the same name share one entry.
                String folder = new File(path).getParentFile().getName();
                LocalFileImageBean bean = folders.get(folder);
                if (bean == null) {
                    bean = new LocalFileImageBean(folder);
                    folders.put(folder, bean);
                }
                bean.getImages().add(model);
            }
        }
    }
}
