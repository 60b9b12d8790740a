package com.valvoro.util;

import com.valvoro.db.publicDB.model.RegionPrice;

/**
 * Offline data packages: price and size text.
 */
public class FileUtil {

    /**
     * A package with no price in either currency is free.
     */
    public static boolean whetherFree(RegionPrice price) {
        return StringUtils.toDouble(price.getCny()) <= 0 && StringUtils.toDouble(price.getUsd()) <= 0;
    }

    /**
     * A size in bytes as text, e.g. "4.5MB".
     */
    public static String roundSize(double bytes) {
        return Utility.getFileSize((long) bytes);
    }
}
