/*
 * Holds no fields; receivers act on the event type alone.
 */
package com.fenvirio.event;

/**
 * 关闭主页侧滑
 */
public class CloseMainSlideEvent {
    public CloseMainSlideEvent() {

    }
}
