package com.valvoro.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files of downloaded offline packages, kept in the app's files folder.
 */
public class FileOperateUtil {

    /**
     * The whole file as UTF-8 text.
     */
    public static String readFileSdcardFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Writes the stream to a file of this name in the app's files folder and returns its path,
     * null when it could not be written.
     */
    public static String saveFile(InputStream in, String name) {
        File file = new File(Global.APP_FILES_PATH, name);
        try (OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Unpacks the first file entry of a zip archive into target.
     */
    public static boolean unzip(File zip, File target) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory()) continue;
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
                return true;
            }
        } catch (IOException e) {
            Loger.e("FileOperateUtil", "unzip: " + e);
        }
        return false;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
    }
}
