/*
 * Picks a display price and its currency symbol from a CNY and a USD amount, and rounds prices
 * half-up to two decimals with BigDecimal. When both amounts are positive, LanguageUtil.isChina
 * chooses CNY, otherwise USD. When only cny is positive, CNY is used, and in every other case usd
 * is used, so getPriceUnit and getPrice(Double, Double) agree for the same inputs.
 */
package com.valvoro.abp.payment.util;

import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;

import java.math.BigDecimal;

public class PayUtils {
    private static String tag = "PayUtils";

    public static String CNY = "¥";
    public static String USD = "$";

    public static float getPrice(Float cny, Float usd) {
        if(cny != null&&usd != null && cny > 0 && usd > 0) {//国内看
            if (LanguageUtil.getInstance().isChina()) {
                return formatFloat(cny, 2);
            } else {
                return formatFloat(usd, 2);
            }
        }else if (cny!=null&&cny>0){
            return formatFloat(cny, 2);
        }else{
            // Reached whenever cny is null or not positive, whatever usd holds, so usd must not be
            // null here.
            return formatFloat(usd, 2);
        }
    }
    public static double getPrice(Double cny, Double usd) {
        if(cny != null&&usd != null && cny > 0 && usd > 0) {//国内看
            if (LanguageUtil.getInstance().isChina()) {
                // The value is narrowed to float before rounding, so it carries float precision
                // into the double result.
                return formatDouble(cny.floatValue(), 2);
            } else {
                return formatDouble(usd.floatValue(), 2);
            }
        }else if (cny!=null&&cny>0){
            return formatDouble(cny.floatValue(), 2);
        }else{
            return formatDouble(usd.floatValue(), 2);
        }
    }

    /**
     * 获取货币单位
     */
    public static String getPriceUnit(Double cny, Double usd) {
        if(cny != null&&usd != null && cny > 0 && usd > 0) {//国内看
            if (LanguageUtil.getInstance().isChina()) {
                return CNY;
            } else {
                return USD;
            }
        }else if (cny!=null&&cny>0){
            return CNY;
        }else{
            return USD;
        }
    }

    /**
     * 保留X位小数
     */
    public static float formatFloat(float num, int n) {
        Loger.i(tag, "---num:" + num);
        // new BigDecimal takes the exact binary value, not the printed decimal; for example 9.999
        // rounds half-up at two places to 10.0.
        BigDecimal decimal = new BigDecimal(num);
        return decimal.setScale(n, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 保留X位小数
     */
    public static double formatDouble(double num, int n) {
        BigDecimal decimal = new BigDecimal(num);
        return decimal.setScale(n, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
