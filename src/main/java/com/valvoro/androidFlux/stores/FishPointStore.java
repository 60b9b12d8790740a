/*
 * Store for FishPointActions: it only handles action types that match a FishPointEvent constant
 * and casts their payload to FishPointActionEntity. Other action types return early. changeEvent
 * wraps emitted names and data in MainStoreEvent for listeners.
 */
package com.valvoro.androidFlux.stores;

import com.valvoro.androidFlux.actions.Action;
import com.valvoro.androidFlux.actions.FishPointAction;

public class FishPointStore extends Store {

    private static final String tag="FishPointStore";

    @Override
    public StoreChangeEvent changeEvent(String name, Object temp) {
        return new MainStoreEvent(name,temp);
    }

    @Override
    public void onAction(Action action) {
        if (action instanceof FishPointAction){
            String name=action.getType();
            try{
                FishPointStore.FishPointEvent.valueOf(name);
            }catch(Exception e){
                return;
            }
            // The cast matches the entity type that FishPointActionsCreator builds.
            FishPointAction.FishPointActionEntity entity=(FishPointAction.FishPointActionEntity)action.getData();
            switch (FishPointStore.FishPointEvent.valueOf(name)) {
                default:
                    break;
            }
        }
    }

    public class MainStoreEvent extends StoreChangeEvent{

        public MainStoreEvent(String name, Object temp) {
            super(name, temp);
        }
    }

    public enum FishPointEvent {

    }
}
