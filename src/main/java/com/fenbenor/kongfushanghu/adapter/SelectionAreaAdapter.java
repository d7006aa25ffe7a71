/*
 * Lists ShengShiQuBean.DataBean entries as plain text rows showing each entry's area name. Row
 * views are reused through a ViewHolder kept in the row's tag.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.ShengShiQuBean;

import java.util.List;

public class SelectionAreaAdapter extends BaseAdapter {
    /**
     * The caller's list, held by reference; it must not be null, since getCount reads its size.
     */
    private List<ShengShiQuBean.DataBean> beanData;
    private Context context;

    public SelectionAreaAdapter(Context context, List<ShengShiQuBean.DataBean> beanData) {
        this.context = context;
        this.beanData = beanData;
    }

    @Override
    public int getCount() {
        return beanData.size();
    }

    @Override
    public Object getItem(int position) {
        return beanData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so only the position identifies an item.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and its text view looked up only when no view can be reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_selection_area, null);
            viewHolder.tv_selection_area = convertView.findViewById(R.id.tv_selection_area);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShengShiQuBean.DataBean dataBean = beanData.get(position);
        viewHolder.tv_selection_area.setText(dataBean.getAreaName());
        return convertView;
    }


    class ViewHolder {
       TextView tv_selection_area;
    }
}
