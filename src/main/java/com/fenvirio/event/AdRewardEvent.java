/*
 * Holds no fields; only the event's type carries meaning to receivers.
 */
package com.fenvirio.event;

/**
 * 广告事件
 */
public class AdRewardEvent {

    public AdRewardEvent() {

    }
}
