/*
 * Builds FishPointActions from a type and a payload and passes them to the ActionsCreator bound to
 * the dispatcher.
 */
package com.valvoro.androidFlux.actions;

import com.valvoro.androidFlux.dispatcher.Dispatcher;

import java.util.Map;

public class FishPointActionsCreator extends ActionsCreatorFactory{

    static FishPointActionsCreator instance;
    /**
     * Creates one shared instance with Dispatcher.get() on the first call and returns it
     * afterward; the public constructor can still make others.
     */
    public static FishPointActionsCreator getInstance(){
        if(instance==null) instance=  new FishPointActionsCreator(Dispatcher.get());
        return instance;
    }

    public FishPointActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Each call builds a fresh entity, so no payload carries over between messages.
     */
    public void sendMessage(String type,Object data){
        actionsCreator.sendMessage(new FishPointAction.FishPointActionEntity().setObiect(data).buildWithType(type));
    }

    public void sendMessageMap(String type,Map<String,String> map,Object data){
        actionsCreator.sendMessage(new FishPointAction.FishPointActionEntity().setObiect(data,map).buildWithType(type));
    }
}
