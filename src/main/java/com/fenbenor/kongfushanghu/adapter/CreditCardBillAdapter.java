/*
 * Lists credit-card instalment bills, one row per bill with user name, instalment count, creation
 * time and order amount. Unlike the adapters that are handed a list, this one creates its own
 * empty ArrayList, so it shows nothing until setData or an append fills it. setData replaces all
 * rows, while loadmore and setLoadMoreData both append a page; all three redraw through
 * notifyDataSetChanged.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.CreditCardBillBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡账单的adapter
 */

public class CreditCardBillAdapter extends BaseAdapter {

    private Context context;
    private List<CreditCardBillBean.DataBean> userBeen;

    public CreditCardBillAdapter(Context context) {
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
        // A row is inflated once and its TextViews are cached in a ViewHolder tag, so a recycled
        // view skips findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.listview_credit_card_bill, null);

            viewHolder.tv_bill_name = view.findViewById(R.id.tv_bill_name);
            viewHolder.tv_bill_qishu = view.findViewById(R.id.tv_bill_qishu);
            viewHolder.tv_bill_time = view.findViewById(R.id.tv_bill_time);
            viewHolder.tv_bill_money = view.findViewById(R.id.tv_bill_money);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        CreditCardBillBean.DataBean userBean = userBeen.get(i);
        viewHolder.tv_bill_name.setText(userBean.getUser_name());
        // Renders the instalment count as 共N期, for example 共6期 for six instalments.
        viewHolder.tv_bill_qishu.setText("共" + userBean.getStage_num() + "期");
        viewHolder.tv_bill_time.setText(userBean.getCreated_at());
        viewHolder.tv_bill_money.setText(userBean.getOrder_money());

        return view;
    }

    class ViewHolder {
        TextView tv_bill_name;
        TextView tv_bill_qishu;
        TextView tv_bill_time, tv_bill_money;
    }

    public void loadmore(List<CreditCardBillBean.DataBean> collection) {
        userBeen.addAll(collection);
        notifyDataSetChanged();
    }

    public void setData(List<CreditCardBillBean.DataBean> data) {
        userBeen.clear();
        userBeen.addAll(data);
        notifyDataSetChanged();
    }

    public void setLoadMoreData(List<CreditCardBillBean.DataBean> loadMoreData) {
        userBeen.addAll(loadMoreData);
        notifyDataSetChanged();
    }

    /**
     * Hands out the adapter's own list rather than a copy. Edits to it need notifyDataSetChanged
     * to appear.
     */
    public List<CreditCardBillBean.DataBean> getCurrentData() {
        return userBeen;
    }
}
