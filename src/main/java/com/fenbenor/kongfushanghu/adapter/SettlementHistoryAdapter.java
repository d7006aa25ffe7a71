/*
 * Lists settlement records as rows of date, amount and status, with a header layout shown only
 * above the first row. The status text is colored by the numeric status, and rows are reused
 * through a ViewHolder kept as the row's tag.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.SettlementTodayBean;

import java.util.List;

public class SettlementHistoryAdapter extends BaseAdapter {
    private List<SettlementTodayBean.DataBean.MerchantBean> merchant;
    private Context context;

    public SettlementHistoryAdapter(Context context, List<SettlementTodayBean.DataBean.MerchantBean> merchant) {
        this.context = context;
        this.merchant = merchant;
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
            convertView = View.inflate(context, R.layout.listview_settlement_history, null);
            viewHolder.tv_history_time = convertView.findViewById(R.id.tv_history_time);
            viewHolder.tv_history_money = convertView.findViewById(R.id.tv_history_money);
            viewHolder.tv_history_type = convertView.findViewById(R.id.tv_history_type);
            viewHolder.ll_history_xianshi = convertView.findViewById(R.id.ll_history_xianshi);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set visibility because rows are recycled; without the else, a view that
        // once showed row 0 would carry the header into later positions.
        if (position==0){
            viewHolder.ll_history_xianshi.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ll_history_xianshi.setVisibility(View.GONE);
        }
        SettlementTodayBean.DataBean.MerchantBean cBean = merchant.get(position);
        String created_at = cBean.getCreated_at();
        // Keeps the first ten characters, which is the date part when created_at has the shape
        // yyyy-MM-dd HH:mm:ss. created_at must be non-null and at least ten characters long, or
        // substring throws.
        viewHolder.tv_history_time.setText(created_at.substring(0, 10));
        viewHolder.tv_history_money.setText(cBean.getAmount());
        viewHolder.tv_history_type.setText(cBean.getStatus_desc());

        int status = cBean.getStatus();
        // Status 1 and status 2 each pick a color. Any other status sets none, so the text keeps
        // the color the view last had, which on a recycled row is the previous item's.
        if (status==1){
            viewHolder.tv_history_type.setTextColor(context.getResources().getColor(R.color.today_type));
        }else if (status==2){
            viewHolder.tv_history_type.setTextColor(context.getResources().getColor(R.color.colorQueren));
        }
        return convertView;

    }


    class ViewHolder {
        TextView  tv_history_time,tv_history_money,tv_history_type;
        LinearLayout ll_history_xianshi;
    }
}
