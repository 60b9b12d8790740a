package com.valvoro.abp.payment.model;

/**
 * Answer of bill create: code 0 and the new order.
 */
public class BillInfo {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String billno;
        private double payamount;
        /** The signed order text that the Alipay SDK takes. */
        private String orderStr;

        public String getBillno() {
            return billno;
        }

        public double getPayamount() {
            return payamount;
        }

        public String getOrderStr() {
            return orderStr;
        }
    }
}
