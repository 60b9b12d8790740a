package com.valvoro.server;

/** Test code alone makes an account VIP: the server stand-in has no way to. */
public final class Vip {
    private Vip() {
    }

    /** Sets the account's VIP expiry on the server, in ms since 1970. */
    public static void setExpireTime(Server server, long userno, long expireMillis) {
        server.users.get(userno).vipExpireTime = expireMillis;
    }
}
