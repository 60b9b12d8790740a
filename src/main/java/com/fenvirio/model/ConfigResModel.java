/*
 * Top of the configuration response, pairing an integer code with a ConfigResDataModel. Settings
 * are read through getData(), which may return null.
 */
package com.fenvirio.model;

public class ConfigResModel {
    private int                code;
    private ConfigResDataModel data;

    public int getCode() {
        return code;
    }

    public ConfigResDataModel getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ConfigResDataModel data) {
        this.data = data;
    }
}
