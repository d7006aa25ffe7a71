/*
 * Backs a ListView with a caller-supplied list of system message entries, showing each entry's
 * message title in a single TextView per row. The list is held by reference, and the adapter
 * offers no method of its own to replace or refresh it.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.XitongNewsBean;

import java.util.List;

public class XitongNewsAdapter extends BaseAdapter {

    private Context context;
    private List<XitongNewsBean.DataBean.MerchantBean> merchantBeen;

    public XitongNewsAdapter(Context context, List<XitongNewsBean.DataBean.MerchantBean> merchantBeen){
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
        // The id is 0 for every row, so callers can distinguish rows only by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no recycled row, the layout is inflated and its TextView is cached in a tagged
        // holder, so reused rows skip findViewById.
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_xitong_news,null);

            viewHolder.tv_xitong_news = convertView.findViewById(R.id.tv_xitong_news);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The title is set on every call because a reused row still shows text left over from its
        // previous entry.
        XitongNewsBean.DataBean.MerchantBean merchantBean = merchantBeen.get(position);
        viewHolder.tv_xitong_news.setText(merchantBean.getMessage_title());
        return convertView;
    }

    //布局的封装
    class ViewHolder{
        TextView tv_xitong_news;
    }

}
