/*
 * Shows the merchant's payment ways as a single-choice list: each row shows a MerchantBean's
 * ways_desc with a selected or unselected icon. The choice is kept in one index field rather than
 * in the beans. setPositions only stores that index and refreshes, and getView compares each row
 * against it.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.CodeTongdaoBean;

import java.util.List;

//选择收款通道
public class ChoicePassagewayAdapter extends BaseAdapter {

    private Context context;
    private List<CodeTongdaoBean.DataBean.MerchantBean> merchant;
    /**
     * -1 means nothing is chosen. No row index is negative, so every row starts with the
     * unselected icon.
     */
    private int positions = -1;

    public ChoicePassagewayAdapter(Context context, List<CodeTongdaoBean.DataBean.MerchantBean> merchant) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row reuses the ViewHolder kept in its tag instead of looking its views up
        // again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_choice_passageway, null);
            viewHolder.tv_pass_name = convertView.findViewById(R.id.tv_pass_name);
            viewHolder.iv_pass_xuanze = convertView.findViewById(R.id.iv_pass_xuanze);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_pass_name.setText(merchant.get(position).getWays_desc());
        // The icon is set on every bind, not only on new rows, so a recycled row never keeps the
        // previous row's icon.
        viewHolder.iv_pass_xuanze.setImageResource(positions == position ? R.drawable.xuanzhong : R.drawable.weixuanzhopng);
        return convertView;
    }

    //选中的通道
    public void setPositions(int positions) {
        // Any int is accepted. An index past the end simply marks no row.
        this.positions = positions;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_pass_name;
        ImageView iv_pass_xuanze;
    }
}
