package com.fenvirio.event;

/**
 * Posted when a fishing-index template was saved. Carries no data.
 */
public class YQSaveConfigEvent {
}
