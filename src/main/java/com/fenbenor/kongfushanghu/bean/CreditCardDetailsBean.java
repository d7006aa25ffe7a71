/*
 * Gson model for one order's details: descriptive strings, amounts and fee as strings, and two int
 * codes. The codes say who bears the fee and what the order's status is.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * 信用卡分期的订单详情 (/api/xykfq/order/show)
 */
public class CreditCardDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * order_money, fee and shop_price are Strings; this class does no arithmetic between them.
     */
    public static class DataBean {
        private String type_desc;
        private String shop_name;
        private String id_no;
        private String bank_name;
        private String card_no;
        private String order_no;
        private String created_at;
        private String stage_num;
        private String order_money;
        private String fee;
        private String shop_price;
        /** 手续费承担方：1 商家，2 客户 */
        private int undertake;
        /** 1 支付成功，2 支付失败，3 等待支付，4 退款成功，5 退款失败，6 退款中 */
        private int status;

        public String getType_desc() {
            return type_desc;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getId_no() {
            return id_no;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getStage_num() {
            return stage_num;
        }

        public String getOrder_money() {
            return order_money;
        }

        public String getFee() {
            return fee;
        }

        public String getShop_price() {
            return shop_price;
        }

        /**
         * Returns the raw code, which is 0 when absent, neither 1 nor 2.
         */
        public int getUndertake() {
            return undertake;
        }

        /**
         * Returns the raw code. Callers map 1 to 6 themselves, and 0 means the field was absent.
         */
        public int getStatus() {
            return status;
        }
    }
}
