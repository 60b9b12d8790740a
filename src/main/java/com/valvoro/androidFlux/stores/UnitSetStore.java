/*
 * Saves changes to the user's settings on the server and reports the result as store events.
 * onAction accepts PublicAction objects whose type is UnitSet and passes the entity's map to
 * unitSet, which sends it to updateMySetting. Retrofit's converter turns the reply into a
 * PublicRetCode. The result goes out through emitStoreChange as a MainStoreEvent on the default
 * EventBus.
 */
package com.valvoro.androidFlux.stores;

import com.valvoro.androidFlux.actions.Action;
import com.valvoro.androidFlux.actions.PublicAction;
import com.valvoro.network.HttpUtil;
import com.valvoro.service.model.PublicRetCode;
import com.valvoro.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnitSetStore extends Store {
    private String tag = getClass().getName();
    public enum Event {
        UnitSet,
        UnitSet_Fail,
    }

    @Override
    public void onAction(Action action) {
        if (!(action instanceof PublicAction)) {
            return;
        }

        String actionType = action.getType();
        try {
            // valueOf throws for unknown or null types, which ends the method. UnitSet_Fail passes
            // this check but matches no case.
            Event.valueOf(actionType);
        } catch (Exception e) {
            return;
        }
        Loger.i(tag, "-----UnitSet:" + actionType);
        //action内容接收
        final PublicAction.PublicActionEntity actionEntity = (PublicAction.PublicActionEntity) action.getData();
        switch (Event.valueOf(actionType)) {
            case UnitSet:
                Loger.i(tag, "onAction UnitSet");
                unitSet(actionEntity.getObjMap(),actionType);
                break;
        }
    }

    private void unitSet(Map<String, Object> map, final String actionType) {
        Loger.i(tag, "action UnitSet");
        HttpUtil.getInstance().apiSetting().updateMySetting(map).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                Loger.i(tag, "UnitSet.code():" + response.code());
                PublicRetCode retCode = response.body();
                // Success needs both HTTP 200 and a return code of 0. For example, 200 with code 1
                // posts UnitSet_Fail. On success the whole PublicRetCode is the payload.
                if (response.code() == 200 && retCode.getCode() == 0) {
                    emitStoreChange(actionType, retCode);
                } else {
                    //获得失败
                    Event.UnitSet_Fail.name();
                    emitStoreChange(Event.UnitSet_Fail.name(), null);
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                // Network errors post UnitSet_Fail with no payload, the same as a rejected reply,
                // so listeners cannot tell the two apart.
                emitStoreChange(Event.UnitSet_Fail.name(), null);
            }
        });
    }

    @Override
    public StoreChangeEvent changeEvent(String operationType, Object object) {
        return new MainStoreEvent(operationType, object);
    }

    public class MainStoreEvent extends Store.StoreChangeEvent {
        public MainStoreEvent(String operationType, Object object) {
            super(operationType, object);
        }
    }
}
