/*
 * Notices nested as data, then a merchant list, with each entry reduced to its message_title. It
 * has the same shape as XitongNewsBean but is a separate type, so the two lists are not
 * interchangeable.
 */
package com.fenbenor.kongfushanghu.bean;

import java.util.List;

/**
 * 通知公告 (/api/merchant/message，message_type 10)
 */
public class TongzhiNewsBean {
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
