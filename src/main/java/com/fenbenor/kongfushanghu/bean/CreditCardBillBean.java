/*
 * Gson model of a list of bill rows, each with order number, user name, stage count, creation time
 * and order amount.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 信用卡分期的账单 (/api/xykfq/order/lst)
 */
public class CreditCardBillBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * All five fields are Strings, so stage_num and order_money must be parsed by the caller
         * before any arithmetic.
         */
        private String order_no;
        private String user_name;
        private String stage_num;
        private String created_at;
        private String order_money;

        public String getOrder_no() {
            return order_no;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getStage_num() {
            return stage_num;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getOrder_money() {
            return order_money;
        }
    }
}
