/*
 * Asset summary under data: total amount, day profit and total profit, all as strings in fen.
 * Parse each one and divide by 100 to show yuan; for example, "250" becomes 2.50.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * 余利宝资产，金额单位为分 (/api/mybank/yulibaoquery)
 */
public class YulibaoDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String totalAmount;
        private String dayProfit;
        private String totalProfit;

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getDayProfit() {
            return dayProfit;
        }

        public String getTotalProfit() {
            return totalProfit;
        }
    }
}
