/*
 * Backs a list of months: each row shows a BillTimeBean's date, and shows the check image only
 * when that bean's type flag is true. The selection lives in the beans themselves. setTypes
 * rewrites every flag and refreshes, and getView only reads the flags back.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.BillTimeBean;

import java.util.List;

/**
 * 交易明细的月份列表，选中的月份打勾
 */
public class BillDateAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so the flags setTypes writes are also seen through the
     * caller's own list.
     */
    private List<BillTimeBean> lists;

    public BillDateAdapter(Context context, List<BillTimeBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * 标记选中的月份
     */
    public void setTypes(int position) {
        // Leaves exactly one bean true. With position 2 of 5, indices 0, 1, 3 and 4 become false.
        // A position outside 0..size-1 clears them all.
        for (int i = 0; i < lists.size(); i++) {
            lists.get(i).setType(i == position);
        }
        // Needed so the visible rows run getView again and the check mark moves.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in the tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_bill_date, parent, false);
            holder = new ViewHolder();
            holder.tv_bill_date = convertView.findViewById(R.id.tv_bill_date);
            holder.iv_bill_date = convertView.findViewById(R.id.iv_bill_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BillTimeBean bean = lists.get(position);
        holder.tv_bill_date.setText(bean.getDate());
        // GONE rather than INVISIBLE, so an unchecked row keeps no space for the image.
        holder.iv_bill_date.setVisibility(bean.isType() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView tv_bill_date;
        ImageView iv_bill_date;
    }
}
