/*
 * Amounts for a product at a chosen quantity, under data. It has the same three amount names as
 * OrderDetailsBean, all strings, which the caller must parse.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * 商品按数量结算的金额 (/api/shop/settlement)
 */
public class ShopMoneyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_amount;
        private String get_amount;
        private String rate_amount;

        public String getOrder_amount() {
            return order_amount;
        }

        public String getGet_amount() {
            return get_amount;
        }

        public String getRate_amount() {
            return rate_amount;
        }
    }
}
