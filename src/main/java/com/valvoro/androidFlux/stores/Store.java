/*
 * Base for Flux stores. Subclasses handle actions in onAction. emitStoreChange asks the subclass's
 * changeEvent to wrap an operation type and payload, then posts the result on the default
 * EventBus, where register and unRegister also add and remove listeners.
 */
package com.valvoro.androidFlux.stores;

import com.valvoro.androidFlux.actions.Action;
import com.valvoro.util.Loger;

import org.greenrobot.eventbus.EventBus;

public abstract class Store {
   private String tag = "Store";

    protected Store() {
    }

    public void register(Object listener){
        EventBus.getDefault().register(listener);
    }

    public void unRegister(Object listener){
        EventBus.getDefault().unregister(listener);
    }

    void emitStoreChange(String operationType, Object object){
        Loger.i(tag,"event bus post event..."+operationType);
        EventBus.getDefault().post(changeEvent(operationType,object));
    }

    /**
     * 子类回调
     * @param action
     */
    public abstract void onAction(Action action);

    public abstract StoreChangeEvent changeEvent(String operationType, Object object);

    /**
     * An inner class, so each event belongs to a store instance. Each store returns its own
     * subclass, which lets subscribers tell stores apart by event type.
     */
    public class StoreChangeEvent{
        //回调用的标识
        private String operationType;
        //返回的数据对象
        private Object object;

        public String getOperationType() {
            return operationType;
        }

        public Object getObject() {
            return object;
        }

        public StoreChangeEvent(String operationType, Object object) {
            this.operationType = operationType;
            this.object = object;
        }
    }
}
