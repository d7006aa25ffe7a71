/*
 * Read-only holder for a list of frozen orders, where each Datum carries the order number, holder
 * name, mobile and status, all as strings. There are no setters, so fields are filled only by
 * reflection and stay null when a key is absent.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 冻结订单列表和搜索结果 (/api/freeze/order/lst, /api/freeze/order/search)
 */
public class FreezeBean {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private String orderNo;
        private String name;
        private String mobile;
        private String status;

        public String getOrderNo() {
            return orderNo;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getStatus() {
            return status;
        }
    }
}
