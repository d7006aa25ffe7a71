/*
 * Gson model of the list of instalment options, each a stage count and a rate.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 信用卡分期的期数和费率 (/api/xykfq/rate/info)
 */
public class CreditCardStageBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** 期数，0 为不分期 */
        private int stage;
        /** 手续费率，百分数 */
        private double rate;

        public int getStage() {
            return stage;
        }

        /**
         * A percent, so 0.6 means 0.6%: an amount of 1000 gives a fee of 6.
         */
        public double getRate() {
            return rate;
        }
    }
}
