/*
 * Product detail held as a list of DataBean entries, with one entry per product record.
 */
package com.fenbenor.kongfushanghu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情 (/api/shop/shops_info)
 */
public class MallDetailsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so that one product can be put into an Intent or Bundle extra and passed to
     * another screen.
     */
    public static class DataBean implements Serializable {
        private String shop_id;
        private String shop_logo;
        private String shop_name;
        private String shop_price;
        private String shop_desc;
        private String out_sum;
        /**
         * Unlike out_sum, sum is an int, so a missing key reads as 0 rather than null.
         */
        private int sum;

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getShop_desc() {
            return shop_desc;
        }

        public String getOut_sum() {
            return out_sum;
        }

        public int getSum() {
            return sum;
        }
    }
}
