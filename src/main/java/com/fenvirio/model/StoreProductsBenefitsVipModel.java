package com.fenvirio.model;

/**
 * Benefits of one VIP level in the old store answer; no field of it is read.
 */
public class StoreProductsBenefitsVipModel {
}
