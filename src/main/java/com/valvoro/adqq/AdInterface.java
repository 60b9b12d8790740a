/*
 * Declares a single loadAd operation with no arguments or result.
 */
package com.valvoro.adqq;

public interface AdInterface {

    /*
    *广告接口
    * */
    void loadAd();

}
