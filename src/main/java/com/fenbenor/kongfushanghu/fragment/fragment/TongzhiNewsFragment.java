/*
 * Fetches the merchant's system messages once and shows them in a list, with a prompt layout
 * standing in while the list is empty. The view is built in onCreateView and the request is sent
 * in onActivityCreated. The OkHttp callback parses the reply on a worker thread and binds the
 * adapter on the UI thread. The loading dialog opened before the request is closed on each
 * outcome. Rows have no click handling.
 */
package com.fenbenor.kongfushanghu.fragment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.TongzhiNewsAdapter;
import com.fenbenor.kongfushanghu.bean.TongzhiNewsBean;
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
 * Description:消息 系统消息
 */
public class TongzhiNewsFragment extends Fragment {

    private ListView tongzhi_listview;
    private LinearLayout ll_tongzhi_prompt;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tongzhi_news, null);
        tongzhi_listview = view.findViewById(R.id.tongzhi_listview);
        ll_tongzhi_prompt= view.findViewById(R.id.ll_tongzhi_prompt);
        // The ListView shows the prompt while it has no adapter or an empty one, so the prompt
        // covers the wait, a status "2" reply and errors.
        tongzhi_listview.setEmptyView(ll_tongzhi_prompt);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so tongzhi_listview is set before any reply is bound.
        requestData();
    }

    //消息 系统消息网络请求
    private void requestData() {
        LoadDialog.getLoadDialog().loadDialog(getActivity());
        // Sends whatever token is stored under "token_shang", or an empty string if none is
        // stored.
        String token = MyApplication.sp.getString("token_shang", "");

        OkHttpClient okHttpClient = new OkHttpClient();

        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("message_type", "10")
                .build();
        Request request = new Request.Builder()
                .url("https://api.merchant-pay.example/api/merchant/message")
                .post(requestBody)
                .build();
        // Both callback methods run on an OkHttp worker thread; only the Runnable below runs on
        // the main thread.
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
                    // "1" binds the list, "2" just closes the dialog, and any other status shows
                    // the "msg" field as a toast.
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        // Gson reparses the full reply; org.json was used only to read status.
                        TongzhiNewsBean tongzhiNewsBean = gson.fromJson(jsonObject.toString(), TongzhiNewsBean.class);
                        final List<TongzhiNewsBean.DataBean.MerchantBean> merchantBeen = tongzhiNewsBean.getData().getMerchant();

                        // View changes must happen on the main thread, so binding is posted there,
                        // after this try has already finished.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TongzhiNewsAdapter tongzhiNewsAdapter = new TongzhiNewsAdapter(getActivity(), merchantBeen);
                                tongzhi_listview.setAdapter(tongzhiNewsAdapter);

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
