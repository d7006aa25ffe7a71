/*
 * Shows merchant filter options as text chips and keeps a selection flag on each MerchantBean
 * through getcashier and setcashier. setPosition records which index to change and to what value,
 * then refreshes; getView writes that flag, keeps item 0 from staying selected together with other
 * items, and colors each chip by its flag. The flags live in the caller's beans and change only
 * while rows are bound.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.DuiShaixuanBean;

import java.util.List;

public class ScreenMerchantAdapter extends BaseAdapter {
    private List<DuiShaixuanBean.DataBean.MerchantBean> merchant;
    private Context context;
    /**
     * Index whose flag getView writes, with type as the value written; type starts true, so the
     * index given to the constructor is marked selected once its row is drawn.
     */
    private int positions=0;
    private boolean type = true;
    public ScreenMerchantAdapter(Context context, List<DuiShaixuanBean.DataBean.MerchantBean> merchant,int position) {
        this.context = context;
        this.merchant = merchant;
        positions=position;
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
            convertView = View.inflate(context, R.layout.listview_screen_cashier, null);
            viewHolder.tv_cashier_name = convertView.findViewById(R.id.tv_cashier_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DuiShaixuanBean.DataBean.MerchantBean cBean = merchant.get(position);
//        收银员
        if (position==positions){
            cBean.setcashier(type);
        }

        // Item 0 is exclusive and this runs on every bind: with target 0 and item 0 flagged, all
        // other items are cleared; with any other target, item 0 is cleared. For example
        // setPosition(2, true) marks item 2 and unmarks item 0 but leaves item 1 as it was, so
        // several non-zero items can be selected at once.
        if (positions==0){
            if (merchant.get(0).getcashier()){
                for (int i=1;i<merchant.size();i++){
                    merchant.get(i).setcashier(false);
                }
            }
        }else {
            if (merchant.get(0).getcashier()){
                merchant.get(0).setcashier(false);
            }
        }

        // The flag alone picks the background and text color, set in both branches so a recycled
        // chip drops its old look.
        if (cBean.getcashier()){
            viewHolder.tv_cashier_name.setBackgroundResource(R.drawable.type2);
            viewHolder.tv_cashier_name.setTextColor(context.getResources().getColor(R.color.llll));
        }else {
            viewHolder.tv_cashier_name.setBackgroundResource(R.drawable.type1);
            viewHolder.tv_cashier_name.setTextColor(context.getResources().getColor(R.color.colorBiaoti));
        }



        viewHolder.tv_cashier_name.setText(cBean.getName());
        return convertView;
    }

    public void setPosition(int position,boolean type) {
        this.positions = position;
        this.type = type;
        notifyDataSetChanged();
    }
    /**
     * Returns the selection flag of the item at the index, as getView last left it.
     */
    public boolean getPosition(int position) {
        return merchant.get(position).getcashier();
    }


    class ViewHolder {
        TextView tv_cashier_name;
    }
}
