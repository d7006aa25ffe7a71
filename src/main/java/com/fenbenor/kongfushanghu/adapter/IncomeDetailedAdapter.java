/*
 * Lists income entries as rows showing a creation time and a "+"-prefixed amount. The adapter owns
 * an initially empty list. setData replaces it for a refresh and setLoadMoreData appends the next
 * page, and both notify the ListView. getView recycles rows through a ViewHolder stored in the
 * view tag.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.IncomeDetailedBean;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailedAdapter extends BaseAdapter {
    private Context context;
    private List<IncomeDetailedBean.DataBean.MerchantBean> merchant;
    public IncomeDetailedAdapter(Context context) {
        this.context = context;
        merchant = new ArrayList<>();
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
        ViewHolder viewHolder=null;
        // A fresh row is inflated and its two text views are cached in the tag; a recycled row
        // reuses that holder.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView = View.inflate(context,R.layout.listview_income_detailed,null);
            viewHolder.tv_income_time=convertView.findViewById(R.id.tv_income_time);
            viewHolder.tv_income_money=convertView.findViewById(R.id.tv_income_money);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        IncomeDetailedBean.DataBean.MerchantBean merchantBean = merchant.get(position);
        viewHolder.tv_income_time.setText(merchantBean.getCreated_at());
        // The amount is always shown with a leading "+", whatever value getMoney returns.
        viewHolder.tv_income_money.setText("+"+merchantBean.getMoney());
        return convertView;
    }
    class ViewHolder{
        TextView tv_income_time;
        TextView tv_income_money;
    }

    /**
     * Clear followed by addAll keeps the same list object that getCurrentData hands out.
     */
    public void setData(List<IncomeDetailedBean.DataBean.MerchantBean> merchantBeans){
        merchant.clear();
        merchant.addAll(merchantBeans);
        notifyDataSetChanged();
    }

    public void setLoadMoreData(List<IncomeDetailedBean.DataBean.MerchantBean> merchantBeans){
        merchant.addAll(merchantBeans);
        notifyDataSetChanged();
    }
    /**
     * Returns the live list, not a copy, so its size is the number of rows currently loaded.
     */
    public List<IncomeDetailedBean.DataBean.MerchantBean> getCurrentData(){
        return merchant;
    }
}
