/*
 * Fills the home page with entry rows, each an icon and a title taken from a
 * HomePageBean.DataBean. The caller's list is held by reference. getView recycles rows through a
 * ViewHolder stored in the view tag. For a known type code the icon is a bundled drawable; for any
 * other type it is loaded with Glide from the record's icon value.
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
import com.fenbenor.kongfushanghu.bean.HomePageBean;

import java.util.List;

/**
 * 首页主体部分显示的内容
 * 注意： 要继承  BaseAdapter
 */
public class HomePageAdapter extends BaseAdapter {
    private Context context;
    private List<HomePageBean.DataBean> data;

    public HomePageAdapter(Context context, List<HomePageBean.DataBean> data) {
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
        // Only a fresh row is inflated and has its two child views looked up; a recycled row gets
        // its holder back from the tag.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView = View.inflate(context,R.layout.listview_home_page,null);
            viewHolder.iv_main_icon=convertView.findViewById(R.id.iv_main_icon);
            viewHolder.tv_main_text=convertView.findViewById(R.id.tv_main_text);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        HomePageBean.DataBean dataBean = data.get(position);
        // type must be non-null because equals is called on it; matching is exact and
        // case-sensitive.
        String type = dataBean.getType();
        // A recycled view may still wait for an earlier row's Glide load; it is cleared first.
        Glide.clear(viewHolder.iv_main_icon);
        if (type.equals("huabei")){
            viewHolder.iv_main_icon.setImageResource(R.drawable.huabeifenqi);
        }else if (type.equals("yulibao")){
            viewHolder.iv_main_icon.setImageResource(R.drawable.yulibao);
        }else if (type.equals("shouyinyuan")){
            viewHolder.iv_main_icon.setImageResource(R.drawable.shouyinyuanguanli);
        }else if (type.equals("shebei")){
            viewHolder.iv_main_icon.setImageResource(R.drawable.shebeiguanli);
        }else if (type.equals("xinyongka")){
            viewHolder.iv_main_icon.setImageResource(R.drawable.yinhangka);
        }else if (type.equals("shop")){
            viewHolder.iv_main_icon.setImageResource(R.drawable.xianghuashangchen);
        }else if (type.equals("xykfq")){
            viewHolder.iv_main_icon.setImageResource(R.drawable.xinyongka);
        }else if (type.equals("freeze")){
            viewHolder.iv_main_icon.setImageResource(R.drawable.dongjie);
        }else {
            // Any type not listed above takes its icon from getIcon() through Glide, which sets
            // the image once the load finishes rather than during this call.
            Glide.with(context).load(dataBean.getIcon()).into(viewHolder.iv_main_icon);
        }
        // The title comes straight from the record whichever icon branch was taken.
        viewHolder.tv_main_text.setText(dataBean.getTitle());
        return convertView;
    }
    class ViewHolder{
        ImageView iv_main_icon;
        TextView tv_main_text;
    }
}
