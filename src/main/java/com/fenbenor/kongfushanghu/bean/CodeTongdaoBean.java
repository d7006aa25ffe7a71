/*
 * Gson model nesting data.merchant, the list of payment ways. ChoicePassagewayAdapter shows each
 * entry's ways_desc as a row.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 商户的收款通道 (/api/merchant/store_pay_ways)
 */
public class CodeTongdaoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MerchantBean> merchant;

        public List<MerchantBean> getMerchant() {
            return merchant;
        }

        public static class MerchantBean {
            private String ways_source;
            /**
             * ways_type is an int and reads 0 when absent from the JSON, while the two String
             * fields read null.
             */
            private int ways_type;
            private String ways_desc;

            public String getWays_source() {
                return ways_source;
            }

            public int getWays_type() {
                return ways_type;
            }

            public String getWays_desc() {
                return ways_desc;
            }
        }
    }
}
