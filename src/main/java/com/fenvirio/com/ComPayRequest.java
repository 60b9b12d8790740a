/*
 * Builds payment orders and loads the product list through Retrofit calls from HttpUtil, and
 * reports each outcome through callback interfaces. requestCreateOrder picks the Alipay or WeChat
 * path by netPay. Both paths post the same billCreate parameters: the Alipay path hands back the
 * order string, while the WeChat path chains a second preWepay call that returns signed payment
 * fields. requestProducts fetches and parses the product list on its own. Every call is
 * asynchronous, and each failure branch shows a toast on the passed Activity, then calls the
 * matching failure callback once and returns.
 */
package com.fenvirio.com;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valvoro.R;
import com.valvoro.abp.payment.model.BillInfo;
import com.valvoro.abp.payment.model.CreateOrderParams;
import com.valvoro.abp.payment.model.MemberInfo;
import com.valvoro.network.HttpUtil;
import com.valvoro.payModule.pay.model.PreWepayInfo;
import com.valvoro.util.JsonParserHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComPayRequest {
    private static final String TAG = "ComPayRequest";

    /**
     * Receives order results. The Alipay path ends in requestCreateOrderOnSuccess or
     * requestCreateOrderOnFailure. The WeChat path ends in requestCreateOrderOnFailure when
     * billCreate fails, or otherwise in one of the two requestPreWechatPay methods, and it never
     * calls requestCreateOrderOnSuccess, so a WeChat caller must handle both pairs.
     */
    public interface CreateOrderCallBack {
        void requestCreateOrderOnSuccess(String orderStr);

        void requestCreateOrderOnFailure();

        /**
         * Receives the preWepay response fields unchanged, in the order their getters are read in
         * requestPreWechatPay.
         */
        void requestPreWechatPayOnSuccess(String appId, String partnerId, String prepayId, String packageX, String nonceStr, long timestamp, String sign);

        void requestPreWechatPayOnFailure();
    }


    /**
     * Creates an Alipay order through the billCreate endpoint. The product list always holds
     * exactly one CreateOrderParams built from payId.
     */
    public static void requestAliPayCreateOrder(final Activity context, final CreateOrderCallBack callBack, long payId) {
        CreateOrderParams orderParams = new CreateOrderParams(payId, 1);
        List<CreateOrderParams> paramsList = new ArrayList<>();
        paramsList.add(orderParams);
        Map<String, Object> params = new HashMap<>();
        // proarray is sent as the Gson JSON text of a one-element list, not as separate form
        // fields.
        params.put("proarray", new Gson().toJson(paramsList));
        // Currency is fixed to CNY on both payment paths; only netpay differs between the Alipay
        // and WeChat requests.
        params.put("payCurrency", "CNY");
        String netPay = "alipay";
        params.put("netpay", netPay);
        // The call is enqueued, so this method returns before any callback fires.
        Call<ResponseBody> call = HttpUtil.getInstance().apiSetting().billCreate(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // No status check comes first here: Retrofit leaves body() null for non-2xx
                // responses, so those responses land in this branch as a failure.
                if (response.body() == null) {
                    Toast.makeText(context, context.getString(R.string.Home_Settings_PaymentDeclined), Toast.LENGTH_SHORT).show();
                    callBack.requestCreateOrderOnFailure();
                    return;
                }
                String info = null;
                try {
                    // string() reads the whole body in one pass and consumes the stream, so the
                    // text is kept in info for parsing.
                    info = response.body().string();
                } catch (IOException e) {
                    Toast.makeText(context, context.getString(R.string.Home_Settings_PaymentDeclined), Toast.LENGTH_SHORT).show();
                    callBack.requestCreateOrderOnFailure();
                    return;
                }
                BillInfo billInfo = null;
                try {
                    Gson gson = new Gson();
                    billInfo = gson.fromJson(info, BillInfo.class);
                } catch (Exception e) {
                    // Unlike the other failure branches, this toast shows the parse exception text
                    // instead of the PaymentDeclined string.
                    Toast.makeText(context, "billInfo  e: " + e, Toast.LENGTH_SHORT).show();
                    callBack.requestCreateOrderOnFailure();
                    return;
                }

                // Only code 0 in the parsed body counts as success, even when the HTTP status is
                // fine; code 1, for example, goes to requestCreateOrderOnFailure.
                if (billInfo == null || billInfo.getCode() != 0) {
                    Toast.makeText(context, context.getString(R.string.Home_Settings_PaymentDeclined), Toast.LENGTH_SHORT).show();
                    callBack.requestCreateOrderOnFailure();
                    return;
                }
                BillInfo.DataEntity data = billInfo.getData();
                if (data == null) {
                    Toast.makeText(context, context.getString(R.string.Home_Settings_PaymentDeclined), Toast.LENGTH_SHORT).show();
                    callBack.requestCreateOrderOnFailure();
                    return;
                }
                // Reached only after the body, parsing, code 0 and data checks all pass; the order
                // string is passed on without a null check.
                callBack.requestCreateOrderOnSuccess(data.getOrderStr());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors, such as no connection or a timeout, arrive here and are
                // reported the same way as a declined payment.
                Toast.makeText(context, context.getString(R.string.Home_Settings_PaymentDeclined), Toast.LENGTH_SHORT).show();
                callBack.requestCreateOrderOnFailure();
            }
        });

    }

    /**
     * Dispatches on the exact strings alipay and wechat. Any other value, including null, starts
     * no request and calls no callback, so the caller gets no reply at all.
     */
    public static void requestCreateOrder(Activity context, CreateOrderCallBack callBack, long payId, String netPay, String product_name) {
        if ("alipay".equals(netPay)) {
            requestAliPayCreateOrder(context, callBack, payId);
        } else if ("wechat".equals(netPay)) {
            // product_name is used only on the WeChat path, where it is forwarded to preWepay.
            requestWxPayCreateOrder(context, callBack, payId, product_name);
        }
    }

    /**
     * The WeChat flow runs two chained requests. billCreate returns the bill number and amount,
     * and then requestPreWechatPay fetches the signed payment parameters.
     */
    public static void requestWxPayCreateOrder(final Activity context, final CreateOrderCallBack callBack, long payId, String product_name) {
        CreateOrderParams orderParams = new CreateOrderParams(payId, 1);
        List<CreateOrderParams> paramsList = new ArrayList<>();
        paramsList.add(orderParams);
        Map<String, Object> params = new HashMap<>();
        params.put("proarray", new Gson().toJson(paramsList));
        params.put("payCurrency", "CNY");
        String netPay = "wechat";
        params.put("netpay", netPay);
        Call<ResponseBody> call = HttpUtil.getInstance().apiSetting().billCreate(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // This path needs exactly HTTP 200, so a status such as 201 counts as failure
                // here, while the Alipay path would go on to read that body.
                if (response.code() != 200) {
                    Toast.makeText(context, context.getString(R.string.Home_Settings_PaymentDeclined), Toast.LENGTH_SHORT).show();
                    callBack.requestCreateOrderOnFailure();
                    return;
                }
                if (response.body() == null) {
                    Toast.makeText(context, context.getString(R.string.Home_Settings_PaymentDeclined), Toast.LENGTH_SHORT).show();
                    callBack.requestCreateOrderOnFailure();
                    return;
                }
                String info = null;
                try {
                    info = response.body().string();
                } catch (IOException e) {
                    Toast.makeText(context, context.getString(R.string.Home_Settings_PaymentDeclined), Toast.LENGTH_SHORT).show();
                    callBack.requestCreateOrderOnFailure();
                    return;
                }
                Gson gson = new Gson();
                BillInfo billInfo = null;
                try {
                    billInfo = gson.fromJson(info, BillInfo.class);
                } catch (Exception e) {
                    Toast.makeText(context, context.getString(R.string.Home_Settings_PaymentDeclined), Toast.LENGTH_SHORT).show();
                    callBack.requestCreateOrderOnFailure();
                    return;
                }
                // Failures up to this point report requestCreateOrderOnFailure, because no prepay
                // request has been made yet.
                if (billInfo == null || billInfo.getCode() != 0) {
                    Toast.makeText(context, context.getString(R.string.Home_Settings_PaymentDeclined), Toast.LENGTH_SHORT).show();
                    callBack.requestCreateOrderOnFailure();
                    return;
                }
                BillInfo.DataEntity dataEntity = billInfo.getData();
                if (dataEntity == null) {
                    Toast.makeText(context, context.getString(R.string.Home_Settings_PaymentDeclined), Toast.LENGTH_SHORT).show();
                    callBack.requestCreateOrderOnFailure();
                    return;
                }
                // Success of the first request is not reported; control passes straight to the
                // second request with the bill number and amount from this response.
                requestPreWechatPay(context, callBack, product_name, dataEntity.getBillno(), dataEntity.getPayamount());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, context.getString(R.string.Home_Settings_PaymentDeclined), Toast.LENGTH_SHORT).show();
                callBack.requestCreateOrderOnFailure();
            }
        });


    }

    /**
     * Sends the product name, bill number and amount in cents to preWepay. The call is typed to
     * PreWepayInfo, so the body arrives already converted rather than as a ResponseBody to parse.
     */
    private static void requestPreWechatPay(final Activity context, final CreateOrderCallBack callBack, String product_name, String billno, double payamount) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_name", product_name);
        params.put("billno", billno);
        // total_fee is payamount times 100, so 25.5 gives 2550. The product is rounded to the
        // nearest cent before the int cast.
        params.put("total_fee", (int) Math.round(payamount * 100));
        Call<PreWepayInfo> call = HttpUtil.getInstance().apiSetting().preWepay(params);
        call.enqueue(new Callback<PreWepayInfo>() {
            @Override
            public void onResponse(Call<PreWepayInfo> call, Response<PreWepayInfo> response) {
                // Failures in this second request report requestPreWechatPayOnFailure and not
                // requestCreateOrderOnFailure, so the caller can tell which stage failed.
                if (response.code() != 200) {
                    Toast.makeText(context, context.getString(R.string.Home_Settings_PaymentDeclined), Toast.LENGTH_SHORT).show();
                    callBack.requestPreWechatPayOnFailure();
                    return;
                }
                PreWepayInfo preWepayInfo = response.body();
                if (preWepayInfo == null) {
                    Toast.makeText(context, context.getString(R.string.Home_Settings_PaymentDeclined), Toast.LENGTH_SHORT).show();
                    callBack.requestPreWechatPayOnFailure();
                    return;
                }
                // A non-zero code in the body counts as failure even with HTTP 200.
                if (preWepayInfo.getCode() != 0) {
                    Toast.makeText(context, context.getString(R.string.Home_Settings_PaymentDeclined), Toast.LENGTH_SHORT).show();
                    callBack.requestPreWechatPayOnFailure();
                    return;
                }
                callBack.requestPreWechatPayOnSuccess(preWepayInfo.getAppid(), preWepayInfo.getPartnerid(), preWepayInfo.getPrepayid(),
                        preWepayInfo.getPackageX(), preWepayInfo.getNoncestr(), preWepayInfo.getTimestamp(), preWepayInfo.getSign());
            }

            @Override
            public void onFailure(Call<PreWepayInfo> call, Throwable t) {
                Toast.makeText(context, context.getString(R.string.Home_Settings_PaymentDeclined), Toast.LENGTH_SHORT).show();
                callBack.requestPreWechatPayOnFailure();
            }
        });

    }

    /**
     * Receives the product list result: success carries the whole parsed MemberInfo, and failure
     * carries nothing.
     */
    public interface ProductsCallBack {
        void requestProductsOnSuccess(MemberInfo products);

        void requestProductsOnFailure();
    }

    public static void requestProducts(final Activity context, final ProductsCallBack callBack) {

        // startTime is captured before enqueueing, so both callbacks can log the elapsed
        // milliseconds of the request.
        final long startTime = System.currentTimeMillis();
        Call<ResponseBody> call = HttpUtil.getInstance().apiSetting().products();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                long subTime = System.currentTimeMillis() - startTime;
                Log.e(TAG, "requestProducts onResponse subTime: " + subTime);
                if (response.code() == 200) {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        Toast.makeText(context, context.getString(R.string.Home_Settings_LoadFailure), Toast.LENGTH_SHORT).show();
                        callBack.requestProductsOnFailure();
                        return;
                    }
                    String info = null;
                    try {
                        info = responseBody.string();
                    } catch (IOException e) {
                        Toast.makeText(context, context.getString(R.string.Home_Settings_LoadFailure), Toast.LENGTH_SHORT).show();
                        callBack.requestProductsOnFailure();
                        return;
                    }
                        // TextUtils.isEmpty is true for both a null and an empty body string, and
                        // either one goes to the failure branch.
                        if (!TextUtils.isEmpty(info)) {
                            MemberInfo memberInfo = (MemberInfo) JsonParserHelper.getInstance().gsonObj(info, MemberInfo.class);
                            // Success needs a parsed object with a non-null, non-empty data list.
                            // A list of size 0 is reported as a load failure, not as an empty
                            // catalogue.
                            if (memberInfo != null && memberInfo.getData() != null && memberInfo.getData().size() != 0) {
                                callBack.requestProductsOnSuccess(memberInfo);
                            } else {
                                Toast.makeText(context, context.getString(R.string.Home_Settings_LoadFailure), Toast.LENGTH_SHORT).show();
                                callBack.requestProductsOnFailure();
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.Home_Settings_LoadFailure), Toast.LENGTH_SHORT).show();
                            callBack.requestProductsOnFailure();
                        }

                } else {
                    // Any status other than 200 fails here without the body being read.
                    Toast.makeText(context, context.getString(R.string.Home_Settings_LoadFailure), Toast.LENGTH_SHORT).show();
                    callBack.requestProductsOnFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                long subTime = System.currentTimeMillis() - startTime;
                // Elapsed time is logged on the failure path too, measured from the same
                // startTime.
                Log.e(TAG, "requestProducts onFailure subTime: " + subTime);
                Toast.makeText(context, context.getString(R.string.Home_Settings_LoadFailure), Toast.LENGTH_SHORT).show();
                callBack.requestProductsOnFailure();
            }
        });
    }

}
