/*
 * Feeds a ListView with collection records, one row per merchant payment. getView inflates a row
 * or reuses one, keeps its six TextViews in a ViewHolder stored as the view tag, and then fills in
 * the amount, payment channel, status and time. The adapter keeps the list passed to its
 * constructor and changes it in place, so setData, setLoadMoreData and getCurrentData all share
 * that one list with the caller. setData replaces the rows and setLoadMoreData appends a page;
 * both call notifyDataSetChanged so the list redraws.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.FlowingBean;

import java.util.List;

public class CollectionAssistantAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing rows. The list must be non-null and mutable, because setData clears it and both
     * loaders add to it.
     */
    private List<FlowingBean.DataBean.MerchantBean> merchant;

    public CollectionAssistantAdapter(Context context, List<FlowingBean.DataBean.MerchantBean> merchant) {
        this.context = context;
        this.merchant = merchant;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.listview_collection_assistant, null);
            viewHolder.tv_coll_time = view.findViewById(R.id.tv_coll_time);
            viewHolder.tv_coll_type = view.findViewById(R.id.tv_coll_type);
            viewHolder.tv_coll_time2 = view.findViewById(R.id.tv_coll_time2);
            viewHolder.tv_coll_money = view.findViewById(R.id.tv_coll_money);
            viewHolder.tv_coll_fangshi = view.findViewById(R.id.tv_coll_fangshi);
            viewHolder.tv_coll_zhuangtai = view.findViewById(R.id.tv_coll_zhuangtai);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        FlowingBean.DataBean.MerchantBean merchantBean = merchant.get(i);
        viewHolder.tv_coll_money.setText(merchantBean.getTotal_amount() + "元");
        // Maps the source string to a channel label. A null source throws NullPointerException,
        // and a string matching none of the five cases sets no text on the channel view.
        String type_source = merchantBean.getType_source();
        if (type_source.equals("alipay")) {
            viewHolder.tv_coll_fangshi.setText("支付宝");
        } else if (type_source.equals("weixin")) {
            viewHolder.tv_coll_fangshi.setText("微信");
        } else if (type_source.equals("jd")) {
            viewHolder.tv_coll_fangshi.setText("京东");
        } else if (type_source.equals("bestpay")) {
            viewHolder.tv_coll_fangshi.setText("翼支付");
        } else if (type_source.equals("unionpay")) {
            viewHolder.tv_coll_fangshi.setText("银联");
        }

        // Status 1 shows as paid and successful in bottomColor. Statuses 2, 3 and 4 use tv_feilv
        // for the unpaid, refunded and closed states. Any other value changes neither text nor
        // color.
        int pay_status = merchantBean.getPay_status();
        if (pay_status == 1) {
            viewHolder.tv_coll_type.setText("已支付");
            viewHolder.tv_coll_zhuangtai.setText("成功");
            viewHolder.tv_coll_zhuangtai.setTextColor(context.getResources().getColor(R.color.bottomColor));
        } else if (pay_status == 2) {
            viewHolder.tv_coll_type.setText("未支付");
            viewHolder.tv_coll_zhuangtai.setText("失败");
            viewHolder.tv_coll_zhuangtai.setTextColor(context.getResources().getColor(R.color.tv_feilv));
        } else if (pay_status == 3) {
            viewHolder.tv_coll_type.setText("已退款");
            viewHolder.tv_coll_zhuangtai.setText("退款");
            viewHolder.tv_coll_zhuangtai.setTextColor(context.getResources().getColor(R.color.tv_feilv));
        } else if (pay_status == 4) {
            viewHolder.tv_coll_type.setText("交易关闭");
            viewHolder.tv_coll_zhuangtai.setText("关闭");
            viewHolder.tv_coll_zhuangtai.setTextColor(context.getResources().getColor(R.color.tv_feilv));
        }

        // The cut points expect a yyyy-MM-dd HH:mm:ss layout, which gives MM-dd HH:mm for
        // tv_coll_time and MM月dd日 for tv_coll_time2. A string shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        String created_at = merchantBean.getCreated_at();
        viewHolder.tv_coll_time.setText(created_at.substring(5, 10) + " " + created_at.substring(11, 16));
        viewHolder.tv_coll_time2.setText(created_at.substring(5, 7) + "月" + created_at.substring(8, 10) + "日");

        return view;
    }

    class ViewHolder {
        TextView tv_coll_time, tv_coll_type, tv_coll_time2, tv_coll_money, tv_coll_fangshi, tv_coll_zhuangtai;
    }


    public void setData(List<FlowingBean.DataBean.MerchantBean> data) {
        merchant.clear();
        merchant.addAll(data);
        notifyDataSetChanged();
    }

    public void setLoadMoreData(List<FlowingBean.DataBean.MerchantBean> loadMoreData) {
        merchant.addAll(loadMoreData);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy. Changes made to it show only after
     * notifyDataSetChanged.
     */
    public List<FlowingBean.DataBean.MerchantBean> getCurrentData() {
        return merchant;
    }
}
