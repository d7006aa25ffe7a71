/*
 * Backs a single-choice merchant list. getView writes each merchant's name and shows the check
 * image only on the row whose index equals position. That index is fixed at construction and has
 * no setter, so the mark stays on the same index after setData or setLoadMoreData change the rows.
 * The adapter changes the caller's list in place.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.DuiShaixuanBean;

import java.util.List;

/**
 * Single-choice list of merchant names. The row at index position shows the check mark.
 */
public class DuiShaixuanAdapter extends BaseAdapter {

    private List<DuiShaixuanBean.DataBean.MerchantBean> merchant;
    private Context context;
    /**
     * Index of the checked row. A value outside 0 to getCount()-1, such as -1, leaves every row
     * unchecked.
     */
    private int position;

    public DuiShaixuanAdapter(Context context, List<DuiShaixuanBean.DataBean.MerchantBean> merchant, int position) {
        this.context = context;
        this.merchant = merchant;
        this.position = position;
    }

    @Override
    public int getCount() {
        return merchant.size();
    }

    @Override
    public Object getItem(int i) {
        return merchant.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.listview_duizhang_shaixuan, null);
            viewHolder.tv_shai_name = view.findViewById(R.id.tv_shai_name);
            viewHolder.tv_shai_xuanzhong = view.findViewById(R.id.tv_shai_xuanzhong);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        DuiShaixuanBean.DataBean.MerchantBean merchantBean = merchant.get(i);
        viewHolder.tv_shai_name.setText(merchantBean.getName());

        // Both branches set the visibility, so a recycled row cannot keep a stale check mark.
        if (position == i) {
            viewHolder.tv_shai_xuanzhong.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_shai_xuanzhong.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        TextView tv_shai_name;
        ImageView tv_shai_xuanzhong;
    }

    public void setData(List<DuiShaixuanBean.DataBean.MerchantBean> data) {
        merchant.clear();
        merchant.addAll(data);
        notifyDataSetChanged();
    }

    public void setLoadMoreData(List<DuiShaixuanBean.DataBean.MerchantBean> loadMoreData) {
        merchant.addAll(loadMoreData);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list shared with the caller, not a copy.
     */
    public List<DuiShaixuanBean.DataBean.MerchantBean> getCurrentData() {
        return merchant;
    }

}
