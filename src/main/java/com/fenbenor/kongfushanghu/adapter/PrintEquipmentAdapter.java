/*
 * Binds each PrintEquipmentBean.DataBean to a row of two text fields, print_name and store_name,
 * from a list the caller supplies. It keeps no selection or network state, and getItemId is the
 * row index.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.PrintEquipmentBean;

import java.util.List;

/**
 * 打印设备、扫码盒子的列表：设备名称和所在门店
 */
public class PrintEquipmentAdapter extends BaseAdapter {
    /**
     * Kept by reference. If the caller changes the list, it must call notifyDataSetChanged itself.
     */
    private List<PrintEquipmentBean.DataBean> data;
    private Context context;

    public PrintEquipmentAdapter(Context context, List<PrintEquipmentBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row gets a ViewHolder stored in its tag; a recycled row takes it back from the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_print_equipment, null);
            viewHolder.tv_equipment_name = convertView.findViewById(R.id.tv_equipment_name);
            viewHolder.tv_equipment_mendian = convertView.findViewById(R.id.tv_equipment_mendian);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The bean is read fresh on each bind, so both texts of a recycled row are always
        // overwritten.
        PrintEquipmentBean.DataBean bean = data.get(position);
        viewHolder.tv_equipment_name.setText(bean.getPrint_name());
        viewHolder.tv_equipment_mendian.setText(bean.getStore_name());
        return convertView;
    }

    class ViewHolder {
        TextView tv_equipment_name;
        TextView tv_equipment_mendian;
    }
}
