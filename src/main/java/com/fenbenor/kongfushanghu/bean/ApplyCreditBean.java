/*
 * Holds one card offer's display data: title, description, icon, three labels and a url. The outer
 * class has no fields, so only DataBean carries data.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * 信用卡申请的卡片 (NoviceCardAdapter 的一行)
 */
public class ApplyCreditBean {

    /**
     * Static, so it can be created without an outer ApplyCreditBean instance.
     */
    public static class DataBean {
        private String title;
        private String desc;
        private String icon_a;
        private String lable1;
        private String lable2;
        private String lable3;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon_a() {
            return icon_a;
        }

        public String getLable1() {
            return lable1;
        }

        public String getLable2() {
            return lable2;
        }

        public String getLable3() {
            return lable3;
        }

        public String getUrl() {
            return url;
        }
    }
}
