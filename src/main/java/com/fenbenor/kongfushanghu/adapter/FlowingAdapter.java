/*
 * Binds merchant payment records to ListView rows. Each row shows a channel icon and name, the
 * creation time, a signed amount and a coloured payment-state label. The adapter owns its backing
 * list, which starts empty. setData replaces the contents and setLoadMoreData appends a page, and
 * both call notifyDataSetChanged so the ListView asks getCount and getView again. getView reuses
 * inflated rows through a ViewHolder kept in the view tag and maps the record's source and status
 * codes to display values. getCurrentData hands out the live list itself, so getCount and getView
 * see whatever a caller changes through it.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.FlowingBean;

import java.util.ArrayList;
import java.util.List;

public class FlowingAdapter extends BaseAdapter {

    private Context context;
    /**
     * Created once in the constructor and never reassigned, so the reference returned by
     * getCurrentData stays the same list across setData and setLoadMoreData.
     */
    private List<FlowingBean.DataBean.MerchantBean> merchant;

    //ListView条目数量的值设置为集合的size();

    //BaseAdapter是个抽象类,他不能单独实例化,只能被继承
    //初始化集合
    public FlowingAdapter(Context context) {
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
        ViewHolder viewHolder = null;
        // A null convertView means the ListView has no recycled row to offer. The row layout is
        // inflated, its child views are looked up once, and they are stored in the tag so later
        // binds skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_flowint, null);
            viewHolder.iv_flow_icon = convertView.findViewById(R.id.iv_flow_icon);
            viewHolder.tv_flow_name = convertView.findViewById(R.id.tv_flow_name);
            viewHolder.tv_flow_time = convertView.findViewById(R.id.tv_flow_time);
            viewHolder.tv_flow_money = convertView.findViewById(R.id.tv_flow_money);
            viewHolder.tv_flow_type = convertView.findViewById(R.id.tv_flow_type);
            convertView.setTag(viewHolder);
        } else {
            // Recycled row: the holder stored when the row was inflated is reused, and the fields
            // below are set again for this position because the view may have shown another
            // record.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FlowingBean.DataBean.MerchantBean merchantBean = merchant.get(position);
        // type_source must be non-null because equals is called on it. A source not matched below
        // gets the default icon and no name.
        String type_source = merchantBean.getType_source();
        if (type_source.equals("alipay")) {
            viewHolder.iv_flow_icon.setImageResource(R.drawable.zhifubao2);
            viewHolder.tv_flow_name.setText("支付宝");
        } else if (type_source.equals("weixin")) {
            viewHolder.iv_flow_icon.setImageResource(R.drawable.weixin);
            viewHolder.tv_flow_name.setText("微信");
        } else if (type_source.equals("jd")) {
            viewHolder.iv_flow_icon.setImageResource(R.drawable.jingdong);
            viewHolder.tv_flow_name.setText("京东");
        } else if (type_source.equals("bestpay")) {
            viewHolder.iv_flow_icon.setImageResource(R.drawable.yizhifu);
            viewHolder.tv_flow_name.setText("翼支付");
        } else if (type_source.equals("unionpay")) {
            viewHolder.iv_flow_icon.setImageResource(R.drawable.yinglian);
            viewHolder.tv_flow_name.setText("银联");
        } else {
            viewHolder.iv_flow_icon.setImageResource(R.drawable.moren);
            viewHolder.tv_flow_name.setText("");
        }
        // Only statuses 1 to 4 are mapped. Statuses 1 (已支付), 2 (未支付) and 4 (交易关闭) prefix the
        // amount with "+", and 3 (退款) prefixes it with "-". Only status 1 uses bottomColor; the
        // others use tv_feilv. For example, status 3 with a total_amount of 12.50 shows "-12.50"
        // and 退款.
        int pay_status = merchantBean.getPay_status();
        if (pay_status == 1) {
            viewHolder.tv_flow_money.setText("+" + merchantBean.getTotal_amount());
            viewHolder.tv_flow_type.setText("已支付");
            viewHolder.tv_flow_type.setTextColor(context.getResources().getColor(R.color.bottomColor));
        } else if (pay_status == 2) {
            viewHolder.tv_flow_money.setText("+" + merchantBean.getTotal_amount());
            viewHolder.tv_flow_type.setText("未支付");
            viewHolder.tv_flow_type.setTextColor(context.getResources().getColor(R.color.tv_feilv));
        } else if (pay_status == 3) {
            viewHolder.tv_flow_money.setText("-" + merchantBean.getTotal_amount());
            viewHolder.tv_flow_type.setText("退款");
            viewHolder.tv_flow_type.setTextColor(context.getResources().getColor(R.color.tv_feilv));
        } else if (pay_status == 4) {
            viewHolder.tv_flow_money.setText("+" + merchantBean.getTotal_amount());
            viewHolder.tv_flow_type.setText("交易关闭");
            viewHolder.tv_flow_type.setTextColor(context.getResources().getColor(R.color.tv_feilv));
        }
        viewHolder.tv_flow_time.setText(merchantBean.getCreated_at());
        return convertView;
    }

    class ViewHolder {
        TextView tv_flow_type;
        ImageView iv_flow_icon;
        TextView tv_flow_name;
        TextView tv_flow_money;
        TextView tv_flow_time;
    }

    /**
     * Replaces every row, as for a first load or a refresh. Clearing and then using addAll keeps
     * the same list object instead of swapping in the caller's list.
     */
    public void setData(List<FlowingBean.DataBean.MerchantBean> merchantBeans) {
        merchant.clear();
        merchant.addAll(merchantBeans);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page after the existing rows without removing any, so passing the same
     * page twice shows those records twice.
     */
    public void setLoadMoreData(List<FlowingBean.DataBean.MerchantBean> merchantBeans) {
        merchant.addAll(merchantBeans);
        notifyDataSetChanged();
    }

    public List<FlowingBean.DataBean.MerchantBean> getCurrentData() {
        return merchant;
    }
}
