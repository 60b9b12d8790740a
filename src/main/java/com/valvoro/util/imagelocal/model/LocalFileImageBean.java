package com.valvoro.util.imagelocal.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of pictures on the device (the first one of a list holds all of them).
 */
public class LocalFileImageBean {
    private final String folderName;
    private final List<ImageModel> images = new ArrayList<>();

    public LocalFileImageBean(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    /** Newest first. */
    public List<ImageModel> getImages() {
        return images;
    }
}
