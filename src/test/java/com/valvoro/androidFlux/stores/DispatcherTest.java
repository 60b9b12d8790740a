/*
 * Sends PublicActionsCreator messages through the shared Dispatcher to a Store that echoes each
 * one as a change event. The events are collected in this test object through its @Subscribe
 * method. After both are unregistered, a second message must reach nothing, so only the first
 * value is recorded.
 */
package com.valvoro.androidFlux.stores;

import static org.junit.Assert.assertEquals;

import com.valvoro.androidFlux.actions.Action;
import com.valvoro.androidFlux.actions.PublicAction;
import com.valvoro.androidFlux.actions.PublicActionsCreator;
import com.valvoro.androidFlux.dispatcher.Dispatcher;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
    private final List<String> received = new ArrayList<>();

    /** Answers each action with an event carrying the action's object. */
    static class EchoStore extends Store {
        @Override
        public void onAction(Action action) {
            // The cast means this store handles only actions whose data is a PublicActionEntity,
            // as PublicActionsCreator sends.
            emitStoreChange(action.getType(), ((PublicAction.PublicActionEntity) action.getData()).getObject());
        }

        @Override
        public StoreChangeEvent changeEvent(String operationType, Object object) {
            return new StoreChangeEvent(operationType, object);
        }
    }

    @Subscribe
    public void onEvent(Store.StoreChangeEvent event) {
        received.add(event.getOperationType() + "=" + event.getObject());
    }

    @Test
    public void actionReachesRegisteredStoreAndItsEventTheScreen() {
        Dispatcher dispatcher = Dispatcher.get();
        EchoStore store = new EchoStore();
        // This registers both the subscriber and the store; the message sent after unregister
        // shows that undoing it cuts both off.
        dispatcher.register(this, store);
        new PublicActionsCreator(dispatcher).sendMessage("load", 7);
        dispatcher.unregister(this, store);
        new PublicActionsCreator(dispatcher).sendMessage("load", 8);
        // The exact list check fails if the message sent after unregister added a second entry.
        assertEquals(List.of("load=7"), received);
    }
}
