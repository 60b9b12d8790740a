/*
 * Action that carries a FishPointActionEntity payload under a string type. The nested entity is a
 * chained builder. setObiect stores a plain object, optionally with a string map, and setObjectMap
 * stores the object with an object map. buildWithType then wraps the entity into a
 * FishPointAction.
 */
package com.valvoro.androidFlux.actions;

import java.util.Map;

public class FishPointAction extends Action{


    public FishPointAction(String type, FishPointActionEntity data) {
        super(type, data);
    }

    public static class FishPointActionEntity implements IActionEntityBuilder{
        private Object obj;
        private Map<String,String> map;
        private Map<String,Object> mapObj;
        public Object getObject() {
            return obj;
        }

        public Map getMap() {
            return map;
        }

        public Map getObjMap() {
            return mapObj;
        }

        /**
         * Each setter overwrites obj and returns this, so a call can chain straight into
         * buildWithType.
         */
        public FishPointActionEntity setObiect(Object obj){
            this.obj=obj;
            return this;
        }

        public FishPointActionEntity setObiect(Object obj,Map<String,String> map){
            this.obj=obj;
            this.map=map;
            return this;
        }

        public FishPointActionEntity setObjectMap(Object obj,Map<String,Object> map){
            this.obj=obj;
            this.mapObj=map;
            return this;
        }

        @Override
        public Action buildWithType(String type) {
            return new FishPointAction(type,this);
        }
    }

}
