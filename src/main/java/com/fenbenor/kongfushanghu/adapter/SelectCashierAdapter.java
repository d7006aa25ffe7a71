/*
 * Lists cashier MerchantBean entries by name and shows a check icon on the row whose index matches
 * a string given at construction. That string is never changed inside the class, so the marked row
 * stays fixed for this adapter's lifetime.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.CashierListBean;

import java.util.List;

public class SelectCashierAdapter extends BaseAdapter {
    private List<CashierListBean.DataBean.MerchantBean> merchant;
    private Context context;
    /**
     * Selected row index as a decimal string: "2" marks the third row, and a value matching no
     * index, such as "-1", marks none. Must not be null, because getView calls equals on it.
     */
    private String positions;

    public SelectCashierAdapter(Context context, List<CashierListBean.DataBean.MerchantBean> merchant,String positions ) {
        this.context = context;
        this.merchant = merchant;
        this.positions = positions;
    }

    @Override
    public int getCount() {
        return merchant.size();
    }

    @Override
    public Object getItem(int position) {
        return merchant.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_select_stores, null);
            viewHolder.tv_stores_name = convertView.findViewById(R.id.tv_stores_name);
            viewHolder.iv_stores_xuanzhong = convertView.findViewById(R.id.iv_stores_xuanzhong);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The list is indexed directly, so position must be within the caller's list.
        CashierListBean.DataBean.MerchantBean cBean = merchant.get(position);
        viewHolder.tv_stores_name.setText(cBean.getName());

        // Matching is by string, so "02" would not match index 2. The icon is set in both branches
        // so a recycled row never keeps its previous item's mark.
        if (positions.equals(position+"")){
            viewHolder.iv_stores_xuanzhong.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_stores_xuanzhong.setVisibility(View.GONE);

        }
        return convertView;

    }


    class ViewHolder {
        TextView tv_stores_name;
        ImageView iv_stores_xuanzhong;
    }
}
