/*
 * The outer class has no fields of its own; only the nested DataBean, which holds one areaName, is
 * usable.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * 省市区 (/api/merchant/city)
 */
public class ShengShiQuBean {

    public static class DataBean {
        private String areaName;

        public String getAreaName() {
            return areaName;
        }
    }
}
