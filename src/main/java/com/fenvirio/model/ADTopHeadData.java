package com.fenvirio.model;

/**
 * Data of a home top-banner answer; no field of it is read.
 */
public class ADTopHeadData {
}
