/*
 * Serializable wrapper that pairs an integer code with a FeedBack payload; both are set only
 * through setters.
 */
package com.valvoro.abp.setting.model;

import java.io.Serializable;

public class FeedBackModel implements Serializable {
    private int code;
    private FeedBack data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public FeedBack getData() {
        return data;
    }

    public void setData(FeedBack data) {
        this.data = data;
    }
}
