/*
 * Holds integer result codes: zero for success, plus codes for unauthorized access and users not
 * logged in.
 */
package com.valvoro.service;

public class ErrCode {
    static String tag = "ErrCode";
    /**
     * 成功返回
     */
    public static final int OK = 0;
    /**
     * 未经授权
     */
    public static final int UNAUTHORIZED = 401000;

    /**
     * 用户未登录
     */
    public static final int USER_NOT_LOGIN = 403105;

}
