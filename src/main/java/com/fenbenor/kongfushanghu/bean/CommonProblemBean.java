/*
 * Gson model of a list of question entries, each a title and a body string; data is null when the
 * JSON lacks it.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 常见问题 (/api/info/wd)
 */
public class CommonProblemBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String body;

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
