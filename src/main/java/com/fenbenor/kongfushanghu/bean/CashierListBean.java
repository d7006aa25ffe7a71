/*
 * Gson model nesting data.merchant, a list of cashiers, each with an int id and a name.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 一个门店的收银员 (/api/merchant/getStoreMerchantInfo)
 */
public class CashierListBean {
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
            /**
             * An int here, unlike the String store ids in CashierBean; a missing id reads as 0.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
