/*
 * Wraps a picture-picker request as a flux action. The nested entity holds one untyped payload,
 * and buildWithType turns it into an action that carries the entity and a type string.
 */
package com.valvoro.util.imagelocal.action;

import com.valvoro.androidFlux.actions.Action;
import com.valvoro.androidFlux.actions.IActionEntityBuilder;

/**
 * Requests of the picture picker.
 */
public class ChooselocalimageAction extends Action<ChooselocalimageAction.ChooselocalimageEntity> {

    public ChooselocalimageAction(String type, ChooselocalimageEntity data) {
        super(type, data);
    }

    public static class ChooselocalimageEntity implements IActionEntityBuilder {
        private Object obj;

        public Object getObject() {
            return obj;
        }

        /**
         * Returns this, so the payload can be set and the action built in one chain.
         */
        public ChooselocalimageEntity setObject(Object obj) {
            this.obj = obj;
            return this;
        }

        @Override
        public ChooselocalimageAction buildWithType(String type) {
            return new ChooselocalimageAction(type, this);
        }
    }
}
