/*
 * Gson model nesting data.merchant, a list of cashiers with id, name, phone and a cashier flag.
 * Unlike most beans here it has setters, so entries can also be built or edited in code.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 收银员列表 (/api/merchant/sub_merchant)
 */
public class DuiShaixuanBean {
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
            private int merchant_id;
            private String name;
            /**
             * phone has a setter but no getter, so this class can write it but not read it back.
             */
            private String phone;
            /**
             * Accessed through the lowercase getcashier/setcashier pair; it is false when absent
             * from the JSON.
             */
            private boolean cashier;

            public int getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(int merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public boolean getcashier() {
                return cashier;
            }

            public void setcashier(boolean cashier) {
                this.cashier = cashier;
            }
        }
    }
}
