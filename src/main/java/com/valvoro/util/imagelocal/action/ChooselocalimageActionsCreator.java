/*
 * Sends picker messages through the dispatcher: sendMessage wraps any data in an entity, builds
 * the typed action and passes it to the inherited actionsCreator.
 */
package com.valvoro.util.imagelocal.action;

import com.valvoro.androidFlux.actions.ActionsCreatorFactory;
import com.valvoro.androidFlux.dispatcher.Dispatcher;

public class ChooselocalimageActionsCreator extends ActionsCreatorFactory {

    public ChooselocalimageActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public void sendMessage(String type, Object data) {
        actionsCreator.sendMessage(new ChooselocalimageAction.ChooselocalimageEntity().setObject(data).buildWithType(type));
    }
}
