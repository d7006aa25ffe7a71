/*
 * List of print devices and scan boxes. Each DataBean holds the device id, name, key, owning store
 * and cashier, plus five separate values from print_a to print_e, all strings. DataBean is
 * Serializable, so a single entry can travel in an Intent extra to the screens that show or edit
 * it.
 */
package com.fenbenor.kongfushanghu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 打印设备和扫码盒子 (/api/device/print/lists)，一条设备放在 intent 里传给详情和修改页面
 */
public class PrintEquipmentBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String print_name;
        private String print_key;
        private String store_id;
        private String store_name;
        /** 收银员的 id，"0" 为无 */
        private String merchant_id;
        /**
         * Read this together with merchant_id. Decide whether a cashier is set by comparing
         * merchant_id with "0", not by looking at this name.
         */
        private String merchant_name;
        /**
         * print_a through print_e are five independent strings whose meaning is not fixed in this
         * class, so keep them in order when mapping them to controls.
         */
        private String print_a;
        private String print_b;
        private String print_c;
        private String print_d;
        private String print_e;

        public String getId() {
            return id;
        }

        public String getPrint_name() {
            return print_name;
        }

        public String getPrint_key() {
            return print_key;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getPrint_a() {
            return print_a;
        }

        public String getPrint_b() {
            return print_b;
        }

        public String getPrint_c() {
            return print_c;
        }

        public String getPrint_d() {
            return print_d;
        }

        public String getPrint_e() {
            return print_e;
        }
    }
}
