/*
 * Income detail nested as data, then a merchant list, where each entry is a creation time and an
 * amount, both strings. There are no setters, so fields stay null when the response omits them.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 收入明细 (/api/merchant/MerchantWallets)
 */
public class IncomeDetailedBean {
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
            private String created_at;
            private String money;

            public String getCreated_at() {
                return created_at;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
