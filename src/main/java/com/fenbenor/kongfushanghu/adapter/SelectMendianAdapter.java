/*
 * A single-choice store list that loads its own data: the constructor posts the token to
 * BaseUrl.SHOUYINGUANGLI at once, and rows appear only after the response arrives. The response's
 * data array is split into two parallel lists, names and ids. They are filled on the OkHttp thread
 * and swapped in on the main thread. The checked row is the fixed position given at construction;
 * no setter changes it later.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 门店单选列表：自己从 /api/merchant/store 取商户的门店，第 position 行打勾；getItem 返回门店名，getItemId 返回门店 id
 */
public class SelectMendianAdapter extends BaseAdapter {
    private Context context;
    /**
     * Row index to mark. Any value outside the loaded range marks nothing.
     */
    private int position;
    /**
     * names and ids stay index-aligned: entry i of each comes from data element i. Both are empty
     * until a request succeeds, so getCount is 0 at first.
     */
    private List<String> names = new ArrayList<>();
    private List<String> ids = new ArrayList<>();
    /**
     * Bound to the main looper, so the list swap and notifyDataSetChanged run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public SelectMendianAdapter(Context context, int position) {
        this.context = context;
        this.position = position;
        requestData();
    }

    private void requestData() {
        Request request = new Request.Builder()
                .url(BaseUrl.SHOUYINGUANGLI)
                .post(new FormBody.Builder().add("token", MyApplication.sp.getString(Constants.TOKEN, "")).build())
                .build();
        new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            // A failed request leaves the list empty and shows nothing.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    // Filled into local lists first, so the fields are replaced in one step on the
                    // main thread and are never seen half-filled.
                    final List<String> list = new ArrayList<>();
                    final List<String> storeIds = new ArrayList<>();
                    JSONArray data = jsonObject.optJSONArray("data");
                    // A missing data array gives zero rows. A missing store_name or store_id
                    // becomes an empty string through optString.
                    for (int i = 0; data != null && i < data.length(); i++) {
                        list.add(data.getJSONObject(i).optString("store_name"));
                        storeIds.add(data.getJSONObject(i).optString("store_id"));
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only status "1" replaces the lists. Otherwise the rows stay as they
                            // were and msg is toasted.
                            if (jsonObject.optString("status").equals("1")) {
                                names = list;
                                ids = storeIds;
                                notifyDataSetChanged();
                            } else {
                                ToastUtil.showToast(context, jsonObject.optString("msg"));
                            }
                        }
                    });
                } catch (Exception e) {
                    // An unparsable body or a bad data element ends here, leaving the lists
                    // unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int i) {
        return names.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the store_id string parsed as a long, so "15" gives 15. A non-numeric id
        // throws NumberFormatException.
        return Long.parseLong(ids.get(i));
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // There is no holder here, so both findViewById calls run on every bind.
        if (view == null) {
            view = View.inflate(context, R.layout.listview_duizhang_shaixuan, null);
        }
        ((TextView) view.findViewById(R.id.tv_shai_name)).setText(names.get(i));
        // Only the row equal to the constructor's position shows the mark. The others use GONE.
        view.findViewById(R.id.tv_shai_xuanzhong).setVisibility(i == position ? View.VISIBLE : View.GONE);
        return view;
    }
}
