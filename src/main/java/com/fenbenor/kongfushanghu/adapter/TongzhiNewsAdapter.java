/*
 * Backs a ListView with a caller-supplied list of merchant message entries, showing each entry's
 * message title in one TextView per row. The list is stored by reference, so the caller's later
 * changes to it show up on the next layout pass.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.TongzhiNewsBean;

import java.util.List;

public class TongzhiNewsAdapter extends BaseAdapter {

    private Context context;
    private List<TongzhiNewsBean.DataBean.MerchantBean> merchantBeen;

    public TongzhiNewsAdapter(Context context, List<TongzhiNewsBean.DataBean.MerchantBean> merchantBeen){
        this.context = context;
        this.merchantBeen = merchantBeen;
    }


    @Override
    public int getCount() {
        return merchantBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return merchantBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position through getItem.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row to reuse, so the layout is inflated
        // and its TextView is cached in a holder stored as the view's tag. Later reuse then skips
        // findViewById.
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_tongzhi_news,null);

            viewHolder.tv_tongzhi_news = convertView.findViewById(R.id.tv_tongzhi_news);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Binding runs on every call because a recycled row still shows the title of whichever
        // entry it held before.
        TongzhiNewsBean.DataBean.MerchantBean merchantBean = merchantBeen.get(position);
        viewHolder.tv_tongzhi_news.setText(merchantBean.getMessage_title());
        return convertView;
    }

    class ViewHolder{
       TextView tv_tongzhi_news;
    }
}
