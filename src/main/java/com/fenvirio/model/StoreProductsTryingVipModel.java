package com.fenvirio.model;

/**
 * Trial offer of one VIP level in the old store answer; no field of it is read.
 */
public class StoreProductsTryingVipModel {
}
