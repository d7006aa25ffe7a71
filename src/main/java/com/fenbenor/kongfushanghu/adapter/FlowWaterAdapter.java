/*
 * Lists transaction flow records, one row per entry with shop name, the hb_fq_num value shown as
 * 共N期, creation time and total amount. The adapter owns its list, which starts empty, so nothing
 * shows until setData or an append fills it. setData replaces the rows, while loadmore and
 * setLoadMoreData both append; each is followed by notifyDataSetChanged. Rows are inflated once
 * and reused through a ViewHolder kept in the view tag.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.FlowWaterBean;

import java.util.ArrayList;
import java.util.List;

public class FlowWaterAdapter extends BaseAdapter {

    private Context context;
    private List<FlowWaterBean.DataBean.MerchantBean> userBeen;

    public FlowWaterAdapter(Context context) {
        this.context = context;
        userBeen = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return userBeen.size();
    }

    @Override
    public Object getItem(int i) {
        return userBeen.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Each row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.listview_flow_water, null);

            viewHolder.tv_water_name = view.findViewById(R.id.tv_water_name);
            viewHolder.tv_water_qishu = view.findViewById(R.id.tv_water_qishu);
            viewHolder.tv_water_time = view.findViewById(R.id.tv_water_time);
            viewHolder.tv_water_money = view.findViewById(R.id.tv_water_money);


            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        FlowWaterBean.DataBean.MerchantBean userBean = userBeen.get(i);
        viewHolder.tv_water_name.setText(userBean.getShop_name());
        viewHolder.tv_water_qishu.setText("共" + userBean.getHb_fq_num() + "期");
        viewHolder.tv_water_time.setText(userBean.getCreated_at());
        // Concatenating an empty string hands setText a String whatever type the getter returns,
        // so a numeric amount is never taken as a resource id.
        viewHolder.tv_water_money.setText(userBean.getTotal_amount() + "");

        return view;
    }

    class ViewHolder {
        TextView tv_water_name;
        TextView tv_water_qishu;
        TextView tv_water_time, tv_water_money;
    }

    public void loadmore(List<FlowWaterBean.DataBean.MerchantBean> collection) {
        userBeen.addAll(collection);
        notifyDataSetChanged();
    }

    public void setData(List<FlowWaterBean.DataBean.MerchantBean> data) {
        userBeen.clear();
        userBeen.addAll(data);
        notifyDataSetChanged();
    }

    public void setLoadMoreData(List<FlowWaterBean.DataBean.MerchantBean> loadMoreData) {
        userBeen.addAll(loadMoreData);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy. Edits to it need notifyDataSetChanged to
     * appear.
     */
    public List<FlowWaterBean.DataBean.MerchantBean> getCurrentData() {
        return userBeen;
    }
}
