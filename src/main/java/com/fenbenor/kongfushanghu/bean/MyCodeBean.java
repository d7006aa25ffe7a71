/*
 * Collection-code response nested as data, then merchant. It gives the store name to show with the
 * code and the code_url to render it from, and both wrapper levels above these fields can be null.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * 收款码 (/api/merchant/PayQr)
 */
public class MyCodeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MerchantBean merchant;

        public MerchantBean getMerchant() {
            return merchant;
        }

        public static class MerchantBean {
            private String store_name;
            private String code_url;

            public String getStore_name() {
                return store_name;
            }

            public String getCode_url() {
                return code_url;
            }
        }
    }
}
