package com.fenvirio.model;

/**
 * Air-quality block of the weather answer; the app reads it through other types.
 */
public class AqiBean {
}
