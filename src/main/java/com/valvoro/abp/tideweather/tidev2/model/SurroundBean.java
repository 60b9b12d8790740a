package com.valvoro.abp.tideweather.tidev2.model;

/**
 * Answer of spotsImages: pictures of a fishing spot's surroundings.
 */
public class SurroundBean {

    /** One picture: its address and height (dp), and who took it. */
    public static class DataBean {
        private String imageUrl;
        private int heights;
        private String nickname;
        private String avatar;

        public String getImageUrl() {
            return imageUrl;
        }

        public int getHeights() {
            return heights;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
