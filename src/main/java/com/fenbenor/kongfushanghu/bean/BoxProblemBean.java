/*
 * Gson model for data.help_url, a single string; getData is null if data is absent.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * 设备的常见问题页面 (/api/device/print/help)
 */
public class BoxProblemBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String help_url;

        public String getHelp_url() {
            return help_url;
        }
    }
}
