/*
 * Holds one month choice for the transaction-detail filter: its display text in date, and in type
 * whether it is currently selected, which is false until set.
 */
package com.fenbenor.kongfushanghu.activity.homepage.yulibao;

/**
 * 交易明细的月份选项："近三个月" 或 "2019年3月"，type 为是否选中
 */
public class BillTimeBean {
    private String date;
    private boolean type;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
