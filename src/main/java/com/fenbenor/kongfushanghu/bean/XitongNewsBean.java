/*
 * System messages nested as data, then a merchant list with only message_title per entry. It has
 * the same shape as TongzhiNewsBean, and each level may be null if the response omits it.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 系统消息 (/api/merchant/message)
 */
public class XitongNewsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MerchantBean> merchant;

        public List<MerchantBean> getMerchant() {
            return merchant;
        }

        public static class MerchantBean {
            private String message_title;

            public String getMessage_title() {
                return message_title;
            }
        }
    }
}
