/*
 * Gson model of order status types, each with a code and a description, plus a local selection
 * flag.
 */
package com.fenbenor.kongfushanghu.base;

import java.util.List;

/**
 * 商城订单的状态类型 (/api/shop/order_status_type)，第一项是“全部”
 */
public class ScreenTypeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry per status; the lowercase gettype/settype pair reads and writes the selection
     * flag.
     */
    public static class DataBean {
        private String order_status_type;
        private String order_status_type_desc;
        //筛选时是否选中
        private boolean type;

        public String getOrder_status_type() {
            return order_status_type;
        }

        public String getOrder_status_type_desc() {
            return order_status_type_desc;
        }

        public boolean gettype() {
            return type;
        }

        public void settype(boolean type) {
            this.type = type;
        }
    }
}
