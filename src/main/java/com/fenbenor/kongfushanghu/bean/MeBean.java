/*
 * Merchant profile plus its stores, both under data. merchant gives the logo and name, and store
 * lists each store's id, full name, short name, address and contact phone. The two parts are
 * independent, so a missing store list leaves merchant readable.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 商户和门店信息 (/api/merchant/me)
 */
public class MeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MerchantBean merchant;
        /**
         * This may be null when the key is absent, or empty when there are no stores, so check
         * both before iterating or indexing.
         */
        private List<StoreBean> store;

        public MerchantBean getMerchant() {
            return merchant;
        }

        public List<StoreBean> getStore() {
            return store;
        }

        public static class MerchantBean {
            private String logo;
            private String name;

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }
        }

        public static class StoreBean {
            /**
             * The store id is a string, which is the same form PrintEquipmentBean uses for its
             * store_id.
             */
            private String store_id;
            private String store_name;
            private String store_short_name;
            private String store_address;
            private String people_phone;

            public String getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_short_name() {
                return store_short_name;
            }

            public String getStore_address() {
                return store_address;
            }

            public String getPeople_phone() {
                return people_phone;
            }
        }
    }
}
