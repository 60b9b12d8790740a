/*
 * Holds one stored message as five nullable boxed fields with a no-argument constructor and plain
 * getters and setters, so a mapper can fill it field by field; nothing is validated, copied or
 * derived.
 */
package com.valvoro.db.db.model;

/**
 * One push message kept for a user: its JSON as received and when it was created.
 */
public class MsgBean {

    private Long id;
    private Long userNo;
    /**
     * Boxed Long, so an unset creation time stays null instead of reading as zero.
     */
    private Long createTime;
    private String appToken;
    private String jsonStr;

    public MsgBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserNo() {
        return userNo;
    }

    public void setUserNo(Long userNo) {
        this.userNo = userNo;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }
}
