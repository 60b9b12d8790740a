package com.valvoro.abp.setting.model;

/**
 * One row of the language list: the language key, its name in that language, whether the app's
 * texts are complete in it, and whether the row is the selected one.
 */
public class SetLanguageBean {
    private String key;
    private String name;
    private boolean complete;
    private boolean sel;

    public SetLanguageBean(String key, String name) {
        this(key, name, false);
    }

    public SetLanguageBean(String key, String name, boolean complete) {
        this.key = key;
        this.name = name;
        this.complete = complete;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
