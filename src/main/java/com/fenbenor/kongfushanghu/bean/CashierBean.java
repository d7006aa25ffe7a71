/*
 * Gson model of a list of stores, each with an id, a name and an address as strings.
 * StoreManageAdapter maps this response.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 商户的门店列表 (/api/merchant/store)
 */
public class CashierBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A String here, while SelectMendianAdapter parses the same field to a long for getItemId.
         */
        private String store_id;
        private String store_name;
        private String store_address;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_address() {
            return store_address;
        }
    }
}
