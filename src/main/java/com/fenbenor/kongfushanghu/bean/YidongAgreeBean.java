/*
 * Authorisation details under data: store name, cart_no, head_name, bank_no, bank_name and phone,
 * all strings. Because one object serves both agreements, renaming or dropping a field changes
 * what both of them show.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * 网商授权信息，两份协议共用 (/api/merchant/get_mybank_auth)
 */
public class YidongAgreeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String store_name;
        private String cart_no;
        private String head_name;
        private String bank_no;
        private String bank_name;
        private String phone;

        public String getStore_name() {
            return store_name;
        }

        public String getCart_no() {
            return cart_no;
        }

        public String getHead_name() {
            return head_name;
        }

        public String getBank_no() {
            return bank_no;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
