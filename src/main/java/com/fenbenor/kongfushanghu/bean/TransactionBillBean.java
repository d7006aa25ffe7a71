/*
 * List of transactions, each with a time, an amount string in fen, and a transType. To show yuan,
 * parse the amount and divide by 100; for example, "1050" becomes 10.50.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 余利宝交易明细，金额单位为分 (/api/mybank/yulibaotransquery)
 */
public class TransactionBillBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String created_at;
        private String amount;
        private String transType;

        public String getCreated_at() {
            return created_at;
        }

        public String getAmount() {
            return amount;
        }

        public String getTransType() {
            return transType;
        }
    }
}
