/*
 * Lazily created singleton with a private constructor and no other members.
 */
package com.valvoro.network.api;

public class ParamSplashApi {

    private static ParamSplashApi instance;

    public static ParamSplashApi getInstance() {
        if (instance == null) {
            instance = new ParamSplashApi();
        }
        return instance;
    }

    private ParamSplashApi() {
    }

}
