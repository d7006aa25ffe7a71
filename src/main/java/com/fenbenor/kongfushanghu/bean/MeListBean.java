/*
 * Menu entries for the me page, each with a type, a url, a title and an icon, all strings. It has
 * the same fields as HomePageBean plus a url.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 我的页面的菜单 (/api/merchant/get_my_app)
 */
public class MeListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String url;
        private String title;
        private String icon;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }
}
