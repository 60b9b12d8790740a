/*
 * Turns reward actions into a network request and reports the result as a store event. onAction
 * accepts PublicAction objects whose type is a RemindSetStore.Event name, and for RemindSet passes
 * the entity's map to getRewards. The Retrofit callback reports through emitStoreChange, which
 * wraps the type and payload in a MainStoreEvent and posts it on the default EventBus.
 */
package com.valvoro.androidFlux.stores;

import com.valvoro.androidFlux.actions.Action;
import com.valvoro.androidFlux.actions.PublicAction;
import com.valvoro.network.HttpUtil;
import com.valvoro.util.ErrorUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRewardStoe extends Store {
    private String tag = getClass().getName();
    public enum Event {
        RemindSet,
        RemindSet_Fail,

        closedOpen,
        closedOpen_Fail,
    }

    @Override
    public void onAction(Action action) {
        if (!(action instanceof PublicAction)) {
            return;
        }

        String actionType = action.getType();
        try {
            // The type must be a RemindSetStore.Event name. valueOf throws for any other string,
            // including null, so such actions return here before the entity is cast.
            RemindSetStore.Event.valueOf(actionType);
        } catch (Exception e) {
            return;
        }
        Loger.i(tag, "-----UnitSet:" + actionType);
        //action内容接收
        final PublicAction.PublicActionEntity actionEntity = (PublicAction.PublicActionEntity) action.getData();
        switch (RemindSetStore.Event.valueOf(actionType)) {
            case RemindSet:
                Loger.i(tag, "onAction UnitSet");
                // The request parameters come from getObjMap, and the incoming action type is
                // passed along so that success is posted under the same name.
                getRewards(actionType, actionEntity.getObjMap());
                break;

            case closedOpen:
                Map<String, Integer> map = (Map) actionEntity.getObject();
                break;
        }
    }


    /**
     * On HTTP 200 this posts actionType with the status code as payload. An empty body posts nothing; an
     * IOException posts RemindSet_Fail with the error text.
     */
    private void getRewards(final String actionType, Map<String,Object> map) {
        HttpUtil.getInstance().apiSetting().getRewards(map).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String feedbackJsonStr = "";
                try {
                    // Retrofit leaves body() null for a reply outside the 2xx range, so such
                    // replies post RemindSet_Fail with no payload and never reach the code check
                    // below.
                    if (response.body() == null) {
                        emitStoreChange(Event.RemindSet_Fail.name(), null);
                        return;
                    }
                    feedbackJsonStr = response.body().string();

                if (StringUtils.isStringNull(feedbackJsonStr))
                    return;

                Loger.i(tag, "feedback.code()" + feedbackJsonStr);
                // Only exactly 200 counts as success. Another 2xx code with a body, such as 201,
                // posts RemindSet_Fail with no payload.
                if(response.code() == 200){
                    Loger.i(tag,"成功"+response.code());
                    emitStoreChange(actionType,response.code());
                }else{
                    //获得失败
                    emitStoreChange(Event.RemindSet_Fail.name(),null);
                }
                } catch (IOException e) {
                    e.printStackTrace();
                    emitStoreChange(Event.RemindSet_Fail.name(), ErrorUtil.getErrorStr(e));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors such as a timeout post RemindSet_Fail with ErrorUtil's text for
                // the throwable.
                emitStoreChange(Event.RemindSet_Fail.name(),ErrorUtil.getErrorStr(t));
            }
        });
    }
    @Override
    public StoreChangeEvent changeEvent(String operationType, Object object) {
        // Every event from this store is its MainStoreEvent, so EventBus subscribers can pick out
        // this store's events by that class.
        return new MainStoreEvent(operationType, object);
    }

    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String operationType, Object object) {
            super(operationType, object);
        }
    }

}
