/*
 * Holds what PayAmountUtils passes, field by field, to WxPay.toWeChat. Gson fills the private
 * fields from the JSON answer, and there are only getters, so the values never change after that.
 */
package com.valvoro.payModule.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of preWepay: the signed fields the WeChat SDK takes to open the payment of a bill.
 */
public class PreWepayInfo implements Serializable {
    private int code;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key "package" is a Java keyword, so it is mapped onto packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private long timestamp;
    private String sign;

    public int getCode() {
        return code;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
