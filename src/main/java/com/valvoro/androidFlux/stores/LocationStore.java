/*
 * Relays location results from PublicActions to listeners. Types that match an Event constant are
 * re-emitted under the same name. Success types carry the payload object as a string, and fail
 * types carry null data. Any other PublicAction type is ignored.
 */
package com.valvoro.androidFlux.stores;

import com.valvoro.androidFlux.actions.Action;
import com.valvoro.androidFlux.actions.PublicAction;
import com.valvoro.util.Loger;

public class LocationStore extends Store {

    String tag = "LocationStore";

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String operationType = action.getType();
            try {
                // valueOf throws for names outside Event, which ends handling for actions meant
                // for other stores.
                Event.valueOf(operationType);
            } catch (Exception e) {
                return;
            }
            Loger.i(tag, "operationType:" + operationType);
            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(operationType)) {
                case LOCATION_SUCCESS:
                    // For success types, the entity's object must be non-null because toString is
                    // called on it. For example, an Integer 42 payload is emitted as "42".
                    emitStoreChange(operationType, entity.getObject().toString());
                    break;
                case LOCATION_FAIL:
                    emitStoreChange(operationType, null);
                    break;
                case HASC_SUCCESS:
                    emitStoreChange(operationType, entity.getObject().toString());
                    break;
                case HASC_FAIL:
                    emitStoreChange(operationType, null);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public StoreChangeEvent changeEvent(String name, Object temp) {
        return new MainStoreEvent(name,temp);
    }

    public class MainStoreEvent extends StoreChangeEvent{
        public MainStoreEvent(String name, Object temp) {
            super(name, temp);
        }
    }

    public enum Event{
        LOCATION_SUCCESS, LOCATION_FAIL,HASC_SUCCESS,HASC_FAIL
    }
}
