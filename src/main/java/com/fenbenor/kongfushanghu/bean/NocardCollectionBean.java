/*
 * One entry per collection type, where ed_s and ed_e bound the amount range and rate gives the
 * fee. All of them are strings, so an amount must be parsed before it can be compared against the
 * range.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 无卡收款的类型：额度范围和费率 (/api/merchant/FastPayType)
 */
public class NocardCollectionBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String ed_s;
        private String ed_e;
        private String rate;

        public String getType() {
            return type;
        }

        public String getEd_s() {
            return ed_s;
        }

        public String getEd_e() {
            return ed_e;
        }

        public String getRate() {
            return rate;
        }
    }
}
