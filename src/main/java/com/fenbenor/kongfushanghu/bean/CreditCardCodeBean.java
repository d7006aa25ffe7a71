/*
 * Gson model with one data object holding a store name and a url string, both null when missing.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * 信用卡分期的收款链接 (/api/xykfq/link)
 */
public class CreditCardCodeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String store_name;
        private String url;

        public String getStore_name() {
            return store_name;
        }

        public String getUrl() {
            return url;
        }
    }
}
