package com.valvoro.util.imagesfresco;

/**
 * Addresses of images in the size they are shown at.
 */
public class DisPlayImageOption {
    private static DisPlayImageOption instance;

    public static synchronized DisPlayImageOption getInstance() {
        if (instance == null) instance = new DisPlayImageOption();
        return instance;
    }

    public String getImageWH(String url, int width, int height) {
        return getImageWH(url, width, height, false);
    }

    /**
     * The image's address asking the server for width x height pixels (crop: fill the box and cut
     * the rest); the plain address when no size is given.
     */
    public String getImageWH(String url, int width, int height, boolean crop) {
        if (url == null) return "";
        if (width <= 0 && height <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "w=" + Math.max(width, 0) + "&h=" + Math.max(height, 0)
                + (crop ? "&crop=1" : "");
    }
}
