package com.fenvirio.event;

/**
 * Posted when a fishing-index template was deleted. Carries no data.
 */
public class YQDeleteConfigEvent {
}
