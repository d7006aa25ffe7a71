/*
 * Gson model nesting data.pay_password.status. Callers read
 * getData().getPay_password().getStatus(), and each level is null if absent from the JSON.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * 商户认证状态 (/api/merchant/merchant_auth)：支付密码 1 已设置，2 未设置
 */
public class AliRenzhengbean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PayPasswordBean pay_password;

        public PayPasswordBean getPay_password() {
            return pay_password;
        }

        public static class PayPasswordBean {
            /**
             * Reads 0 when the field is absent, which is neither 1 nor 2.
             */
            private int status;

            public int getStatus() {
                return status;
            }
        }
    }
}
