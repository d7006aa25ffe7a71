/*
 * Product list for the mall, where each entry carries the server data plus a local selection flag
 * used in delete mode. The flag starts false when the object is constructed, and only setState
 * changes it.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 商品列表 (/api/shop/shops)
 */
public class WantMallBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String shop_id;
        private String shop_logo;
        private String shop_name;
        private String shop_price;
        private String out_sum;
        /**
         * Here sum is a String, unlike MallDetailsBean, where it is an int, so the two cannot be
         * copied across without conversion.
         */
        private String sum;
        //删除模式下是否选中
        private Boolean state = false;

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

        public String getOut_sum() {
            return out_sum;
        }

        public String getSum() {
            return sum;
        }

        /**
         * Returns the boxed value. The initializer and the primitive setter keep it non-null
         * unless the field is set to null by reflection.
         */
        public Boolean getState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
    }
}
