/*
 * List of mall orders in which each entry pairs a code with its display text, twice over: pay_type
 * with pay_type_desc, and order_status_type with order_status_type_desc. Branch on the code fields
 * and show the _desc fields. Every field is a string, including the amount and the time.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 商城的交易订单 (/api/shop/orders)
 */
public class TransactionOrderBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A string identifier, which is the same form as order_id in OrderDetailsBean.
         */
        private String order_id;
        private String pay_type;
        private String pay_type_desc;
        private String created_at;
        private String order_amount;
        private String order_status_type;
        private String order_status_type_desc;

        public String getOrder_id() {
            return order_id;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getPay_type_desc() {
            return pay_type_desc;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getOrder_status_type() {
            return order_status_type;
        }

        public String getOrder_status_type_desc() {
            return order_status_type_desc;
        }
    }
}
