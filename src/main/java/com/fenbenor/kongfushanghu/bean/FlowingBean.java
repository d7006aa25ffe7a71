/*
 * Gson model nesting data.merchant, the list of transactions. Each has a trade number, source
 * type, pay status, amount and time.
 */
package com.fenbenor.kongfushanghu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 交易流水 (/api/merchant/order_query)
 */
public class FlowingBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MerchantBean> merchant;

        public List<MerchantBean> getMerchant() {
            return merchant;
        }

        /**
         * Only MerchantBean is Serializable, so a single transaction can be put in an Intent or
         * Bundle extra; the outer beans cannot.
         */
        public static class MerchantBean implements Serializable {
            private String out_trade_no;
            private String type_source;
            /**
             * pay_status is an int code and reads 0 when absent; the other four fields are
             * Strings.
             */
            private int pay_status;
            private String total_amount;
            private String created_at;

            public String getOut_trade_no() {
                return out_trade_no;
            }

            public String getType_source() {
                return type_source;
            }

            public int getPay_status() {
                return pay_status;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
