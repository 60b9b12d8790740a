package com.valvoro.service.model;

/**
 * The plain answer of the server: code 0 on success; an upload also gives the stored file name.
 */
public class PublicRetCode {
    private int code;
    private String filename;

    public int getCode() {
        return code;
    }

    public String getFilename() {
        return filename;
    }
}
