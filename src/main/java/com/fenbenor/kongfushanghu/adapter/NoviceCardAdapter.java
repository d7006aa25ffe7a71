/*
 * Binds ApplyCreditBean.DataBean items to list rows, each showing a title, a description, an icon
 * loaded by Glide, up to three optional labels and an apply button. Rows are inflated once and
 * then reused through a ViewHolder kept as the row's tag, so getView must reset every view it
 * touches on each bind. Tapping the button starts WebView3Activity with the item's URL as an
 * extra.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.activity.homepage.creditcard.WebView3Activity;
import com.fenbenor.kongfushanghu.bean.ApplyCreditBean;

import java.util.List;

public class NoviceCardAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied: getCount, getItem and getView all index straight into the
     * caller's list, so its changes show after notifyDataSetChanged.
     */
    private List<ApplyCreditBean.DataBean> dataBeen;
    private Context context;

    public NoviceCardAdapter(Context context, List<ApplyCreditBean.DataBean> dataBeen) {
        this.context = context;
        this.dataBeen = dataBeen;
    }

    @Override
    public int getCount() {
        return dataBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row can be reused, so a row is inflated and its child views
        // are looked up once into a new holder; otherwise the holder is read back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_novice_card, null);
            viewHolder.iv_no_icon = convertView.findViewById(R.id.iv_no_icon);
            viewHolder.tv_no_title = convertView.findViewById(R.id.tv_no_title);
            viewHolder.tv_no_content = convertView.findViewById(R.id.tv_no_content);
            viewHolder.tv_no_text1 = convertView.findViewById(R.id.tv_no_text1);
            viewHolder.tv_no_text2 = convertView.findViewById(R.id.tv_no_text2);
            viewHolder.tv_no_text3 = convertView.findViewById(R.id.tv_no_text3);
            viewHolder.tv_no_shenqing = convertView.findViewById(R.id.tv_no_shenqing);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ApplyCreditBean.DataBean bean = dataBeen.get(position);
        viewHolder.tv_no_title.setText(bean.getTitle());
        viewHolder.tv_no_content.setText(bean.getDesc());
        // Calling into on a reused image view replaces any Glide load still pending for the item
        // the row showed before.
        Glide.with(context).load(bean.getIcon_a()).into(viewHolder.iv_no_icon);
        String lable1 = bean.getLable1();
        // A label view is made visible and filled only when its text is non-empty. A null or empty
        // label hides that view, so a recycled row shows no label of the item it showed before.
        if (!TextUtils.isEmpty(lable1)) {
            viewHolder.tv_no_text1.setVisibility(View.VISIBLE);
            viewHolder.tv_no_text1.setText(lable1);
        } else {
            viewHolder.tv_no_text1.setVisibility(View.GONE);
        }
        String lable2 = bean.getLable2();
        if (!TextUtils.isEmpty(lable2)) {
            viewHolder.tv_no_text2.setVisibility(View.VISIBLE);
            viewHolder.tv_no_text2.setText(lable2);
        } else {
            viewHolder.tv_no_text2.setVisibility(View.GONE);
        }
        String lable3 = bean.getLable3();
        if (!TextUtils.isEmpty(lable3)) {
            viewHolder.tv_no_text3.setVisibility(View.VISIBLE);
            viewHolder.tv_no_text3.setText(lable3);
        } else {
            viewHolder.tv_no_text3.setVisibility(View.GONE);
        }
        // The URL goes into a final local so the anonymous listener can capture it; a new listener
        // is set on every bind, so a recycled row's button opens the URL of the item it shows now.
        final String url = bean.getUrl();
        viewHolder.tv_no_shenqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, WebView3Activity.class);
                // The URL travels under the extra key webview3_s; a reader of this intent must use
                // that exact key.
                it.putExtra("webview3_s", url);
                context.startActivity(it);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated, not on
     * every bind.
     */
    class ViewHolder {
        ImageView iv_no_icon;
        TextView tv_no_title, tv_no_content, tv_no_text1, tv_no_text2, tv_no_text3;
        TextView tv_no_shenqing;
    }
}
