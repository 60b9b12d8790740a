package com.valvoro.abp.setting.model;

import java.util.List;

/**
 * The server's system messages: each with its title, its text and when it was sent (ms).
 */
public class Msg {
    private int code;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private long createtime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCreatetime() {
            return createtime;
        }
    }
}
