/*
 * Turns calls into PublicActions and hands them to the shared ActionsCreator. sendMessage sends a
 * plain object, and sendMessageMap adds a string map. sendMessageObjMap fills the object map that
 * stores read through getObjMap.
 */
package com.valvoro.androidFlux.actions;

import com.valvoro.androidFlux.dispatcher.Dispatcher;
import com.valvoro.util.Loger;

import java.util.Map;

public class PublicActionsCreator extends ActionsCreatorFactory {
    private String tag="PublicActionsCreator";
    private int i=0;

    public PublicActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public void sendMessageMap(String type, Map<String, String> map, Object data) {
        Loger.i(tag, "PublicActionsCreator");
        actionsCreator.sendMessage(new PublicAction.PublicActionEntity().setObiect(data, map).buildWithType(type));
    }
    public void sendMessage(String type, Object data) {
        // The counter belongs to this instance and counts sendMessage calls only; it feeds just
        // the log line.
        i++;
        Loger.i(tag, "public actions" + i);
        actionsCreator.sendMessage(new PublicAction.PublicActionEntity().setObiect(data).buildWithType(type));
    }

    public void sendMessageObjMap(String type, Map<String, Object> mapObj, Object data) {
        actionsCreator.sendMessage(new PublicAction.PublicActionEntity().setObjectMap(data, mapObj).buildWithType(type));
    }
}
