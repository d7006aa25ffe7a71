/*
 * Holds a flow record: shop name, instalment count, creation time and total amount, all as
 * strings.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * 花呗分期流水的一条记录
 */
public class FlowWaterBean {

    /**
     * DataBean only wraps MerchantBean and has no fields of its own; the outer class has none
     * either.
     */
    public static class DataBean {

        public static class MerchantBean {
            private String shop_name;
            private String hb_fq_num;
            private String created_at;
            private String total_amount;

            public String getShop_name() {
                return shop_name;
            }

            public String getHb_fq_num() {
                return hb_fq_num;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getTotal_amount() {
                return total_amount;
            }
        }
    }
}
