package com.valvoro.event;

/**
 * 退出登录的事情
 */

public class LogOutEvent {
}
