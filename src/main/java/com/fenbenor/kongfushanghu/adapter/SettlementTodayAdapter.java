/*
 * Lists settlement records as rows of time, amount and status, with a header layout shown only on
 * the first row. The time is cut from created_at, the status text is colored by its numeric
 * status, and rows are reused through a ViewHolder stored as the tag.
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

public class SettlementTodayAdapter extends BaseAdapter {
    private List<SettlementTodayBean.DataBean.MerchantBean> merchant;
    private Context context;

    public SettlementTodayAdapter(Context context, List<SettlementTodayBean.DataBean.MerchantBean> merchant) {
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
            convertView = View.inflate(context, R.layout.listview_settlement_today, null);
            viewHolder.tv_today_time = convertView.findViewById(R.id.tv_today_time);
            viewHolder.tv_today_money = convertView.findViewById(R.id.tv_today_money);
            viewHolder.tv_today_type = convertView.findViewById(R.id.tv_today_type);
            viewHolder.ll_today_xianshi = convertView.findViewById(R.id.ll_today_xianshi);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The header is shown or hidden on every bind so recycled rows do not carry it away from
        // position 0.
        if (position==0){
            viewHolder.ll_today_xianshi.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ll_today_xianshi.setVisibility(View.GONE);
        }
        SettlementTodayBean.DataBean.MerchantBean cBean = merchant.get(position);
        String created_at = cBean.getCreated_at();
        // Drops the first five and last three characters: for a 19-character yyyy-MM-dd HH:mm:ss
        // value, substring(5, 16) gives MM-dd HH:mm, without year and seconds. created_at needs at
        // least eight characters, or the end falls below the start and substring throws.
        viewHolder.tv_today_time.setText(created_at.substring(5, created_at.length() - 3));
        viewHolder.tv_today_money.setText(cBean.getAmount());
        viewHolder.tv_today_type.setText(cBean.getStatus_desc());

        int status = cBean.getStatus();
        // Only status 1 and status 2 set a color; other values leave whatever color the reused
        // view already had.
        if (status==1){
            viewHolder.tv_today_type.setTextColor(context.getResources().getColor(R.color.today_type));
        }else if (status==2){
            viewHolder.tv_today_type.setTextColor(context.getResources().getColor(R.color.colorQueren));

        }

        return convertView;

    }


    class ViewHolder {
       TextView  tv_today_time,tv_today_money,tv_today_type;
        LinearLayout ll_today_xianshi;
    }
}
