package com.valvoro.module;

/**
 * Answer of a third-party sign-in app: code 0 with its access token, for the app of packageName.
 */
public class AuthorInfo {
    private int code;
    private String packageName;
    private String accessToken;

    public int getCode() {
        return code;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
