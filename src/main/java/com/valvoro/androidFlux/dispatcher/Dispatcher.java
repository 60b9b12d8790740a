package com.valvoro.androidFlux.dispatcher;

import com.valvoro.androidFlux.actions.Action;
import com.valvoro.androidFlux.stores.Store;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes every action to the stores that screens have registered. A screen registers with the
 * store it uses and then gets that store's change events on the EventBus.
 */
public class Dispatcher {
    private static Dispatcher instance;
    private final List<Store> stores = new ArrayList<>();

    public static synchronized Dispatcher get() {
        if (instance == null) instance = new Dispatcher();
        return instance;
    }

    /**
     * Adds the store and subscribes the screen to store events (once, however many stores it
     * registers with).
     */
    public synchronized void register(Object view, Store store) {
        if (!stores.contains(store)) stores.add(store);
        if (!EventBus.getDefault().isRegistered(view)) store.register(view);
    }

    public synchronized void unregister(Object view, Store store) {
        stores.remove(store);
        if (EventBus.getDefault().isRegistered(view)) store.unRegister(view);
    }

    /**
     * Runs the action through every registered store, on the calling thread.
     */
    public void dispatch(Action action) {
        List<Store> targets;
        synchronized (this) {
            targets = new ArrayList<>(stores);
        }
        for (Store store : targets) {
            store.onAction(action);
        }
    }
}
