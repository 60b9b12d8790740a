/*
 * Holds a block title and its list of questions; with getters only, both stay null until filled
 * from outside.
 */
package com.fenvirio.model;

import java.util.List;

/**
 * The questions block of the store.
 */
public class VipQuestionModel {
    private String title;
    /**
     * Item is a static nested class, so its objects need no VipQuestionModel instance to exist.
     */
    private List<Item> items;

    public String getTitle() {
        return title;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * One question and its answer.
     */
    public static class Item {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
