/*
 * Sends weather reminder settings to the server and reports the outcome as store events. onAction
 * accepts PublicAction objects whose type names an Event, casts the entity's object to a map of
 * integers, and hands it to remindSet or closedOpen. Both send the same map to setWeatherRemind
 * but post back different things: remindSet posts the parsed reply's code, while closedOpen posts
 * the whole WeatherRemind with the requested closed value set on it. Results reach listeners as
 * MainStoreEvent objects on the default EventBus.
 */
package com.valvoro.androidFlux.stores;

import android.util.Log;

import com.valvoro.abp.setting.model.WeatherRemind;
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

public class RemindSetStore extends Store {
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
            // valueOf throws for unknown or null types, so only Event names get past this point.
            // The _Fail names pass too, but they match no case in the switch and do nothing.
            Event.valueOf(actionType);
        } catch (Exception e) {
            return;
        }
        Loger.i(tag, "-----UnitSet:" + actionType);
        //action内容接收
        final PublicAction.PublicActionEntity actionEntity = (PublicAction.PublicActionEntity) action.getData();
        switch (Event.valueOf(actionType)) {
            case RemindSet:
                Loger.i(tag, "onAction UnitSet");
                remindSet((Map<String, Integer>) actionEntity.getObject(),actionType);
                break;

            case closedOpen:
                Map<String, Integer> map = (Map) actionEntity.getObject();
                closedOpen(map,actionType);
                break;
        }
    }

    private void closedOpen(Map<String, Integer> map, final String actionType) {
        // The map must hold an Integer under "closed". A missing key makes the unboxing throw
        // NullPointerException before any request is sent. The value is kept final so the callback
        // can copy it onto the reply.
        final int close = map.get("closed");
        Log.i(tag, "---close:" + close);
        HttpUtil.getInstance().apiSetting().setWeatherRemind(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "closedOpen.code():" + response.code());
                String closedJsonStr = "";
                try {
                    // Outside the 2xx range Retrofit gives a null body, so the string stays empty
                    // and the empty-body check below does not stop the reply. Such a reply goes to
                    // the failure branch.
                    if (response.body() != null)
                        closedJsonStr = response.body().string();

                // An empty body on a 200 reply returns with no event, so listeners get neither
                // success nor failure.
                if (response.code() == 200 && StringUtils.isStringNull(closedJsonStr))
                    return;
                Loger.i(tag, "closedOpen-code.code()" + closedJsonStr);
                // Success means exactly 200. Any other code posts closedOpen_Fail with the error
                // text ErrorUtil builds from the response.
                if(response.code() == 200){
                    //Json数据转换成监听对象
                    WeatherRemind weatherRemind = (WeatherRemind) JsonParserHelper.getInstance().gsonObj(closedJsonStr,WeatherRemind.class);
                    // The closed value that was sent is set on the parsed reply, so sending
                    // closed=1 posts a WeatherRemind whose close is 1, along with the server's
                    // other fields.
                    weatherRemind.setClose(close);
                    emitStoreChange(actionType,weatherRemind);
                }else{
                    //获得失败
                    emitStoreChange(Event.closedOpen_Fail.name(),ErrorUtil.getErrorStr(response));
                }
                } catch (IOException e) {
                    // An IOException while reading the body is logged and posted as closedOpen_Fail.
                    e.printStackTrace();
                    emitStoreChange(Event.closedOpen_Fail.name(),ErrorUtil.getErrorStr(e));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors are logged and posted as closedOpen_Fail with ErrorUtil's text
                // for the throwable.
                Loger.i(tag,"closedOpen-fail:"+ErrorUtil.getErrorStr(t));
                emitStoreChange(Event.closedOpen_Fail.name(),ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * No key is read from the map here, so whatever integer fields the caller supplied are sent as
     * they are.
     */
    private void remindSet(Map<String, Integer> map, final String actionType) {
        Loger.i(tag, "action remindSet");
        HttpUtil.getInstance().apiSetting().setWeatherRemind(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag,"remindSet.code():"+response.code() );
                String remindSetJsonStr = "";
                try {
                    if (response.body() != null)
                        remindSetJsonStr = response.body().string();

                if (response.code() == 200 && StringUtils.isStringNull(remindSetJsonStr))
                    return;
                Loger.i(tag, "code.code()" + remindSetJsonStr);
                if(response.code() == 200){
                    //Json数据转换成监听对象
                    WeatherRemind weatherRemind = (WeatherRemind) JsonParserHelper.getInstance().gsonObj(remindSetJsonStr,WeatherRemind.class);
                    // Only the reply's code is posted, not the WeatherRemind. A non-200 reply
                    // posts RemindSet_Fail with no payload, while closedOpen posts error text in
                    // that case.
                    emitStoreChange(actionType,weatherRemind.getCode());
                }else{
                    //获得失败
                    emitStoreChange(Event.RemindSet_Fail.name(),null);
                }
                } catch (IOException e) {
                    // An IOException while reading the body is logged and posted as RemindSet_Fail.
                    e.printStackTrace();
                    emitStoreChange(Event.RemindSet_Fail.name(),ErrorUtil.getErrorStr(e));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.i(tag,"fail:"+ErrorUtil.getErrorStr(t) );
                emitStoreChange(Event.RemindSet_Fail.name(),ErrorUtil.getErrorStr(t));
            }
        });
    }


    @Override
    public StoreChangeEvent changeEvent(String operationType, Object object) {
        // Wraps each outcome in this store's MainStoreEvent, the object that Store.emitStoreChange
        // posts.
        return new MainStoreEvent(operationType, object);
    }

    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String operationType, Object object) {
            super(operationType, object);
        }
    }
}
