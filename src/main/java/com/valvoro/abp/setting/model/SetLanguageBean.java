package com.valvoro.abp.setting.model;

/**
 * One row of the language list: the language key, its name in that language, and whether the
 * row can be chosen (rows made without the flag cannot).
 */
public class SetLanguageBean {
    private final String key;
    private final String name;
    private final boolean sel;

    public SetLanguageBean(String key, String name) {
        this(key, name, false);
    }

    public SetLanguageBean(String key, String name, boolean sel) {
        this.key = key;
        this.name = name;
        this.sel = sel;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isSel() {
        return sel;
    }
}
