package com.valvoro.abp.payment.model;

/**
 * The server's answer to creating a bill: code 0 on success, and the bill with its number, the
 * amount to pay and, for Alipay, the signed order string.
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
