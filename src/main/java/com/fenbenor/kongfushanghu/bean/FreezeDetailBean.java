/*
 * Read-only holder for one frozen order's detail, nested under data as the response nests it.
 * Every field is a string, including the amount and the update time, and any field the parser
 * leaves unset stays null.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * 冻结订单详情 (/api/freeze/order/show)
 */
public class FreezeDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String idNo;
        private String mobile;
        private String title;
        /**
         * The total amount is kept as text, so parse it before doing arithmetic and expect null if
         * the key is missing.
         */
        private String totalMoney;
        private String updatedAt;
        private String orderNo;
        private String remark;
        /**
         * Stored exactly as the server sends it; nothing here checks or loads it.
         */
        private String idFrontPic;
        private String status;

        public String getName() {
            return name;
        }

        public String getIdNo() {
            return idNo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTitle() {
            return title;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getRemark() {
            return remark;
        }

        public String getIdFrontPic() {
            return idFrontPic;
        }

        public String getStatus() {
            return status;
        }
    }
}
