/*
 * Payment-page result nested as data, then merchant, then code_url. code_url is the only value
 * carried, so a caller walks two wrapper levels, and either of them may be null.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * 无卡收款的支付页 (/api/merchant/FastPay)
 */
public class KuaijiShoukuanBean {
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
            private String code_url;

            public String getCode_url() {
                return code_url;
            }
        }
    }
}
