package com.valvoro.abp.login.bean;

/**
 * Name and avatar that a third-party sign-in platform gave for the user.
 */
public class ThirdPartyUserInfo {
    private String userName;
    private String avatar;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        return "ThirdPartyUserInfo{userName=" + userName + ", avatar=" + avatar + "}";
    }
}
