/*
 * Gson model nesting data.merchant, which carries the bound card's bank name, number, phone, card
 * type, bankcaerd_name, province, city and logo. All of these are Strings, and the getters are
 * plain reads. Any field missing from the JSON reads null.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * 绑定的结算银行卡 (/api/merchant/banknoselect)
 */
public class BackCardBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MerchantBean merchant;

        public MerchantBean getMerchant() {
            return merchant;
        }

        /**
         * Every field is a String, so bankcard_no and phone keep leading zeros and any formatting
         * exactly as sent.
         */
        public static class MerchantBean {
            private String bankname;
            private String bankcard_no;
            private String phone;
            private String cardtype;
            private String bankcaerd_name;
            private String province;
            private String city;
            private String banklogo;

            public String getBankname() {
                return bankname;
            }

            public String getBankcard_no() {
                return bankcard_no;
            }

            public String getPhone() {
                return phone;
            }

            public String getCardtype() {
                return cardtype;
            }

            public String getBankcaerd_name() {
                return bankcaerd_name;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getBanklogo() {
                return banklogo;
            }
        }
    }
}
