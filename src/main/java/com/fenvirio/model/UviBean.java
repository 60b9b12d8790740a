package com.fenvirio.model;

/**
 * UV block of the weather answer; the app reads it through other types.
 */
public class UviBean {
}
