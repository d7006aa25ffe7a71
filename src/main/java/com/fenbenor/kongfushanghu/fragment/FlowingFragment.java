/*
 * Shows a paged list of the merchant's transaction records for a time range, with optional type
 * and status filters. Every load goes through requestData, which posts the current st_time,
 * en_time, page, fangshi and zhangtai fields to the order query endpoint and passes the reply to
 * setData or setNewData on the UI thread. obtainTime resets the range and both filters to defaults
 * before loading, while MyReceiver puts in a range or filters sent by broadcast. Pull-to-refresh,
 * load-more, the fragment being shown again and a return from the detail screen all trigger a
 * reload. Callers set page and state before each request, because the reply handling reads state
 * to decide whether to replace or append rows.
 */
package com.fenbenor.kongfushanghu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.activity.DuiZhangActivity;
import com.fenbenor.kongfushanghu.activity.FlowDetailsActivity;
import com.fenbenor.kongfushanghu.adapter.FlowingAdapter;
import com.fenbenor.kongfushanghu.base.BaseFragment;
import com.fenbenor.kongfushanghu.bean.FlowingBean;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.utils.ObtainTime;
import com.fenbenor.kongfushanghu.utils.ToastUtil;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.fenbenor.kongfushanghu.view.TimePopwindow;
import com.fenbenor.kongfushanghu.view.TypePopwindow;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.util.ArrayList;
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
 * 流水界面
 */
public class FlowingFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout ll_flow_time, ll_list_sum, ll_flow_prompt;
    private LinearLayout ll_flow_tongji;
    private TextView tv_flow_time,tv_flow_type;
    private ListView flow_listview;
    private ImageView iv_flow_time, iv_flow_type;
    private SmartRefreshLayout refreshLayout;
    /**
     * Type and status filters; an empty value means the matching parameter is left out of the
     * request.
     */
    private String fangshi,zhangtai;
    /**
     * st_time/en_time are sent to the server, while start/end seed TimePopwindow; obtainTime and
     * MyReceiver always set both pairs together.
     */
    private String st_time,en_time,start,end;      //传入后台的时间
    private FlowingAdapter adapter;
    /**
     * Holds only the page parsed from the latest reply, not every row on screen; the adapter keeps
     * what is displayed.
     */
    private List<FlowingBean.DataBean.MerchantBean> merchant = new ArrayList<>();
    private static final int STATE_NORMAL = 1;  //正常加载数据
    private static final int STATE_REFRESH = 2; //刷新数据
    private static final int STATE_MORE = 3;    //加载更多数据
    /**
     * Read by setData and setNewData when the reply arrives, so it must be set before requestData
     * is called.
     */
    private int state = STATE_NORMAL;
    /**
     * 1-based page number sent with each request.
     */
    private int page = 1;
    /**
     * Every receiver registered by this fragment, so onDestroyView can unregister each one.
     */
    private List<MyReceiver> receivers = new ArrayList<>();

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fragment_flowing, null);
        ll_flow_time = view.findViewById(R.id.ll_flow_time);
        ll_list_sum = view.findViewById(R.id.ll_list_sum);
        ll_flow_prompt = view.findViewById(R.id.ll_flow_prompt);
        ll_flow_tongji = view.findViewById(R.id.ll_flow_tongji);

        tv_flow_time = view.findViewById(R.id.tv_flow_time);
        tv_flow_type = view.findViewById(R.id.tv_flow_type);
        flow_listview = view.findViewById(R.id.flow_listview);
        iv_flow_time = view.findViewById(R.id.iv_flow_time);
        iv_flow_type = view.findViewById(R.id.iv_flow_type);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // When the adapter has no rows, the prompt layout is shown in place of the list.
        flow_listview.setEmptyView(ll_flow_prompt);

        ll_flow_time.setOnClickListener(this);
        ll_list_sum.setOnClickListener(this);
        // Both actions are handled by MyReceiver, which tells them apart by whether the start
        // extra is present, not by the action.
        IntentFilter timeFilter = new IntentFilter("time_receiver_s");//实例化过滤器并设置要过滤的广播
        registerAppReceiver(timeFilter);//注册广播
        IntentFilter typeFilter = new IntentFilter("type_receiver_s");//实例化过滤器并设置要过滤的广播
        registerAppReceiver(typeFilter);//注册广播

        return view;
    }

    /**
     * Each call registers its own MyReceiver, kept in receivers so onDestroyView unregisters it. On
     * API 33 and above it is registered as not exported, so broadcasts from other apps do not
     * reach it.
     */
    private void registerAppReceiver(IntentFilter filter) {
        MyReceiver receiver = new MyReceiver();
        receivers.add(receiver);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes each registerAppReceiver call from initView; clearing the list stops a receiver
        // from being unregistered a second time.
        for (MyReceiver receiver : receivers) {
            context.unregisterReceiver(receiver);
        }
        receivers.clear();
    }

    @Override
    public void initData() {
        super.initData();
        ll_flow_tongji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, DuiZhangActivity.class));
            }
        });

        adapter = new FlowingAdapter(context);
        flow_listview.setAdapter(adapter);
        flow_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Looks the row up through the adapter rather than merchant, since merchant holds
                // only the latest page.
                FlowingBean.DataBean.MerchantBean merchantBean = adapter.getCurrentData().get(i);
                Intent intent = new Intent(context, FlowDetailsActivity.class);
                intent.putExtra("flow_details_s", merchantBean);
                // onActivityResult reloads the list when this screen returns with an Intent.
                startActivityForResult(intent, Constants.SHANGHU_TUIKUAN);
            }
        });

        /*给刷新跟加载控件添加监听*/
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {    //下拉刷新
                // Refresh goes through obtainTime, so it also resets the time range and both
                // filters to defaults.
                page = 1;
                state = STATE_REFRESH;
                obtainTime();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {   //上拉加载
                // Keeps the current range and filters and asks for the next page; after page 1 it
                // requests page 2, and setData appends that reply.
                page++;
                state = STATE_MORE;
                requestData();
            }
        });

        /*获取当前时间及一段时间内的时间*/
        obtainTime();
    }

    /**
     * Takes the default range from ObtainTime, clears both filters and restores the time label
     * before loading; the caller must set page and state first.
     */
    private void obtainTime() {
        String time = ObtainTime.getObtainTime().startTime();
        String entime = ObtainTime.getObtainTime().endTime();
        st_time = time;
        en_time = entime;
        start = time;
        end = entime;
        fangshi = "";
        zhangtai = "";
        tv_flow_time.setText("交易时间");
        requestData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again it reloads from page 1 with the default
        // range and no filters.
        if (hidden == false) {
            page = 1;//把page设为1，让加载信息从第一页加载信息
            state = STATE_NORMAL;
            obtainTime();   //获取当天的初始值
        }
    }

    private void requestData() {
        LoadDialog.getLoadDialog().loadDialog(getActivity());//加载框显示

        // Falls back to an empty token when none is stored; the request is still sent.
        String token = MyApplication.sp.getString("token_shang", "");
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder body = new FormBody.Builder();
        body.add("token", token);
        body.add("time_start", st_time);
        body.add("time_end", en_time);
        body.add("page", page + "");
        // Page size is fixed at 20 rows per request.
        body.add("number", "20");
        // Filters are added only when non-empty, so cleared filters send no status or type_source
        // field at all.
        if (!TextUtils.isEmpty(zhangtai)){
            body.add("status", zhangtai);
        }
        if (!TextUtils.isEmpty(fangshi)) {
            body.add("type_source", fangshi);
        }
        RequestBody requestBody = body.build();
        Request request = new Request.Builder()
                .url("https://a.shop-gateway.example/api/merchant/order_query")
                .post(requestBody)//去做一个post请求
                .build();
        // OkHttp runs these callbacks on a worker thread, so view changes below are moved to the
        // UI thread through runOnUiThread or finishSpinner.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(getActivity(), "网络连接失败");
                finishSpinner();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    String status = object.optString("status");
                    // "1" carries rows and "2" goes to setNewData as an empty result; any other
                    // status shows the server's msg.
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        FlowingBean bean = gson.fromJson(object.toString(), FlowingBean.class);
                        // Replaces the field with this page only; setData then replaces or appends
                        // it depending on state.
                        merchant = bean.getData().getMerchant();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Turns pull and load-more back on, because setNewData disables
                                // them after an empty first page.
                                refreshLayout.setEnableRefresh(true);//启用刷新
                                refreshLayout.setEnableLoadmore(true);//启动加载更多
                                setData();//显示数据
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    }
                    else if (status.equals("2")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setNewData();//没有数据
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    }
                    else {
                        final String msg = object.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(getActivity(), msg);
                        LoadDialog.getLoadDialog().removeDialog();
                        finishSpinner();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                    finishSpinner();
                }
            }
        });
    }

    /** Ends a pull or load spinner after a failed, refused or unreadable reply; callable from any thread. */
    private void finishSpinner() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void setNewData() {
        // On an empty reply, a first load or refresh empties the list and disables both gestures
        // until a later reply with rows enables them again; a load-more keeps the rows already
        // shown and only says there is no more data.
        switch (state) {
            case STATE_NORMAL:
                merchant.clear();
                adapter.setData(merchant);//无数据时显示adapter为空
                refreshLayout.setEnableRefresh(false);//禁用刷新
                refreshLayout.setEnableLoadmore(false);//禁用加载更多
                break;
            case STATE_REFRESH:
                merchant.clear();
                adapter.setData(merchant);
                refreshLayout.setEnableRefresh(false);//禁用刷新
                refreshLayout.setEnableLoadmore(false);//禁用加载更多
                refreshLayout.finishRefresh();
                break;
            case STATE_MORE:
                ToastUtil.showToast(context, "没有更多数据了");
                refreshLayout.finishLoadmore();
                break;
        }
    }

    private void setData() {
        // Normal and refresh replace the adapter rows with this page; load-more appends it through
        // setLoadMoreData and ends that spinner.
        switch (state) {
            case STATE_NORMAL:
                adapter.setData(merchant);
                break;
            case STATE_REFRESH:
                adapter.setData(merchant);
                refreshLayout.finishRefresh();
                break;
            case STATE_MORE:
                adapter.setLoadMoreData(merchant);
                refreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each popup is opened with the current range or filters; its arrow and label stay
        // highlighted while it is open and are reset in onDismiss.
        switch (v.getId()) {
            case R.id.ll_flow_time:
                iv_flow_time.setImageResource(R.drawable.jiantou2);
                tv_flow_time.setTextColor(context.getResources().getColor(R.color.bottomColor));
                //创建时间弹窗口
                TimePopwindow timePopwindow = new TimePopwindow(getActivity(),start,end);
                //显示窗口
                timePopwindow.showPopupWindow(ll_flow_time);
                timePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        iv_flow_time.setImageResource(R.drawable.xia);
                        tv_flow_time.setTextColor(context.getResources().getColor(R.color.colorQueren));
                    }
                });
                break;
            case R.id.ll_list_sum:
                iv_flow_type.setImageResource(R.drawable.jiantou2);
                tv_flow_type.setTextColor(context.getResources().getColor(R.color.bottomColor));
                //创建类型弹窗口
                TypePopwindow typePopwindow = new TypePopwindow(getActivity(),fangshi,zhangtai);
                //显示窗口
                typePopwindow.showPopupWindow(ll_list_sum);
                typePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        iv_flow_type.setImageResource(R.drawable.xia);
                        tv_flow_type.setTextColor(context.getResources().getColor(R.color.colorQueren));
                    }
                });
                break;
        }
    }

    //返回数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SHANGHU_TUIKUAN is the request code used when opening FlowDetailsActivity. The list
        // reloads only if that screen returned an Intent.
        if (Constants.SHANGHU_TUIKUAN == requestCode) {
            // Reloads page 1 with the default range and cleared filters; without returned data the
            // list stays as it is.
            if(data!=null) {
                page = 1;//把page设为1，让加载信息从第一页加载信息
                state = STATE_NORMAL;
                obtainTime();   //获取当天的初始值
            }
        }
    }

    //接收广播的内部类
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A range broadcast carries a start extra; a broadcast without one is treated as a
            // filter change in the else branch.
            String start = intent.getStringExtra("start_receiver_s");
            String end = intent.getStringExtra("end_receiver_s");
            if(!TextUtils.isEmpty(start)) {
                // Guards the substring(5) calls below, so a range without an end or with either
                // bound shorter than five characters is ignored.
                if (end == null || start.length() < 5 || end.length() < 5) {
                    return;
                }
                st_time = start;
                en_time = end;
                FlowingFragment.this.start = start;
                FlowingFragment.this.end = end;
                // Each bound loses its first five characters in the label; a start of "abcdefgh"
                // is shown as "fgh".
                tv_flow_time.setText(start.substring(5, start.length())+"至"+end.substring(5, end.length()));
                page = 1;//把page设为1，让加载信息从第一页加载信息
                state = STATE_NORMAL;
                requestData();
            }
            else {
                // Both filters are overwritten from the extras even when no request is sent below.
                fangshi = intent.getStringExtra("fangshi_receiver_s");
                zhangtai = intent.getStringExtra("zhangtai_receiver_s");
                // A reload happens only when a type is given; type "10001" and status "101" become
                // empty, so that filter is left out of the request.
                if (!TextUtils.isEmpty(fangshi)) {
                    page = 1;//把page设为1，让加载信息从第一页加载信息
                    state = STATE_NORMAL;
                    if (fangshi.equals("10001")) {
                        fangshi = "";
                    }
                    if ("101".equals(zhangtai)) {
                        zhangtai = "";
                    }
                    requestData();
                }
            }
        }
    }
}
