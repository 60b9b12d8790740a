/*
 * Keeps one creator that forwards actions to its dispatcher. get rebuilds it whenever a different
 * dispatcher is passed, so the last dispatcher given wins.
 */
package com.valvoro.androidFlux.actions;

import com.valvoro.androidFlux.dispatcher.Dispatcher;

/**
 * Hands actions to the dispatcher; one creator per dispatcher.
 */
public class ActionsCreator {
    private static ActionsCreator instance;
    private final Dispatcher dispatcher;

    private ActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static synchronized ActionsCreator get(Dispatcher dispatcher) {
        if (instance == null || instance.dispatcher != dispatcher) {
            instance = new ActionsCreator(dispatcher);
        }
        return instance;
    }

    public void sendMessage(Action action) {
        // The dispatcher runs every store on this same thread.
        dispatcher.dispatch(action);
    }
}
