/*
 * Scan-pay result nested as data, then merchant, then out_trade_no. That trade number is the only
 * value carried, and either wrapper level can be null when the response omits it.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * 扫码收款的结果 (/api/merchant/ScanPay)
 */
public class ZhifuChenggongBean {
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
            private String out_trade_no;

            public String getOut_trade_no() {
                return out_trade_no;
            }
        }
    }
}
