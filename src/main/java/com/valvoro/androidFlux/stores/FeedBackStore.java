/*
 * Submits feedback over HTTP when a PublicAction named FeedBack arrives, and reports the outcome
 * as store change events. onAction filters action types against the Event enum, then feedback
 * enqueues a request built from the entity's object map. The Retrofit callback emits FeedBack with
 * the parsed model's data on success, or FeedBack_Fail on the failure paths. changeEvent wraps
 * each name and data in MainStoreEvent for listeners.
 */
package com.valvoro.androidFlux.stores;

import com.valvoro.abp.setting.model.FeedBackModel;
import com.valvoro.androidFlux.actions.Action;
import com.valvoro.androidFlux.actions.PublicAction;
import com.valvoro.network.HttpUtil;
import com.valvoro.util.ErrorUtil;
import com.valvoro.util.JsonParserHelper;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提交反馈
 */
public class FeedBackStore extends Store {
    private String tag=getClass().getName();
    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String name = action.getType();
            try {
                // valueOf throws for any name outside Event, so PublicActions meant for other
                // stores are dropped here.
                Event.valueOf(name);
            } catch (Exception e) {
                return;
            }
            Loger.i(tag, "-----feedback:" + name);
            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action.getData();
            // A FeedBack_Fail action passes the filter but falls to default, so only FeedBack
            // triggers a request.
            switch (Event.valueOf(name)) {
                case FeedBack:
                    Loger.i(tag, "onAction feedback");
                    feedback(entity.getObjMap(),name);
                    break;
                default:
                    break;
            }
        }
    }

    private void  feedback(Map<String,Object> map,String key){
        Loger.i(tag, "action feedback");
        // The call is asynchronous, so events are emitted later from the callback, not before
        // onAction returns.
        HttpUtil.getInstance().apiFeedBack().feedback(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "feedback.code():" + response.code());
                try {
                    ResponseBody body = response.body();
                    // Retrofit leaves body() null for non-2xx responses
                    if (body == null) {
                        emitStoreChange(Event.FeedBack_Fail.name(), null);
                        return;
                    }
                    // string() consumes the whole body, so it is read once into value and reused
                    // below.
                    String value = body.string();
                    // An empty body emits the failure event.
                    if (!StringUtils.isStringNull(value)) {
                        Loger.i(tag, "feedback.code()" + value);
                        // Non-2xx responses already left through the null-body check, so this else
                        // branch handles other 2xx codes such as 201.
                        if (response.code() == 200) {
                            FeedBackModel feedBackModel =(FeedBackModel) JsonParserHelper.getInstance().gsonObj(value, FeedBackModel.class);
                            // Emits under the incoming action name, FeedBack, with only the
                            // model's data field as payload.
                            emitStoreChange(key,feedBackModel.getData());
                        } else {
                            String failKey = Event.FeedBack_Fail.name();
                            emitStoreChange(failKey, null);
                        }
                    } else {
                        emitStoreChange(Event.FeedBack_Fail.name(), null);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    emitStoreChange(Event.FeedBack_Fail.name(), null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures land here; the cause is logged before the failure event goes
                // out.
                Loger.i(tag, "fail:" + ErrorUtil.getErrorStr(t));
                emitStoreChange(Event.FeedBack_Fail.name(), null);
            }
        });
    }

    @Override
    public StoreChangeEvent changeEvent(String name, Object temp) {
        return new MainStoreEvent(name, temp);
    }

    public class MainStoreEvent extends Store.StoreChangeEvent{
        public MainStoreEvent(String type, Object data) {
            super(type, data);
        }
    }

    public enum Event{
        FeedBack, FeedBack_Fail
    }
}
