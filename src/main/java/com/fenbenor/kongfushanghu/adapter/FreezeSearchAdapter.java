/*
 * Adds no behaviour of its own; all row binding comes from FreezeAdapter through the passed list.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;

import com.fenbenor.kongfushanghu.bean.FreezeBean;

import java.util.List;

/**
 * 冻结订单搜索结果，行与冻结订单列表相同
 */
public class FreezeSearchAdapter extends FreezeAdapter {
    public FreezeSearchAdapter(Context context, List<FreezeBean.Datum> list) {
        super(context, list);
    }
}
