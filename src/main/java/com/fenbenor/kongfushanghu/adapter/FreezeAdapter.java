/*
 * Shows merchant freeze records in a ListView, one row per record with name, mobile number and a
 * status label. The list is the caller's, held by reference, and the adapter has no method to
 * replace it, so changes the caller makes appear after notifyDataSetChanged. getView recycles rows
 * through a ViewHolder in the view tag and maps the string status codes "1" to "8" to Chinese
 * labels.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.FreezeBean;

import java.util.List;

/**
 * 商户冻结
 */
public class FreezeAdapter extends BaseAdapter {

    private Context context;
    private List<FreezeBean.Datum> list;

    public FreezeAdapter(Context context, List<FreezeBean.Datum> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing the parent with false gives the row the parent's layout parameters without
            // attaching it; the ListView attaches the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_freeze_finish,parent,false);
            viewHolder.tv_freeze_lv_name = convertView.findViewById(R.id.tv_freeze_lv_name);
            viewHolder.tv_freeze_lv_phone = convertView.findViewById(R.id.tv_freeze_lv_phone);
            viewHolder.tv_freeze_lv_status = convertView.findViewById(R.id.tv_freeze_lv_status);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_freeze_lv_name.setText(list.get(position).getName());
        viewHolder.tv_freeze_lv_phone.setText(list.get(position).getMobile());
        // getStatus() must be non-null because equals is called on it. The status is compared as a
        // string, so a value such as "01" matches none of the branches.
        if (list.get(position).getStatus().equals("1")){
            viewHolder.tv_freeze_lv_status.setText("生成二维码成功");
        }else if(list.get(position).getStatus().equals("2")){
            viewHolder.tv_freeze_lv_status.setText("冻结成功");
        }else if(list.get(position).getStatus().equals("3")){
            viewHolder.tv_freeze_lv_status.setText("冻结失败");
        }else if (list.get(position).getStatus().equals("4")) {
            viewHolder.tv_freeze_lv_status.setText("商户操作撤销或者解冻中");
        }else if(list.get(position).getStatus().equals("5")){
            viewHolder.tv_freeze_lv_status.setText("商户撤销成功");
        }else if(list.get(position).getStatus().equals("6")){
            viewHolder.tv_freeze_lv_status.setText("商户撤销失败");
        }else if (list.get(position).getStatus().equals("7")){
            viewHolder.tv_freeze_lv_status.setText("商户解冻成功");
        }else if(list.get(position).getStatus().equals("8")){
            viewHolder.tv_freeze_lv_status.setText("商户解冻失败");
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_freeze_lv_name;
        TextView tv_freeze_lv_phone;
        TextView tv_freeze_lv_status;
    }
}
