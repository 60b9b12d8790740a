package com.valvoro.module.bean;

/**
 * One ad of a position: picture, link, number for click counting, seconds it stays up.
 */
public class AdBean {
    private int adno;
    private String image;
    private String url;
    private int remain;
    private ParasBean paras;

    public int getAdno() {
        return adno;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getRemain() {
        return remain;
    }

    public ParasBean getParas() {
        return paras;
    }

    /**
     * Extra parameters of an ad.
     */
    public static class ParasBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
