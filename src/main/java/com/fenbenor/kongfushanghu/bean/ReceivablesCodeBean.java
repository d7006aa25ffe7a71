/*
 * Payment code for a product order under data. It carries the product name and order amount to
 * display, a qr_url for the code and a redirect_url, all strings that stay null when absent.
 */
package com.fenbenor.kongfushanghu.bean;

/**
 * 商品的收款码 (/api/shop/pay_order)
 */
public class ReceivablesCodeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String redirect_url;
        private String shop_name;
        private String order_amount;
        private String qr_url;

        public String getRedirect_url() {
            return redirect_url;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getQr_url() {
            return qr_url;
        }
    }
}
