package com.valvoro.abp.setting.model;

/**
 * Answer of sysMsgCounts: data is the number of new system messages.
 */
public class MsgCount {
    private int data;

    public int getData() {
        return data;
    }
}
