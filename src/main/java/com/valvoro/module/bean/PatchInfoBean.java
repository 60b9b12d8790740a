/*
 * Read-only holder of one patch record. It has no setters and no constructor logic, so its fields
 * get values only when a parser writes them directly.
 */
package com.valvoro.module.bean;

/**
 * A hot patch record: id, download address, whether it is forced, notes by language.
 */
public class PatchInfoBean {
    private long id;
    private String url;
    /**
     * An int flag, not a boolean; it reads 0 when nothing sets it.
     */
    private int coerceUpdate;
    private RemarkBean remark;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getCoerceUpdate() {
        return coerceUpdate;
    }

    public RemarkBean getRemark() {
        return remark;
    }

    /**
     * Patch notes by language.
     */
    public static class RemarkBean {
        /**
         * Each note is null when the record lacks that language. The field names are the keys that
         * a name-matching parser looks for.
         */
        private String en;
        private String ja;
        private String zh_Hans;
        private String zh_Hant;

        public String getEn() {
            return en;
        }

        public String getJa() {
            return ja;
        }

        public String getZh_Hans() {
            return zh_Hans;
        }

        public String getZh_Hant() {
            return zh_Hant;
        }
    }
}
