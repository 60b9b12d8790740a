/*
 * Fetches the system message list when a PublicAction named MsgList arrives, stores each returned
 * message locally and reports the result as store change events. onAction filters types against
 * Event and passes the entity's object map to msgList, which enqueues the request. On a 200
 * response with a body, the callback resets the stored message count, parses the JSON into Msg,
 * writes it through writeToDb and emits MsgList with that Msg. The failure paths emit
 * MsgList_Fail.
 */
package com.valvoro.androidFlux.stores;

import com.valvoro.abp.setting.model.Msg;
import com.valvoro.androidFlux.actions.Action;
import com.valvoro.androidFlux.actions.PublicAction;
import com.valvoro.db.DBHelper.DBMsgHelper;
import com.valvoro.db.db.model.MsgBean;
import com.valvoro.network.HttpUtil;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.util.JsonParserHelper;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息列表
 */
public class MsgListStore extends Store {

    private String tag=getClass().getName();
    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String name = action.getType();
            try {
                // Throws for any type outside Event, so PublicActions for other stores stop here.
                Event.valueOf(name);
            } catch (Exception e) {
                return;
            }
            Loger.i(tag, "-----MsgList:" + name);
            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(name)) {
                case MsgList:
                    Loger.i(tag, "onAction MsgList");
                    msgList(entity.getObjMap(),name);
                    break;
                default:
                    break;
            }
        }
    }

    private void  msgList(Map<String,Object> map, String key){
        Loger.i(tag, "action MsgList");
        // Asynchronous: the events below are emitted from the Retrofit callback after onAction has
        // returned.
        HttpUtil.getInstance().apiSetting().sysMsgList(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "msgList.code():" + response.code());
                try {
                    ResponseBody body = response.body();
                    // Retrofit leaves body() null for non-2xx responses
                    if (body == null) {
                        emitStoreChange(Event.MsgList_Fail.name(), null);
                        return;
                    }
                    String value = body.string();
                    // An empty body emits the failure event.
                    if (!StringUtils.isStringNull(value)) {
                        Loger.i(tag, "msgList.code()" + value);
                        // Non-2xx responses were already turned away by the null-body check, so
                        // this else branch covers other 2xx codes.
                        if (response.code() == 200) {
                            // The unread count is cleared before parsing, on any 200 response with
                            // a non-empty body.
                            SharedPreferenceUtil.getInstance().setMsgNumber(0);
                            Msg msg =(Msg) JsonParserHelper.getInstance().gsonObj(value, Msg.class);
                            // Rows are inserted before the event goes out, so a listener reacting
                            // to MsgList can already read them from the database.
                            writeToDb(msg);
                            // Emits under the incoming name MsgList with the whole parsed Msg, not
                            // just its data list.
                            emitStoreChange(key,msg);
                        } else {
                            String failKey = Event.MsgList_Fail.name();
                            emitStoreChange(failKey, null);
                        }
                    } else {
                        emitStoreChange(Event.MsgList_Fail.name(), null);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    emitStoreChange(Event.MsgList_Fail.name(), null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures emit MsgList_Fail without logging the cause.
                emitStoreChange(Event.MsgList_Fail.name(), null);
            }
        });
    }

    /**
     * Turns each DataBean into one MsgBean row holding its createtime, the current user number
     * from AppCache, the push token from preferences and the bean itself serialized to JSON. A
     * null or empty list inserts nothing, and a list of three beans makes three insert calls.
     */
    private void writeToDb(Msg msg) {
        List<Msg.DataBean> data = msg.getData();
        if (data != null && data.size() > 0) {
            for (Msg.DataBean dataBean : data) {
                long createTime = dataBean.getCreatetime();
                long userNo = AppCache.getInstance().getUserno();
                String appToken = SharedPreferenceUtil.getInstance().getPushToken();
                String jsonStr = new Gson().toJson(dataBean);
                MsgBean msgBean = new MsgBean();
                msgBean.setCreateTime(createTime);
                msgBean.setAppToken(appToken);
                msgBean.setJsonStr(jsonStr);
                msgBean.setUserNo(userNo);
                Loger.i(tag, "--msgBean:" + msgBean.toString());
                DBMsgHelper.getInstance().insert(msgBean);
            }
        }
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
        MsgList, MsgList_Fail
    }
}
