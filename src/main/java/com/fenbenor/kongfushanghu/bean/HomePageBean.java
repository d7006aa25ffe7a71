/*
 * Holds the list of home entries that HomeFragment parses with Gson. type decides which screen
 * opens, while icon and title feed the grid cell; a type HomeFragment does not know opens nothing.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 首页的功能入口 (/api/merchant/get_index_app)
 */
public class HomePageBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String icon;
        private String title;

        public String getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }
}
