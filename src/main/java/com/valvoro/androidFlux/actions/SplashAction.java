/*
 * Action that carries a SplashActionEntity payload under a string type. The nested entity is a
 * chained builder for an object plus an optional string map or object map. buildWithType wraps it
 * into a SplashAction.
 */
package com.valvoro.androidFlux.actions;

import java.util.Map;

public class SplashAction extends Action {
    public SplashAction(String type, SplashActionEntity data) {
        super(type, data);
    }

    /**
     * Fields left unset stay null. For example, setObiect(data) alone leaves both maps null, so
     * getMap returns null.
     */
    public static class SplashActionEntity implements IActionEntityBuilder{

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

        public SplashActionEntity setObiect(Object obj) {
            this.obj = obj;
            return this;
        }

        public SplashActionEntity setObiect(Object obj, Map<String, String> map) {
            this.obj = obj;
            this.map = map;
            return this;
        }

        public SplashActionEntity setObjectMap(Object obj, Map<String, Object> map) {
            this.obj = obj;
            this.mapObj = map;
            return this;
        }

        @Override
        public Action buildWithType(String type) {
            return new SplashAction(type,this);
        }
    }
}
