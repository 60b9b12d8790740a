/*
 * Base for action creators: it holds the ActionsCreator that ActionsCreator.get returns for the
 * given dispatcher.
 */
package com.valvoro.androidFlux.actions;

import com.valvoro.androidFlux.dispatcher.Dispatcher;

public abstract class ActionsCreatorFactory {

    public ActionsCreator actionsCreator;

    public ActionsCreatorFactory(Dispatcher dispatcher) {
        this.actionsCreator = ActionsCreator.get(dispatcher);
    }
}
