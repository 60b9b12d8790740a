package com.fenvirio.model;

/**
 * A dive site or wreck of the map points answer; no field of it is read.
 */
public class MapPointsDiveWreckModel {
}
