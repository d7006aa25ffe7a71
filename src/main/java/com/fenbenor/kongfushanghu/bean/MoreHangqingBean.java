/*
 * Price history nested as data, then priceDetailInfoList. Each entry keeps the yield rate, the
 * income per ten thousand and the price date as strings; tenThousandIncom is the field name as
 * spelled.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 余利宝行情，最新的一天在前 (/api/mybank/yulibaopricequery)
 */
public class MoreHangqingBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PriceDetailInfoListBean> priceDetailInfoList;

        public List<PriceDetailInfoListBean> getPriceDetailInfoList() {
            return priceDetailInfoList;
        }

        /**
         * Because the newest day comes first, a display of the latest value reads get(0), after
         * checking that the list is non-null and non-empty.
         */
        public static class PriceDetailInfoListBean {
            private String yieldRate;
            private String tenThousandIncom;
            private String priceDate;

            public String getYieldRate() {
                return yieldRate;
            }

            public String getTenThousandIncom() {
                return tenThousandIncom;
            }

            public String getPriceDate() {
                return priceDate;
            }
        }
    }
}
