/*
 * Collection order for the two wallets, held as two lists under data. Both element types extend
 * WaysBean and add nothing, so either list can be handled through WaysBean; the subclasses only
 * give each list its own declared type.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 收款顺序：支付宝和微信各自的收款方式，按使用的先后排列 (/api/merchant/pay_ways_sort)
 */
public class OrderCollectionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AilpayBean> ailpay;
        private List<WeixinBean> weixin;

        public List<AilpayBean> getAilpay() {
            return ailpay;
        }

        public List<WeixinBean> getWeixin() {
            return weixin;
        }
    }

    /** 一种收款方式：ways_type 标识它，ways_desc 是显示的名称 */
    public static class WaysBean {
        private String ways_type;
        private String ways_desc;

        public String getWays_type() {
            return ways_type;
        }

        public String getWays_desc() {
            return ways_desc;
        }
    }

    public static class AilpayBean extends WaysBean {
    }

    public static class WeixinBean extends WaysBean {
    }
}
