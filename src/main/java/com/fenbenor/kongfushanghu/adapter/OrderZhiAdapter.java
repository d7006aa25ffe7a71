/*
 * Shows the AilpayBean entries of an OrderCollectionBean in a RecyclerView, one text row per entry
 * with its ways_desc text, using the same row layout as the Weixin list.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.OrderCollectionBean;

import java.util.List;

public class OrderZhiAdapter extends RecyclerView.Adapter<OrderZhiAdapter.MyViewHolder> {
    private List<OrderCollectionBean.AilpayBean> list;

    public OrderZhiAdapter(List<OrderCollectionBean.AilpayBean> list) {
        this.list = list;
    }

    @Override
    public OrderZhiAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself while the row still
        // gets layout params from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_order_zhi, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderZhiAdapter.MyViewHolder holder, int position) {
        holder.tv_order_name.setText(list.get(position).getWays_desc());
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so its size is the row count; it must not be null.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once when the holder is built and reused on each bind.
         */
        private TextView tv_order_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_order_name = itemView.findViewById(R.id.tv_order_name);
        }
    }
}
