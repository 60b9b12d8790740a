/*
 * Issues three asynchronous requests through the shared HttpUtil API service (fetching products,
 * creating an order and requesting a prepayment) and reports each result through a callback.
 * products reports to the OnCallBack given to the constructor, while createOrder and preWepay
 * report to a CreateOrderBack passed with each call. Each handler reaches success only on HTTP 200
 * with a usable body. Other status codes and empty or rejected bodies report an empty string, and
 * transport failures report the text from ErrorUtil.getErrorStr. The instance keeps no per-request
 * state, so calls may overlap.
 */
package com.valvoro.abp.payment.util;

import com.valvoro.abp.payment.model.BillInfo;
import com.valvoro.abp.payment.model.CreateOrderParams;
import com.valvoro.abp.payment.model.GoodsInfo;
import com.valvoro.abp.payment.model.MemberInfo;
import com.valvoro.network.HttpUtil;
import com.valvoro.payModule.pay.model.PreWepayInfo;
import com.valvoro.util.ErrorUtil;
import com.valvoro.util.JsonParserHelper;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayHttpUtils {
    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private String tag =getClass().getName();

    public interface OnCallBack{//回调
        void onSuss(Object object);
        void onFail(String s);
    }
    /**
     * Stays null after the no-argument constructor; products then still sends its request but
     * reports nothing.
     */
    OnCallBack mOnCallBack;
    public PayHttpUtils(){}
    public PayHttpUtils(OnCallBack onCallBack){
        mOnCallBack=onCallBack;
    }
    public void products(){
        HttpUtil.getInstance().apiSetting()
                .products()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Loger.i(tag, "products.code():" + response.code());
                        try {
                            // Only status 200 counts as success; any other code, including other
                            // 2xx codes, goes to onFail with an empty string.
                            if (response.code()==200){
                                // string() consumes the body, so it can be read only once; a null
                                // body throws here and lands in the catch below.
                                String json=response.body().string();
                                Loger.i(tag, "json:" + json);
                                // A null or empty payload is treated as a failure rather than
                                // parsed.
                                if (!StringUtils.isStringNull(json)){
                                    MemberInfo userInfo = (MemberInfo) JsonParserHelper.getInstance().gsonObj(json,MemberInfo.class);
                                    if (mOnCallBack!=null){
                                        mOnCallBack.onSuss(userInfo);
                                    }

                                }else {
                                    if (mOnCallBack!=null){
                                        mOnCallBack.onFail("");
                                    }
                                }
                            }else{
                                if (mOnCallBack!=null){
                                    mOnCallBack.onFail("");
                                }

                            }

                        } catch (Exception e) {
                            // Catches read and parse errors, and also any exception thrown from
                            // the caller's onSuss, so in that case onFail is called after onSuss.
                            e.printStackTrace();
                            if (mOnCallBack!=null){
                                mOnCallBack.onFail("");
                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Loger.i(tag, "---products失败-" + t.toString());
                        if (mOnCallBack!=null){
                            mOnCallBack.onFail(ErrorUtil.getErrorStr(t));
                        }
                    }
                });
    }
    /**
     * onFail is typed Object, but every call in this class passes a String.
     */
    public interface CreateOrderBack{//回调
        void onSuss(Object object);
        void onFail(Object s);
    }
    public void createOrder(GoodsInfo goodsInfo, String payCurrency, final CreateOrderBack backBack){
        // The order holds exactly one CreateOrderParams entry, built from the product id and the
        // constant 1; no other GoodsInfo field is sent.
        CreateOrderParams createOrderParams=new CreateOrderParams(
                goodsInfo.getProid(),1);
        List paramsList=new ArrayList();
        paramsList.add(createOrderParams);
        Map<String,Object> params=new HashMap<>();
        // The list is turned into JSON text, so proarray travels as a string value holding a
        // one-element JSON array rather than as a nested object.
        params.put("proarray", new Gson().toJson(paramsList));
        params.put("payCurrency", payCurrency);
        HttpUtil.getInstance().apiSetting()
                .createOrder(params)
                .enqueue(new Callback<BillInfo>() {
                    @Override
                    public void onResponse(Call<BillInfo> call, Response<BillInfo> response) {
                        Loger.i(tag, "products.code():" + response.code());
                        if (response.code()==200){
                            BillInfo billInfo=response.body();
                            // Success needs both HTTP 200 and a body whose code is 0; a null body
                            // or any other code calls onFail with an empty string.
                            if (billInfo!=null&&billInfo.getCode()==0){
                                if (backBack!=null){
                                    Loger.i(tag, "products.回调():" );
                                    backBack.onSuss(billInfo);
                                }
                            }else {
                                if (backBack!=null){
                                    backBack.onFail("");
                                }
                            }

                        }else{
                            if (backBack!=null){
                                backBack.onFail("");
                            }
                            Loger.i(tag, "---products失败-" + response);
                        }
                    }

                    @Override
                    public void onFailure(Call<BillInfo> call, Throwable t) {
                        Loger.i(tag, "---products失败-" + t.toString());
                        if (backBack!=null){
                            backBack.onFail(ErrorUtil.getErrorStr(t));
                        }
                    }
                });
    }
    /**
     * The caller builds the whole parameter map; the response is judged by the same rule as
     * createOrder, with PreWepayInfo as the success object.
     */
    public void preWepay(Map<String, Object> params, final CreateOrderBack backBack) {
        HttpUtil.getInstance().apiSetting()
                .preWepay(params)
                .enqueue(new Callback<PreWepayInfo>() {
                    @Override
                    public void onResponse(Call<PreWepayInfo> call, Response<PreWepayInfo> response) {
                        Loger.i(tag, "products.code():" + response.code());
                        if (response.code()==200){
                            PreWepayInfo billInfo=response.body();
                            if (billInfo!=null&&billInfo.getCode()==0){
                                if (backBack!=null){
                                    backBack.onSuss(billInfo);
                                }
                            }else {
                                if (backBack!=null){
                                    backBack.onFail("");
                                }
                            }

                        }else{
                            if (backBack!=null){
                                backBack.onFail("");
                            }
                            Loger.i(tag, "---products失败-" + response);
                        }
                    }

                    @Override
                    public void onFailure(Call<PreWepayInfo> call, Throwable t) {
                        Loger.i(tag, "---products失败-" + t.toString());
                        if (backBack!=null){
                            backBack.onFail(ErrorUtil.getErrorStr(t));
                        }
                    }
                });
    }
}
