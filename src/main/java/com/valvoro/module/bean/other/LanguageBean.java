/*
 * Read-only pair of share title and description for one language; each is null when the answer
 * omits it.
 */
package com.valvoro.module.bean.other;

/**
 * Share text of one language.
 */
public class LanguageBean {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
