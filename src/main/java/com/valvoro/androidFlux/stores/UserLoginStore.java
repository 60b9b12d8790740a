/*
 * Handles sign-in actions: login with a code, requesting an email code, and third-party authorized
 * login. onAction accepts PublicAction objects whose type is an Event name and routes CatchesLogin
 * to registerOrLogin, GetEmailCode to GetEmailCode, and AuthorizedLogIn to authorizedLogIn. Both
 * login paths call the registerOrLogin endpoint. On success they save the access token, the user
 * number and the raw reply JSON in SharedPreferenceUtil, delete the locally saved weather file,
 * and start SyncUtil's user-info and push-token updates. Results reach listeners as MainStoreEvent
 * objects on the default EventBus, except that registerOrLogin reports failures only with a toast.
 */
package com.valvoro.androidFlux.stores;

import android.util.Log;

import cn.sharesdk.instagram.Instagram;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.util.FileUtil;
import com.valvoro.androidFlux.actions.Action;
import com.valvoro.androidFlux.actions.PublicAction;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.network.HttpUtil;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.service.SyncUtil;
import com.valvoro.service.model.PublicRetCode;
import com.valvoro.util.ErrorUtil;
import com.valvoro.util.JsonParserHelper;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.system.ToastHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserLoginStore extends Store {
    String tag = "UserLoginStore";

    public enum Event {
        AuthorizedLogIn,
        AuthorizedRegister,
        AuthorizedLogInFail,

        CatchesLogin,
        CatchesLoginFail,

        GetEmailCode,
        GetEmailCodeFail,
    }
    @Override
    public void onAction(Action action) {
        if (!(action instanceof PublicAction)) {
            return;
        }

        String actionType = action.getType();
        // The type is logged before the name check, so every PublicAction type appears in the log,
        // including types this store ignores.
        Loger.i(tag,"-----ChatMsgStore:"+actionType);
        try {
            // valueOf throws for a null or unknown name, so those actions return here.
            // AuthorizedRegister and the Fail names pass but match no case and do nothing.
            Event.valueOf(actionType);
        } catch (Exception e) {
            return;
        }
        //action内容接收
        final PublicAction.PublicActionEntity actionEntity = (PublicAction.PublicActionEntity) action.getData();
        switch (Event.valueOf(actionType)) {
            case CatchesLogin:
                // The entity's object is turned into a string with toString, so it must not be
                // null. That string is sent as the "code" field of the login request.
                registerOrLogin(actionEntity.getObject().toString(),actionType);
                break;
            case GetEmailCode:
                // Here the object's string is sent as the email address for the code request.
                GetEmailCode(actionEntity.getObject().toString(),actionType);
                break;
            case AuthorizedLogIn:
                //授权登录
                Map<String, Object> map = actionEntity.getObjMap();
                // When the entity's object is Instagram.NAME the action is dropped, with no
                // request and no event. Other platforms send the entity's map as the login body.
                if(actionEntity.getObject().toString().equals(Instagram.NAME)){
                    return;
                }
                authorizedLogIn(map,actionType);
            break;
        }
    }

    private void GetEmailCode(String mail, final String actionType) {
        Loger.i(tag,"----请求 登录用户");
        Map<String,Object> map = new HashMap();
        map.put("email",mail);
        // The request always asks for type "er", so the email is the only field the caller
        // supplies.
        map.put("type","er");
        HttpUtil.getInstance().apiPublic().getEmailCode(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag," response.code():"+response.code());
                // Only a 200 reply reads the body. Any other code posts GetEmailCodeFail with the
                // error text ErrorUtil builds from the response.
                if(response.code() == 200 ){
                    try {
                        String json = "";
                        if (response.body() != null)
                            json = response.body().string();
                        PublicRetCode publicRetCode = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(json, PublicRetCode.class);
                        // Success posts an empty string. A null parse or a nonzero code posts
                        // GetEmailCodeFail.
                        if (publicRetCode != null && publicRetCode.getCode() == 0) {
                            emitStoreChange(actionType, "");
                        } else {
                            // The failure payload is the localized
                            // Home_Settings_CodeNotSuccessfullySent string from resources, not
                            // text from the server.
                            emitStoreChange(Event.GetEmailCodeFail.name(),StringUtils.getString(R.string.Home_Settings_CodeNotSuccessfullySent));
                        }
                    } catch (IOException e) {
                        //获得失败
                        e.printStackTrace();
                        // A read error also posts GetEmailCodeFail, with text built from the
                        // response rather than from the exception.
                        emitStoreChange(Event.GetEmailCodeFail.name(),ErrorUtil.getErrorStr(response));
                    }
                }else{
                    //获得失败
                    emitStoreChange(Event.GetEmailCodeFail.name(),ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                emitStoreChange(Event.GetEmailCodeFail.name(),ErrorUtil.getErrorStr(t));
            }
        });
    }

    private void authorizedLogIn(Map<String,Object> bean, final String actionType){
        Loger.i(tag,"授权登录");


        // The caller's map is sent as it is; no push-token fields are added on this path, unlike
        // registerOrLogin.
        HttpUtil.getInstance().apiPublic().registerOrLogin(bean).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "onResponse-授权登录--response.code():" + response.code());
                if (response.code() == 200) {
                    try {
                        String json = "";
                        if (response.body() != null)
                            json = response.body().string();
                        Log.i(tag, "授权登录onResponse-response.body()");
                        MyInformation myInformation = (MyInformation) JsonParserHelper.getInstance().gsonObj(json, MyInformation.class);
                        // Success needs a parsed object, a return code of 0 and non-null data,
                        // because the token and user number are read from data. Any other result
                        // posts AuthorizedLogInFail.
                        if (response.code() == 200 && myInformation != null && myInformation.getCode() == 0 && myInformation.getData() != null) {
                            //授权验证登录成功
                            Loger.i(tag, myInformation.getData().getUserno() + "---授权登录");
                            //保存accessToken等信息
                            SharedPreferenceUtil.getInstance().setLoginToken(myInformation.getData().getAccessToken(), myInformation.getData().getUserno());
                            SharedPreferenceUtil.setMyInformation(json);
                            //删除之前本地保存的天气数据
                            FileUtil.delWeatherFile();
                            //首次登陆，同步用户信息
                            SyncUtil.getInstance().updateUserInfo(); //更新用户信息
                            SyncUtil.getInstance().savePushToken();  //更新推送信息
                            //授权验证登录成功
                            emitStoreChange(actionType, myInformation);
                        } else {
                            emitStoreChange(Event.AuthorizedLogInFail.name(),ErrorUtil.getErrorStr(response));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        emitStoreChange(Event.AuthorizedLogInFail.name(),ErrorUtil.getErrorStr(response));
                    }
                } else {
                    emitStoreChange(Event.AuthorizedLogInFail.name(),ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors are logged with the call and posted as AuthorizedLogInFail with
                // ErrorUtil's text for the throwable.
                Loger.i(tag, "onFailure-发送验证码--t:" + t.toString() + (call != null ? call.toString() : "call=null"));
                emitStoreChange(Event.AuthorizedLogInFail.name(),ErrorUtil.getErrorStr(t));
            }
        });
    }

    private void registerOrLogin(String mail, final String actionType) {
        Loger.i(tag,"----请求 登录用户");
        Map<String,Object> map = new HashMap();
        // The method's string argument is sent as "code", together with fixed "domain" and
        // "aliastype" values.
        map.put("code",mail);
        map.put("domain","angler");
        map.put("aliastype",4);
        // Push-token fields are added only when a push token is saved, and both keys are read from
        // the current preferences.
        if(!StringUtils.isStringNull(SharedPreferenceUtil.getInstance().getPushToken())) {
            map.put("appToken", SharedPreferenceUtil.getInstance().getPushToken());
            map.put("tokenType", SharedPreferenceUtil.getInstance().getPushType());
        }
        HttpUtil.getInstance().apiPublic().registerOrLogin(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag," response.code():"+response.code());
                if(response.code() == 200 ){
                    ResponseBody responseBody = response.body();
                    try {
                        String json = responseBody.string();
                        Loger.i(tag, "登录用户成功");
                        MyInformation myInformation = (MyInformation) JsonParserHelper.getInstance().gsonObj(json, MyInformation.class);

                        // A null parse or a nonzero code shows the login-failed toast and returns
                        // without an event, so CatchesLoginFail is never posted from here.
                        if (myInformation == null || myInformation.getCode() != 0) {
                            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Advance_LoginFail));
                            return;
                        }

                        // On success the raw JSON is saved, the weather file deleted, and the
                        // token and user number stored, all before SyncUtil's updates and the
                        // event.
                        SharedPreferenceUtil.setMyInformation(json);
                        //删除之前本地保存的天气数据
                        FileUtil.delWeatherFile();

                        MyInformation.DataBean dataBean = myInformation.getData();

                        Loger.i(tag, "---登录用户-----授权登录");
                        SharedPreferenceUtil.getInstance().setLoginToken(myInformation.getData().getAccessToken(), myInformation.getData().getUserno());
                        SharedPreferenceUtil.getInstance().setLoginToken(dataBean.getAccessToken(), dataBean.getUserno());
                        //首次登陆，同步用户信息
                        SyncUtil.getInstance().updateUserInfo(); //更新用户信息
                        SyncUtil.getInstance().savePushToken();  //更新推送信息
                        // The payload is the ResponseBody object from the reply, not the parsed
                        // MyInformation used above.
                        emitStoreChange(actionType, response.body());
                    } catch (IOException e) {
                        // An IOException here is logged and shows the failure toast, with no event.
                        e.printStackTrace();
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Advance_LoginFail));
                    }
                }else{
                    //登录失败
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Advance_LoginFail));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.i(tag," Throwable.getMessage():"+ t.getMessage());
                // Network errors only show the login-failed toast. No event is posted, so
                // CatchesLogin listeners get nothing back.
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Advance_LoginFail));
            }
        });
    }

    @Override
    public StoreChangeEvent changeEvent(String operationType, Object object) {
        // Wraps every result of this store in its MainStoreEvent for Store.emitStoreChange to
        // post.
        return new MainStoreEvent(operationType,object);
    }

    public class MainStoreEvent extends StoreChangeEvent{
        public MainStoreEvent(String operationType, Object object) {
            super(operationType, object);
        }
    }
}
