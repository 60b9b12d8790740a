/*
 * A fixed set of ten constants for the map package; their declaration order fixes each ordinal().
 */
package com.valvoro.util.map;

public enum MapTypes {
    shop1,
    shop2,
    shop3,
    shop_all,
    harbour,
    place,
    spot,
    collection,
    history,
    shop
}
