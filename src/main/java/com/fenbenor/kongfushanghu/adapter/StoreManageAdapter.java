/*
 * Lists the merchant's stores with name and address, filled only after a caller invokes
 * requestData. That method posts the stored token to BaseUrl.SHOUYINGUANGLI and maps a successful
 * response to CashierBean with Gson. Then, on the UI thread, it replaces the contents of the
 * single final list and refreshes. getItem returns the typed CashierBean.DataBean, so callers need
 * no cast, and getItemId is just the row index.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.bean.CashierBean;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 门店列表：页面不给数据，由 requestData 自己取商户的门店 (/api/merchant/store)
 */
public class StoreManageAdapter extends BaseAdapter {
    /**
     * Final, and only ever cleared and refilled in place, so getCount stays 0 until a successful
     * response.
     */
    private final List<CashierBean.DataBean> dataBeen = new ArrayList<>();
    private Activity context;

    public StoreManageAdapter(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException. requestData
        // needs it for runOnUiThread.
        this.context = (Activity) context;
    }

    /**
     * Each call sends a new request on a new OkHttpClient. If calls overlap, the response that
     * arrives last decides the rows.
     */
    public void requestData() {
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", MyApplication.sp.getString(Constants.TOKEN, ""))
                .build();
        Request requestPost = new Request.Builder()
                .url(BaseUrl.SHOUYINGUANGLI)
                .post(requestBody)
                .build();
        httpClient.newCall(requestPost).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Any status other than "1" leaves the current rows untouched and shows msg.
                    if (jsonObject.optString("status").equals("1")) {
                        // Turns the parsed JSONObject back into a string and maps it to
                        // CashierBean; only its data list is used.
                        final CashierBean cashierBean = new Gson().fromJson(jsonObject.toString(), CashierBean.class);
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing and refilling on the UI thread means the list only
                                // changes on the thread the ListView reads it from.
                                dataBeen.clear();
                                dataBeen.addAll(cashierBean.getData());
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        PublicDialog.showToast(context, jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // A parse error only prints the stack trace, leaving the list as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getCount() {
        return dataBeen.size();
    }

    @Override
    public CashierBean.DataBean getItem(int position) {
        return dataBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_store_manage, null);
            viewHolder.tv_store_name = convertView.findViewById(R.id.tv_store_name);
            viewHolder.tv_store_dizhi = convertView.findViewById(R.id.tv_store_dizhi);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CashierBean.DataBean cBean = dataBeen.get(position);
        viewHolder.tv_store_name.setText(cBean.getStore_name());
        viewHolder.tv_store_dizhi.setText(cBean.getStore_address());
        return convertView;
    }

    class ViewHolder {
        TextView tv_store_name;
        TextView tv_store_dizhi;
    }
}
