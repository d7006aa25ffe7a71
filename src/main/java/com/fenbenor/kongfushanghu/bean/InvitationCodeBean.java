/*
 * List of invitation-code entries, each with a name, a phone, a uid and one combined
 * province_city_area string. It is read-only: fields come from reflection-based parsing and stay
 * null when missing.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 邀请码列表 (/api/info/getuid)
 */
public class InvitationCodeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String phone;
        private String uid;
        private String province_city_area;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getUid() {
            return uid;
        }

        public String getProvince_city_area() {
            return province_city_area;
        }
    }
}
