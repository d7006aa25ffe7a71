/*
 * Shows order status types as text chips, each ScreenTypeBean.DataBean carrying a selection flag
 * through gettype and settype. setPosition stores a target index and value and refreshes the list;
 * on every bind getView applies that value to the target, keeps item 0 exclusive of the other
 * items, and styles each chip by its flag. The flags are kept in the caller's beans, so they
 * outlast this adapter.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.ScreenTypeBean;

import java.util.List;

public class ScreenTypeAdapter extends BaseAdapter {
    private List<ScreenTypeBean.DataBean> data;
    private Context context;
    /**
     * Target index and the flag value getView writes to it; the constructor sets the index and
     * type defaults to true.
     */
    private int positions=0;
    private boolean type = true;


    public ScreenTypeAdapter(Context context, List<ScreenTypeBean.DataBean> data,int position) {
        this.context = context;
        this.data = data;
        positions=position;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_screen_type, null);
            viewHolder.tv_type_name = convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ScreenTypeBean.DataBean typeBean = data.get(position);
            // 类型
        if (position==positions){
            typeBean.settype(type);
        }

        // With target 0 and item 0 flagged, items 1 onward are all cleared; with any other target,
        // item 0 is cleared. For example, targets 1 then 3 both set true leave items 1 and 3
        // selected and item 0 unselected.
        if (positions==0){
            if (data.get(0).gettype()){
                for (int i=1;i<data.size();i++){
                    data.get(i).settype(false);
                }
            }
        }else {
            if (data.get(0).gettype()){
                data.get(0).settype(false);
            }
        }

        // Background and text color are set in both branches, so a reused chip always matches its
        // current bean.
        if (typeBean.gettype()){
            viewHolder.tv_type_name.setBackgroundResource(R.drawable.type2);
            viewHolder.tv_type_name.setTextColor(context.getResources().getColor(R.color.llll));
        }else {
            viewHolder.tv_type_name.setBackgroundResource(R.drawable.type1);
            viewHolder.tv_type_name.setTextColor(context.getResources().getColor(R.color.colorBiaoti));
        }


        viewHolder.tv_type_name.setText(typeBean.getOrder_status_type_desc());
        return convertView;
    }

    public void setPosition(int position,boolean type) {
        this.positions = position;
        this.type = type;
        notifyDataSetChanged();
    }
    /**
     * Returns the stored type flag of the item at the index.
     */
    public boolean getPosition(int position) {
        return data.get(position).gettype();
    }

    class ViewHolder {
        TextView tv_type_name;
    }
}
