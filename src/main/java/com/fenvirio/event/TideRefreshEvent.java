package com.fenvirio.event;

/**
 * Posted when the tide datum changed: tide views recompute their curves. Carries no data.
 */
public class TideRefreshEvent {
}
