/*
 * Holds only a log tag, with no methods and no other state.
 */
package com.valvoro.module;

public class CollectionModule {

    private String tag = "CollectionModule";

}
