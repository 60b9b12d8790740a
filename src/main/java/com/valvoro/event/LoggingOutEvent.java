/*
 * Carries no data; posting it only signals that logout is underway.
 */
package com.valvoro.event;

public class LoggingOutEvent {
    /**
     * Description: 正在注销EVENT
     */


    public LoggingOutEvent() {
    }
}
