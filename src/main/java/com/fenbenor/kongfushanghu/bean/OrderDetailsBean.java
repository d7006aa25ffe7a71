/*
 * Detail of one mall order under data, covering the amounts, product, merchant, buyer and remark,
 * all as strings. order_amount, get_amount and rate_amount are separate values with no link
 * enforced here, so any sum or difference must be parsed and computed by the caller.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * 商城订单详情 (/api/shop/orders_info)
 */
public class OrderDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;
        private String order_amount;
        private String get_amount;
        private String rate_amount;
        private String shop_id;
        private String shop_name;
        /**
         * The count is a string here, so parse it before using it as a number.
         */
        private String shop_count;
        private String merchant_name;
        /**
         * The buyer's name and phone are passed through as the response gives them, and each may
         * be null if absent.
         */
        private String buy_user;
        private String buy_phone;
        private String remark;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getGet_amount() {
            return get_amount;
        }

        public String getRate_amount() {
            return rate_amount;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_count() {
            return shop_count;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getBuy_user() {
            return buy_user;
        }

        public String getBuy_phone() {
            return buy_phone;
        }

        public String getRemark() {
            return remark;
        }
    }
}
