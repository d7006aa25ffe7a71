/*
 * Shows a paged list of finished frozen-payment orders, with pull to refresh, load more, and a
 * date and status filter delivered by broadcast. The refresh listener, the broadcast receiver and
 * requestData share page, state, the filter fields and totalList. requestData builds its form from
 * the filter fields, and its callback appends each page to totalList, advances page and calls
 * changeStage to stop the refresh animations. The receiver is registered in onCreateView and
 * unregistered in onDestroyView, so the two must stay paired. Tapping a row opens the detail
 * screen with that order's number.
 */
package com.fenbenor.kongfushanghu.fragment.freezefragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.activity.homepage.freeze.FreezeDetailActivity;
import com.fenbenor.kongfushanghu.adapter.FreezeAdapter;
import com.fenbenor.kongfushanghu.bean.FreezeBean;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:冻结收款  已完成
 */
public class FreezeFinishFragment extends Fragment{

    /**
     * 正常的状态
     */
    private static final int STATE_NORMAL = 1;
    /**
     * 刷新的状态
     */
    private static final int STATE_REFRESH = 2;
    /**
     * 加载更多
     */
    private static final int STATE_MORE = 3;
    private SmartRefreshLayout freeze_refreshLayout;
    private ListView freeze_listview;
    private FreezeAdapter freezeadapter;
    private LinearLayout ll_flow_freeze;

    /**
     * Next page to request. It starts at 1 and is raised only after a non-empty page, so a load
     * more that returns nothing asks for the same page next time. Example: the first reply fills
     * page 1 and page becomes 2, then load more sends p=2.
     */
    private int page = 1;
    // 当前状态
    private int state = STATE_NORMAL;

    private RequestBody requestBody;
    /**
     * Carries the raw reply from the callback thread to the UI Runnable that parses it.
     */
    private String result;
    /**
     * Null until a filter broadcast arrives; an empty start_time leaves both times out of the
     * form.
     */
    private String start_time = null;
    private String end_time = null;
    /**
     * "101" means no status filter, so status is not sent.
     */
    private String status = "101";


    /**
     * Holds every page loaded since the last refresh or filter. The adapter holds this same list,
     * so it is cleared in place and never replaced.
     */
    private List<FreezeBean.Datum> totalList;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_freezefinish, null);

        freeze_refreshLayout = view.findViewById(R.id.freeze_refreshLayout);
        freeze_listview = view.findViewById(R.id.freeze_listview);
        ll_flow_freeze = view.findViewById(R.id.ll_flow_freeze);
        totalList = new ArrayList<>();

        //筛选条件
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.ZIJIN_SHAIXUAN);
        // Registered on the activity, so onDestroyView must unregister it there too.
        getActivity().registerReceiver(receiver, intentFilter);

        //调用网络请求
        requestData("" + page);

        //下拉刷新和上拉加载
        freeze_refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Empties the visible list at once and restarts at page 1, so the reply replaces
                // the data instead of extending it.
                totalList.clear();
                freezeadapter.notifyDataSetChanged();
                page = 1;
                state = STATE_REFRESH;
                requestData("" + page);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page already points at the first page not yet loaded.
                state = STATE_MORE;
                requestData("" + page);
            }
        });

        freezeadapter = new FreezeAdapter(getActivity(), totalList);
        freeze_listview.setAdapter(freezeadapter);

        freeze_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到冻结明细
                Intent intent = new Intent(getActivity(), FreezeDetailActivity.class);
                // position indexes totalList, which is the adapter's own list.
                intent.putExtra(Constants.FREEZE_ORDER, totalList.get(position).getOrderNo());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view does not leave a second
        // receiver behind.
        getActivity().unregisterReceiver(receiver);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constants.ZIJIN_SHAIXUAN)) {
                // Reads the extras "time_start", "time_end" and "zhuangtai", then reloads from
                // page 1 with an emptied list. state is left unchanged, so changeStage does not
                // touch the layout for this load.
                Bundle bundle = intent.getExtras();
                start_time = bundle.getString("time_start");
                end_time = bundle.getString("time_end");
                status = bundle.getString("zhuangtai");
                totalList.clear();
                page = 1;
                requestData("" + page);
                freezeadapter.notifyDataSetChanged();
            }

        }
    };

    //冻结收入 已完成网络请求
    private void requestData(String p) {
        LoadDialog.getLoadDialog().loadDialog(getActivity());
        // Captured now because the callbacks run later, when getActivity may no longer return an
        // activity.
        final Activity activity = getActivity();
        String token = MyApplication.sp.getString("token_shang", "");

        OkHttpClient okHttpClient = new OkHttpClient();

        // Four branches cover each mix of status filter and date range. When status is "101",
        // status is left out of the form; when start_time is empty, both times are left out.
        // Example: status "101" with start_time S and end_time E sends the token, "S 00:00:01", "E
        // 23:59:59", p and l. end_time is read only when start_time is set.
        if (status.equals("101") && TextUtils.isEmpty(start_time)) {
            //时间为空和状态为101(未点击状态)
            requestBody = new FormBody.Builder()
                    .add("token", token)
                    .add("p", p)
                    .add("l", "20")
                    .build();
        } else if (status.equals("101") && !TextUtils.isEmpty(start_time)) {
            //时间不为空和状态为101(未点击状态)
            requestBody = new FormBody.Builder()
                    .add("token", token)
                    .add("start_time", start_time + " 00:00:01")
                    .add("end_time", end_time + " 23:59:59")
                    .add("p", p)
                    .add("l", "20")
                    .build();
        } else if (!status.equals("101") && TextUtils.isEmpty(start_time)) {
            //时间为空和状态不为101(未点击状态)
            requestBody = new FormBody.Builder()
                    .add("token", token)
                    .add("status", status)
                    .add("p", p)
                    .add("l", "20")
                    .build();
        } else if (!status.equals("101") && !TextUtils.isEmpty(start_time)) {
            //时间不为空和状态不为101(未点击状态)
            requestBody = new FormBody.Builder()
                    .add("token", token)
                    .add("start_time", start_time + " 00:00:01")
                    .add("end_time", end_time + " 23:59:59")
                    .add("status", status)
                    .add("p", p)
                    .add("l", "20")
                    .build();
        }

        Request request = new Request.Builder()
                .url("https://api.merchant-pay.example/api/freeze/order/lst")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            // Kept on the callback so the UI Runnable can read the error message from it.
            JSONObject jsonObject = null;

            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(activity, "网络连接失败");
                // changeStage touches the refresh layout, so it is posted to the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeStage();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread, and the text is kept in a field for the
                // Runnable.
                result = response.body().string();
                try {
                    jsonObject = new JSONObject(result);
                    // This local status shadows the filter field of the same name.
                    final String status = jsonObject.optString("status");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadDialog.getLoadDialog().removeDialog();
                            // If the fragment is no longer added, the list and views are left
                            // untouched; the dialog is still removed first.
                            if (!isAdded()) {
                                return;
                            }
                            if (status.equals("1")) {
                                Gson gson = new Gson();
                                final Type type = new TypeToken<FreezeBean>() {
                                }.getType();
                                FreezeBean freezeBean = gson.fromJson(result, type);
                                List<FreezeBean.Datum> list = freezeBean.getData();

                                // An empty or missing page stops the animations without changing
                                // page or totalList, so the next load more retries the same page.
                                if (list == null || list.size() == 0) {
                                    changeStage();
                                    return;
                                }
                                totalList.addAll(list);

                                // Advanced only after rows were appended, keeping page equal to
                                // the number of pages loaded plus one.
                                page++;

                                changeStage();

                                freezeadapter.notifyDataSetChanged();
                            } else {
                                // The error text is read from the "message" key of the reply.
                                String message = jsonObject.optString("message");
                                PublicDialog.getPublicDialog();
                                PublicDialog.showToast(getActivity(), message);
                                LoadDialog.getLoadDialog().removeDialog();
                                changeStage();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            changeStage();
                        }
                    });
                }
            }
        });

    }



    /**
     * 改变页面的状态
     */
    private void changeStage() {
        // Called after every reply. It acts only for a refresh or load more: it stops both
        // animations and returns state to NORMAL, so later initial or filter loads leave the
        // layout alone.
        if (STATE_REFRESH == state || STATE_MORE == state) {
            freeze_refreshLayout.finishLoadmore();
            freeze_refreshLayout.finishRefresh();
            state = STATE_NORMAL;
        }
    }
}
