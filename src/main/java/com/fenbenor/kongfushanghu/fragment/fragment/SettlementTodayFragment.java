/*
 * Fetches today's withdrawal orders for the merchant, lists them, and opens a detail screen when a
 * row is tapped. onCreateView builds the list and its empty prompt, and onActivityCreated then
 * sends one POST request. The OkHttp callback parses the reply on a background thread and hands
 * the rows to the UI thread for binding. A loading dialog is shown before the request and is
 * removed on every path through the callback, including network failure and exceptions.
 */
package com.fenbenor.kongfushanghu.fragment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.activity.me.SettlementInfoActivity;
import com.fenbenor.kongfushanghu.adapter.SettlementTodayAdapter;
import com.fenbenor.kongfushanghu.bean.SettlementTodayBean;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Description:提现 提现今日成功
 */
public class SettlementTodayFragment extends Fragment {

    private ListView today_listview;
    private LinearLayout ll_today_prompt;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settlement_today, null);
        today_listview = view.findViewById(R.id.today_listview);
        ll_today_prompt = view.findViewById(R.id.ll_today_prompt);
        // The ListView shows the prompt whenever it has no adapter or an empty one. So the prompt
        // stays visible until rows arrive, and it remains after a status "2" reply.
        today_listview.setEmptyView(ll_today_prompt);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the list view fields are already set when the reply is
        // bound.
        requestData();
    }

    //提现今日成功网络请求
    private void requestData() {
        LoadDialog.getLoadDialog().loadDialog(getActivity());
        // The token saved under "token_shang" is sent as is; if none is saved, an empty string
        // goes into the form.
        String token = MyApplication.sp.getString("token_shang", "");

        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("type", "1000")
                .build();
        Request request = new Request.Builder()
                .url("https://api.merchant-pay.example/api/merchant/WithdrawalsOrder")
                .post(requestBody)
                .build();
        // enqueue returns at once, and both callback methods run later on an OkHttp worker thread,
        // not on the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(getActivity(), "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    // Status "1" binds the merchant list from the data object, "2" only closes the
                    // dialog, and any other value shows the server's "msg" text as a toast.
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        // The reply is parsed twice: org.json reads only status, and Gson turns
                        // the same text into the bean.
                        SettlementTodayBean settlementTodayBean = gson.fromJson(jsonObject.toString(), SettlementTodayBean.class);
                        final List<SettlementTodayBean.DataBean.MerchantBean> merchant = settlementTodayBean.getData().getMerchant();

                        // The adapter and click listener are set on the UI thread; this Runnable
                        // runs later, outside the surrounding try.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final SettlementTodayAdapter settlementTodayAdapter = new SettlementTodayAdapter(getActivity(), merchant);
                                today_listview.setAdapter(settlementTodayAdapter);
                                today_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // position indexes the same list that was handed to the
                                        // adapter, so the tapped row and the bean match.
                                        SettlementTodayBean.DataBean.MerchantBean merchantBean = merchant.get(position);
                                        //跳转到结算详情界面
                                        Intent intent = new Intent(getActivity(), SettlementInfoActivity.class);
                                        // The whole bean is passed under this key, so the detail
                                        // screen must read the same key.
                                        intent.putExtra("jiesuan_xiangqing_s", merchantBean);
                                        startActivity(intent);
                                    }
                                });

                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else if (status.equals("2")) {
                        LoadDialog.getLoadDialog().removeDialog();
                    } else {
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(getActivity(), msg);
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }

        });

    }


}
