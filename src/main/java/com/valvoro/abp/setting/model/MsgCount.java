package com.valvoro.abp.setting.model;

/**
 * The server's answer to the system-message count request: the number of unread messages.
 */
public class MsgCount {
    private int code;
    private int data;

    public int getData() {
        return data;
    }
}
