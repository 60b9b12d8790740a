/*
 * Builds SplashActions from a type, a payload and an optional string map, and passes them to the
 * ActionsCreator bound to the dispatcher.
 */
package com.valvoro.androidFlux.actions;

import com.valvoro.androidFlux.dispatcher.Dispatcher;

import java.util.Map;

public class SplashActionsCreator extends ActionsCreatorFactory{
    static SplashActionsCreator instance;

    /**
     * Creates the shared instance from Dispatcher.get() on first use and returns that same object
     * on later calls.
     */
    public static SplashActionsCreator getInstance() {
        if (instance == null) instance = new SplashActionsCreator(Dispatcher.get());
        return instance;
    }

    public SplashActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public void sendMessage(String type,Object data){
        actionsCreator.sendMessage(new SplashAction.SplashActionEntity().setObiect(data).buildWithType(type));
    }

    public void sendMessageMap(String type,Map<String,String> map,Object data){
        actionsCreator.sendMessage(new SplashAction.SplashActionEntity().setObiect(data,map).buildWithType(type));
    }
}
