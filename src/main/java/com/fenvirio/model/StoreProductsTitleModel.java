package com.fenvirio.model;

/**
 * Title block of the old store answer; no field of it is read.
 */
public class StoreProductsTitleModel {
}
