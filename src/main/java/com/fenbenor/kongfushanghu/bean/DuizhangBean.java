/*
 * Gson model nesting data.merchant, the reconciliation totals. The amount fields are Strings and
 * the matching *_sum counts are ints.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * 对账统计 (/api/merchant/day_order_merchant)：金额为元，*_sum 为笔数
 */
public class DuizhangBean {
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
            /**
             * Each amount pairs with a count: day_order with day_order_sum, old_day_order with
             * old_day_order_sum, and the same for month. b_e_order has no count.
             */
            private String b_e_order;
            /**
             * Amounts stay as Strings, such as "12.50", and must be parsed before day and old_day
             * can be compared.
             */
            private String day_order;
            private String old_day_order;
            private String month_order;
            private String old_month_order;
            /**
             * Counts read 0 when absent, so a missing count looks the same as zero orders.
             */
            private int day_order_sum;
            private int old_day_order_sum;
            private int month_order_sum;
            private int old_month_order_sum;

            public String getB_e_order() {
                return b_e_order;
            }

            public String getDay_order() {
                return day_order;
            }

            public String getOld_day_order() {
                return old_day_order;
            }

            public String getMonth_order() {
                return month_order;
            }

            public String getOld_month_order() {
                return old_month_order;
            }

            public int getDay_order_sum() {
                return day_order_sum;
            }

            public int getOld_day_order_sum() {
                return old_day_order_sum;
            }

            public int getMonth_order_sum() {
                return month_order_sum;
            }

            public int getOld_month_order_sum() {
                return old_month_order_sum;
            }
        }
    }
}
