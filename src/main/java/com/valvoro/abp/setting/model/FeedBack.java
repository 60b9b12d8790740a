/*
 * Holds one feedback message as a Serializable bean. Content, type code and image names have
 * getters and setters, while the creation time can only be set.
 */
package com.valvoro.abp.setting.model;

import java.io.Serializable;

/**
 * One feedback message: text, type code, uploaded image names, and when it was written.
 */
public class FeedBack implements Serializable {
    private String content;
    /**
     * Stays null until setImages is called.
     */
    private String[] images;
    private int type;
    /**
     * Has no getter; this class only writes it.
     */
    private long createtime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
