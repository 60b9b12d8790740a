package com.fenvirio.model;

/**
 * How many fishing-index templates a user may keep (server config); normal is the cap for users
 * without VIP.
 */
public class UserFishingConfigNumModel {
    private int normal;

    public int getNormal() {
        return normal;
    }
}
