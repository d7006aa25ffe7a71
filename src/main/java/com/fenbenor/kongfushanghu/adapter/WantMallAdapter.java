/*
 * ListView adapter for a shop's goods in which each item carries a selection flag on its bean
 * through getState and setState. setShow sets every flag at once. setShowDan toggles one flag and
 * reports whether every item is now selected, which lets the caller keep a select-all control in
 * step. Each row shows a selection marker only while its flag is true, plus the logo loaded by
 * Glide, the name, the price with ￥, the sold count and the stock. The list starts empty and is
 * filled by setData or extended by setLoadMoreData.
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
import com.fenbenor.kongfushanghu.bean.WantMallBean;

import java.util.ArrayList;
import java.util.List;

public class WantMallAdapter extends BaseAdapter {

    private Context context;
    private List<WantMallBean.DataBean> msg;
    private boolean shows=true;
    private int positions=-1;

    public WantMallAdapter(Context context){
        this.context = context;
        msg = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return msg.size();
    }

    @Override
    public Object getItem(int position) {
        return msg.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_want_mall,null);

            viewHolder.iv_mall_choise = convertView.findViewById(R.id.iv_mall_choise);
            viewHolder.iv_mall_icon = convertView.findViewById(R.id.iv_mall_icon);
            viewHolder.tv_mall_title = convertView.findViewById(R.id.tv_mall_title);
            viewHolder.tv_mall_money = convertView.findViewById(R.id.tv_mall_money);
            viewHolder.tv_mall_yishou = convertView.findViewById(R.id.tv_mall_yishou);
            viewHolder.tv_mall_kucun = convertView.findViewById(R.id.tv_mall_kucun);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WantMallBean.DataBean dataBean = msg.get(position);

        // The marker's visibility is set in both branches because the row view may be a recycled
        // one whose marker was last shown or hidden for another item.
        if(dataBean.getState()){
            viewHolder.iv_mall_choise.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_mall_choise.setVisibility(View.GONE);
        }

        // Glide fetches the logo asynchronously into the icon view, so the image can appear after
        // getView has returned.
        Glide.with(context).load(dataBean.getShop_logo()).into(viewHolder.iv_mall_icon);
        viewHolder.tv_mall_title.setText(dataBean.getShop_name());
        viewHolder.tv_mall_money.setText("￥"+dataBean.getShop_price());
        // Appending "" turns the sold and stock counts into text before they are passed to
        // setText.
        viewHolder.tv_mall_yishou.setText(dataBean.getOut_sum()+"");
        viewHolder.tv_mall_kucun.setText(dataBean.getSum()+"");

        return convertView;
    }

    /**
     * Writes the same flag to every item and then refreshes the list once, not once per item.
     */
    public void setShow(boolean show){
        for (int j = 0; j < msg.size(); j++) {
            msg.get(j).setState(show);
        }
        notifyDataSetChanged();

    }

    /**
     * Flips the flag at the given position, refreshes the list, and then scans all items: it
     * returns false at the first unselected one and true only if every item is selected. For
     * example, flags true, false, true give false at index 1, and flags true, true, true give
     * true. An out-of-range position throws from msg.get before anything changes.
     */
    public boolean setShowDan(int positions){
        boolean allSelected = false;
        this.positions=positions;
        Boolean state = msg.get(positions).getState();
        msg.get(positions).setState(!state);
        notifyDataSetChanged();
        for (int i = 0; i < msg.size(); i++) {
            if(!msg.get(i).getState()){
                return allSelected;
            }else {
                allSelected = true;
            }
        }
        return allSelected;
    }

    /**
     * Clears the list and then adds the new items, so rows from the earlier load are dropped.
     * setLoadMoreData instead appends after the current rows.
     */
    public void setData(List<WantMallBean.DataBean> data) {
        msg.clear();
        msg.addAll(data);
        notifyDataSetChanged();
    }

    public void setLoadMoreData(List<WantMallBean.DataBean> loadMoreData) {
        msg.addAll(loadMoreData);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so flags or items changed by a caller are seen by getView on the next
     * refresh.
     */
    public List<WantMallBean.DataBean> getCurrentData(){
        return msg;
    }

    private OncheckAllListener oncheckAllListener;

    public void setOncheckAllListener(OncheckAllListener oncheckAllListener){
        this.oncheckAllListener = oncheckAllListener;
    }

    //布局的封装
    class ViewHolder{
        ImageView iv_mall_choise;
        ImageView iv_mall_icon;
        TextView tv_mall_title;
        TextView tv_mall_money;
        TextView tv_mall_yishou;
        TextView tv_mall_kucun;
    }

    public interface  OncheckAllListener{
        void onCheckedBoxNeedChange(boolean flag);
    }
}
