/*
 * Holds no fields; the event's type alone signals a completed payment.
 */
package com.fenvirio.event;

public class PaySuccessUpdateEvent {

    public PaySuccessUpdateEvent() {

    }
}
