/*
 * ListView adapter for transaction orders that owns its list, which starts empty. setData replaces
 * the contents and setLoadMoreData appends a further page, and each then calls
 * notifyDataSetChanged. Each row shows a payment-channel icon, the channel description, the time
 * cut to 16 characters, the amount with a plus sign, and the status text in one of two colours.
 * getCurrentData hands out the live list, so a caller's edits to it change what the adapter shows
 * without any notification.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.TransactionOrderBean;

import java.util.ArrayList;
import java.util.List;

public class TransactionOrderAdapter extends BaseAdapter {

    private Context context;
    private List<TransactionOrderBean.DataBean> userBeen;

    public TransactionOrderAdapter(Context context){
        this.context = context;
        userBeen = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return userBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return userBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_transaction_order,null);

            viewHolder.iv_or_icon = convertView.findViewById(R.id.iv_or_icon);
            viewHolder.tv_or_title = convertView.findViewById(R.id.tv_or_title);
            viewHolder.tv_or_time = convertView.findViewById(R.id.tv_or_time);
            viewHolder.tv_or_price = convertView.findViewById(R.id.tv_or_price);
            viewHolder.tv_or_state = convertView.findViewById(R.id.tv_or_state);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TransactionOrderBean.DataBean dataBean = userBeen.get(position);
        String pay_type = dataBean.getPay_type();
        // Only "alipay" and "jd" have icons. Any other type clears the image so that a recycled
        // row does not keep the previous order's icon.
        if(pay_type.equals("alipay")){
            viewHolder.iv_or_icon.setImageResource(R.drawable.zhifubao2);
        }else if (pay_type.equals("jd")){
            viewHolder.iv_or_icon.setImageResource(R.drawable.jingdong);
        }else {
            viewHolder.iv_or_icon.setImageDrawable(null);
        }
        viewHolder.tv_or_title.setText(dataBean.getPay_type_desc());
        // Keeps the first 16 characters, so yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd HH:mm. A string
        // shorter than 16 characters makes substring throw.
        viewHolder.tv_or_time.setText(dataBean.getCreated_at().substring(0,16));
        viewHolder.tv_or_price.setText("+"+dataBean.getOrder_amount());
        // Status code "05" takes the dingdan_lv colour and every other code takes dingdan_hong.
        // Both branches set a colour so that a reused row never keeps the previous colour.
        if (dataBean.getOrder_status_type().equals("05")) {
            viewHolder.tv_or_state.setTextColor(context.getResources().getColor(R.color.dingdan_lv));
        }else {
            viewHolder.tv_or_state.setTextColor(context.getResources().getColor(R.color.dingdan_hong));
        }
        viewHolder.tv_or_state.setText(dataBean.getOrder_status_type_desc());
        return convertView;
    }

    public void setData(List<TransactionOrderBean.DataBean> data) {
        // Clearing first makes this a full replacement, unlike setLoadMoreData, which keeps the
        // existing rows and adds after them.
        userBeen.clear();
        userBeen.addAll(data);
        notifyDataSetChanged();
    }

    public void setLoadMoreData(List<TransactionOrderBean.DataBean> loadMoreData) {
        userBeen.addAll(loadMoreData);
        notifyDataSetChanged();
    }

    public List<TransactionOrderBean.DataBean> getCurrentData(){
        // Returns the adapter's own list, not a copy.
        return userBeen;
    }

    class ViewHolder{
        ImageView iv_or_icon;
        TextView tv_or_title;
        TextView tv_or_time;
        TextView tv_or_price;
        TextView tv_or_state;
    }
}
