package com.fenvirio.event;

/**
 * Posted after login so the fishing-index templates are fetched again. Carries no data.
 */
public class YQLoginRefreshConfigEvent {
}
