/*
 * Shows the merchant's transaction orders as a paged list. Each page is loaded by POSTing a token,
 * a time window, the page number and optional status and cashier filters to the orders endpoint.
 * The state field records whether a request is a first or filter load, a pull-to-refresh or a
 * load-more. The response handlers setData, setNewData and setFailData read it to decide whether
 * to replace or append the adapter's rows and which refresh indicator to finish. Filters come back
 * from ScreenActivity through onActivityResult, which joins the returned lists with commas and
 * reloads from page 1; tapping a row opens OrderDetailsActivity for that order.
 */
package com.fenbenor.kongfushanghu.activity.homepage.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.TransactionOrderAdapter;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.TransactionOrderBean;
import com.fenbenor.kongfushanghu.databinding.ActivityTransactionOrderBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.utils.ObtainTime;
import com.fenbenor.kongfushanghu.utils.ToastUtil;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @Class name： TransactionOrderActivity
 * @Describe： 交易订单
 */

public class TransactionOrderActivity extends BaseActivity<ActivityTransactionOrderBinding> {

    private ListView order_listview;
    private LinearLayout ll_order_prompt;
    private TransactionOrderAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Query window and comma-joined filter values sent with every request; type and cashier are
     * only sent when their matching list is non-empty.
     */
    private String startTime, endTime,type,cashier;
    /**
     * Tells the response handlers which kind of request the answer belongs to, so a reply after a
     * load-more is appended while one after a first load or refresh replaces the rows.
     */
    private int state = STATE_NORMAL;
    private static final int STATE_NORMAL = 1;
    private static final int STATE_REFRESH = 2;
    private static final int STATE_MORE = 3;
    /**
     * One-based page number; the page size is fixed at 10 in requestData.
     */
    private int page = 1;
    /**
     * Holds only the page most recently returned by the server, not the whole list shown; on
     * load-more it is handed to setLoadMoreData instead of replacing the adapter's data.
     */
    private List<TransactionOrderBean.DataBean> userBeen = new ArrayList<>();
    /**
     * Selections returned by ScreenActivity, handed back to it on the next open so it starts from
     * the current filters.
     */
    private ArrayList<String> type_list = new ArrayList<>();
    private ArrayList<String> cashier_list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_order);
        // Registers with the app manager; onDestroy removes it again.
        MyApplication.getAppManager().addActivity(this);
        ll_order_prompt = findViewById(R.id.ll_order_prompt);
        order_listview = findViewById(R.id.order_listview);
        refreshLayout = findViewById(R.id.refreshLayout);

        setTitle("交易订单");
        TextView shaixuan = setShaixuan();


        // The prompt layout shows whenever the adapter has no rows, including after setNewData
        // clears the list.
        order_listview.setEmptyView(ll_order_prompt);

        /**获取时间*/
        obtainTime();

        // The adapter is created after the request starts, but each reply reaches the UI through
        // runOnUiThread, which cannot run before onCreate returns, so the adapter exists by then.
        adapter = new TransactionOrderAdapter(this);
        order_listview.setAdapter(adapter);

        /**订单事件*/
        order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(TransactionOrderActivity.this, OrderDetailsActivity.class);
                // The position indexes the adapter's current rows, which cover every page loaded
                // so far.
                intent.putExtra("dingdan_xiangqing", adapter.getCurrentData().get(position).getOrder_id());
                startActivity(intent);
            }
        });

        /** 筛选点击事件*/
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TransactionOrderActivity.this, ScreenActivity.class);
                // The current window and filter lists go to the screen so it opens with them; its
                // answer arrives in onActivityResult under CHOISE_SCREEN.
                intent.putExtra("screen_start",startTime);
                intent.putExtra("screen_end",endTime);
                intent.putStringArrayListExtra("type_list_s",type_list);
                intent.putStringArrayListExtra("cashier_list_s",cashier_list);
                startActivityForResult(intent,Constants.CHOISE_SCREEN);
            }
        });

        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 and, through obtainTime, resets the window to the
                // ObtainTime defaults, dropping any window picked in the filter screen while
                // keeping type and cashier.
                page = 1;
                state = STATE_REFRESH;
                obtainTime();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request; setFailData lowers it again if the
                // request fails, so a retry asks for the same page.
                page++;
                state = STATE_MORE;
                requestData();
            }
        });
    }

    /**
     * 获取时间并请求接口数据
     */
    private void obtainTime() {
        // Overwrites any window chosen in the filter screen.
        startTime = ObtainTime.getObtainTime().startTime();
        endTime = ObtainTime.getObtainTime().endTime();
        requestData();
    }

    /**
     * 请求交易列表接口
     */
    private void requestData() {
        // Every reply path removes this dialog again, including the exception path.
        LoadDialog.getLoadDialog().loadDialog(this);
        // The token comes from shared preferences under "token_shang", or the empty string if none
        // was stored.
        String token = MyApplication.sp.getString("token_shang", "");
        OkHttpClient httpClient = new OkHttpClient();//创建OkHttpClient对象
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", token);
        builder.add("time_start", startTime);
        builder.add("time_end", endTime);
        builder.add("page", page + "");
        builder.add("number", "10");
        // The size checks keep the filter fields out of the form until a filter result has
        // arrived; an empty returned list also leaves them out.
        if (type_list.size() != 0){
            builder.add("order_status_type", type);
        }
        if (cashier_list.size() != 0){
            builder.add("merchant_id", cashier);
        }

        FormBody requestBody = builder.build();
        Request requestPost = new Request.Builder().url("https://api.shop-service.example/api/shop/orders").post(requestBody).build();
        // enqueue runs the call in the background and calls back off the main thread, so every
        // view change below goes through runOnUiThread.
        httpClient.newCall(requestPost).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(TransactionOrderActivity.this, "网络连接失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setFailData();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // Status "1" carries rows for setData, "2" means no rows and goes to
                    // setNewData, and any other value shows msg and goes to setFailData.
                    String status = object.optString("status");
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        TransactionOrderBean bean = gson.fromJson(object.toString(), TransactionOrderBean.class);
                        userBeen = bean.getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Turns the pull gestures back on, since setNewData switches them
                                // off after an empty first load or refresh.
                                refreshLayout.setEnableRefresh(true);
                                refreshLayout.setEnableLoadmore(true);
                                setData();
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else if (status.equals("2")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setNewData();
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else {
                        String msg = object.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(TransactionOrderActivity.this, msg);
                        LoadDialog.getLoadDialog().removeDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setFailData();
                            }
                        });
                    }
                } catch (Exception e) {
                    // On a parse or other exception only the loading dialog is removed; none of
                    // the state handlers run.
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }

    /**
     * 无数据时的处理
     */
    private void setNewData() {
        // After a first load or refresh with no data the list is emptied and both gestures are
        // switched off until a later successful reply turns them on; after a load-more the rows
        // stay and only a toast says there is no more.
        switch (state) {
            case STATE_NORMAL:
                userBeen.clear();
                adapter.setData(userBeen);
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadmore(false);
                break;
            case STATE_REFRESH:
                userBeen.clear();
                adapter.setData(userBeen);
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadmore(false);
                refreshLayout.finishRefresh();
                break;
            case STATE_MORE:
                ToastUtil.showToast(this, "没有更多数据了");
                refreshLayout.finishLoadmore();
                break;
        }
    }

    /**
     * 请求失败时的处理
     */
    private void setFailData() {
        // A failed load more leaves the page where it was, so the next one asks for it again.
        if (state == STATE_MORE) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    /**
     * 设置数据
     */
    private void setData() {
        // A first load or refresh replaces the adapter's rows, and only a refresh has an indicator
        // to finish; a load-more appends the new page and finishes the load-more indicator.
        switch (state) {
            case STATE_NORMAL:
                adapter.setData(userBeen);
                break;
            case STATE_REFRESH:
                adapter.setData(userBeen);
                refreshLayout.finishRefresh();
                break;
            case STATE_MORE:
                adapter.setLoadMoreData(userBeen);
                refreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOISE_SCREEN is the code used to open ScreenActivity. When no data comes back, the
        // current filters stay as they were.
        if (Constants.CHOISE_SCREEN == requestCode && data != null){
            // The window picked in the filter screen is used until the next pull-to-refresh, which
            // resets it through obtainTime.
            startTime = data.getStringExtra("start_back");
            endTime = data.getStringExtra("end_back");
            type_list = data.getStringArrayListExtra("type_list");
            // Joins the list with commas and no trailing comma: ["1","3"] gives "1" then "1,3"; an
            // empty list leaves "", and requestData then omits the field.
            type = "";
            for (int i = 0; i < type_list.size(); i++) {
                if (i == type_list.size() - 1) {
                    type = type +type_list.get(i);
                } else {
                    type = type +type_list.get(i)+ ",";
                }
            }
            // Same comma join for the selected cashiers, sent as merchant_id.
            cashier_list = data.getStringArrayListExtra("cashier_list");
            cashier = "";
            for (int i = 0; i < cashier_list.size(); i++) {
                if (i == cashier_list.size() - 1) {
                    cashier = cashier +cashier_list.get(i);
                } else {
                    cashier = cashier +cashier_list.get(i)+ ",";
                }
            }
            // A filter change always restarts from page 1 as a first load.
            page = 1;
            state = STATE_NORMAL;
            requestData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the app manager that onCreate registered it with.
        MyApplication.getAppManager().finishActivity(this);
    }
}
