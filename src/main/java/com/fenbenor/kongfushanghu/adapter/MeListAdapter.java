/*
 * Builds the "mine" page menu. Each row shows an icon and a title from a MeListBean.DataBean, with
 * the money text hidden. The list is the caller's, held by reference. Known type codes select
 * bundled drawables, and any other type loads its icon with Glide from the record's icon value.
 * setMoney stores an amount string and triggers a rebind of the visible rows.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.MeListBean;

import java.util.List;

/**
 * 我的
 */
public class MeListAdapter extends BaseAdapter  {
    private Context context;
    private List<MeListBean.DataBean> data;
    /**
     * Holds "0.00" until setMoney is called.
     */
    private String money="0.00";
    public MeListAdapter(Context context, List<MeListBean.DataBean> data) {
        this.context = context;
        this.data=data;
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
        ViewHolder viewHolder=null;
        // Only a fresh row is inflated and has its three child views cached in the tag; a recycled
        // row reuses that holder.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_me_list,null);
            viewHolder.iv_icon=convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_name=convertView.findViewById(R.id.tv_name);
            viewHolder.tv_money=convertView.findViewById(R.id.tv_money);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        MeListBean.DataBean dataBean = data.get(position);
        // type must be non-null because equals is called on it. Every branch below hides tv_money,
        // so the money view is GONE on each row whatever the type.
        String type = dataBean.getType();
        if (type.equals("rzzx")){
            viewHolder.iv_icon.setImageResource(R.drawable.shimingrenzheng);
            viewHolder.tv_money.setVisibility(View.GONE);
        }else if (type.equals("lxkf")){
            viewHolder.iv_icon.setImageResource(R.drawable.lianxikefu);
            viewHolder.tv_money.setVisibility(View.GONE);
        }else if (type.equals("sqtd")){
            viewHolder.iv_icon.setImageResource(R.drawable.shengqingtongdao);
            viewHolder.tv_money.setVisibility(View.GONE);
        }else if (type.equals("sksx")){
            viewHolder.iv_icon.setImageResource(R.drawable.shoukuanshunxu);
            viewHolder.tv_money.setVisibility(View.GONE);
        }else if (type.equals("cjwt")){
            viewHolder.iv_icon.setImageResource(R.drawable.changjianwenti);
            viewHolder.tv_money.setVisibility(View.GONE);
        }else if (type.equals("gywm")){
            viewHolder.iv_icon.setImageResource(R.drawable.guanyuwomen);
            viewHolder.tv_money.setVisibility(View.GONE);
        }else if (type.equals("wdqb")){
            viewHolder.iv_icon.setImageResource(R.drawable.wodeqianbao);
            viewHolder.tv_money.setVisibility(View.GONE);
        }else {
            // Fallback for types without a bundled drawable: the icon is loaded asynchronously
            // from getIcon().
            Glide.with(context).load(dataBean.getIcon()).into(viewHolder.iv_icon);
            viewHolder.tv_money.setVisibility(View.GONE);
        }
        viewHolder.tv_name.setText(dataBean.getTitle());
        return convertView;
    }
    class ViewHolder{
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_money;
    }

    /**
     * Stores the new amount and calls notifyDataSetChanged so the ListView rebinds its visible
     * rows.
     */
    public void setMoney(String money) {
        this.money = money;
        notifyDataSetChanged();
    }
}
