package com.fenvirio.event;

/**
 * Posted when the units changed: views show their values again. Carries no data.
 */
public class UnitRefreshEvent {
}
