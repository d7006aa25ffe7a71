/*
 * Settlement records nested as data, then a merchant list. Each record keeps both a numeric status
 * and its display text status_desc.
 */
package com.fenbenor.kongfushanghu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 结算记录 (/api/merchant/WithdrawalsOrder)
 */
public class SettlementTodayBean {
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
         * Serializable so that a single record can be put into an Intent extra for another screen.
         */
        public static class MerchantBean implements Serializable {
            private String created_at;
            private String amount;
            private String status_desc;
            /**
             * Because status is an int, a missing key reads as 0. Branch on this value and show
             * status_desc as the text.
             */
            private int status;

            public String getCreated_at() {
                return created_at;
            }

            public String getAmount() {
                return amount;
            }

            public String getStatus_desc() {
                return status_desc;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
