package com.wevey.selector.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// Stand-in for com.wevey.selector.dialog's TongDao2Dialog (library not served): the pay channel
// sheet. One row per data.merchant[] entry of the channel JSON given to setList, showing its
// ways_desc; the row setXuanzhong names is marked; a cancel row below.
public class TongDao2Dialog extends BaseDialog {

    private final DialogInterface.OnSingleClickListener<TongDao2Dialog> listener;
    private final DialogInterface.OnItemClickListener<TongDao2Dialog> itemListener;
    private final List<View> rows = new ArrayList<>();

    private TongDao2Dialog(Builder b) {
        super(b);
        listener = b.listener;
        itemListener = b.itemListener;
        LinearLayout sheet = sheet();
        TextView title = row(sheet, "选择支付通道", 0);
        title.setOnClickListener(null);
        JSONArray merchant = new JSONArray();
        try {
            if (b.list != null) {
                merchant = new JSONObject(b.list).getJSONObject("data").getJSONArray("merchant");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < merchant.length(); i++) {
            JSONObject item = merchant.optJSONObject(i);
            String name = item == null ? "" : item.optString("ways_desc");
            TextView row = row(sheet, i == b.xuanzhong ? name + " ✓" : name, 0);
            if (i == b.xuanzhong) {
                row.setTextColor(0xff1e88e5);
            }
            rows.add(row);
        }
        row(sheet, "取消", 8);
    }

    @Override
    public void onClick(View v) {
        int position = rows.indexOf(v);
        if (position >= 0 && itemListener != null) {
            itemListener.onItemClick(this, v, position);
        } else if (position < 0 && listener != null) {
            listener.clickSingleButton(this, v);
        } else {
            dismiss();
        }
    }

    public static class Builder extends DialogBuilder<Builder> {

        private String list;
        private int xuanzhong = -1;
        private DialogInterface.OnSingleClickListener<TongDao2Dialog> listener;
        private DialogInterface.OnItemClickListener<TongDao2Dialog> itemListener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setList(String json) {
            list = json;
            return this;
        }

        public Builder setXuanzhong(int position) {
            xuanzhong = position;
            return this;
        }

        public Builder setOnclickListener(DialogInterface.OnSingleClickListener<TongDao2Dialog> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOnitemclickListener(DialogInterface.OnItemClickListener<TongDao2Dialog> listener) {
            itemListener = listener;
            return this;
        }

        public TongDao2Dialog build() {
            return new TongDao2Dialog(this);
        }
    }
}
