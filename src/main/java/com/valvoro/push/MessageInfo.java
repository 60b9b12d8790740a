/*
 * Holds one push message in plain mutable fields. customContent can be set but is read back only
 * through toString.
 */
package com.valvoro.push;

/**
 * A delivered push message: title, text and the sender's custom payload.
 */
public class MessageInfo {
    private String title;
    private String content;
    private String customContent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }

    @Override
    public String toString() {
        // A null field prints as the word null instead of failing.
        return "MessageInfo{title=" + title + ", content=" + content + ", customContent=" + customContent + "}";
    }
}
