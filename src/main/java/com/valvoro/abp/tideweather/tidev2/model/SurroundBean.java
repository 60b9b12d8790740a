package com.valvoro.abp.tideweather.tidev2.model;

import java.util.List;

/**
 * The server's pictures of a spot's surroundings: each with its author, avatar, image address and
 * the height (dp) its row is shown at.
 */
public class SurroundBean {
    private int code;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String avatar;
        private String imageUrl;
        private int heights;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getHeights() {
            return heights;
        }
    }
}
