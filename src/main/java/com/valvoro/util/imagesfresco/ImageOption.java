package com.valvoro.util.imagesfresco;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Universal Image Loader settings of the photo viewers.
 */
public class ImageOption {

    /**
     * Cached in memory and on disk, scaled down to the view, decoded exactly as large as needed.
     */
    public static DisplayImageOptions displayImageMiniUrl() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }
}
