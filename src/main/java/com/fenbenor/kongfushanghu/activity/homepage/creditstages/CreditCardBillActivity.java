/*
 * Lists the merchant's credit-card bill orders for a date range, ten per page, with
 * pull-to-refresh and load-more. A request starts from onCreate, a pull-down, a load-more or a
 * date picked in a calendar screen, and each of these sets page and state first. requestData then
 * reads the dates back from the two text views and posts them with the stored token. On the
 * network thread the reply is routed to setData (status "1"), setNewData (status "2") or
 * finishLoading (other status or failure), and these use state to replace or append rows and to
 * stop the matching spinner. Tapping a row opens the detail screen for that row's order.
 */
package com.fenbenor.kongfushanghu.activity.homepage.creditstages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.CreditCardBillAdapter;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.CreditCardBillBean;
import com.fenbenor.kongfushanghu.calendar.Calendar2Activity;
import com.fenbenor.kongfushanghu.calendar.CalendarActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityCreditCardBillBinding;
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
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class CreditCardBillActivity extends BaseActivity<ActivityCreditCardBillBinding> implements View.OnClickListener {
    private LinearLayout ll_bill_start_time;
    private LinearLayout ll_bill_end_time;
    private TextView tv_bill_start;
    private TextView tv_bill_end;

    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_today_prompt;
    private CreditCardBillAdapter adapter;

    /**
     * Holds the rows of the latest successful reply. Each status "1" reply replaces this
     * reference, so after a load-more it holds only the newly fetched page.
     */
    private List<CreditCardBillBean.DataBean> userBeen = new ArrayList<>();

    //刷新状态: 1: 首次加载,2: 下拉刷新, 3: 加载更多
    private static final int STATE_NORMAL = 1;
    private static final int STATE_REFRESH = 2;
    private static final int STATE_MORE = 3;

    /**
     * Tells the reply handlers which kind of request is in flight, so they can choose between
     * replacing and appending rows and know which spinner to stop. Only a date change sets it back
     * to STATE_NORMAL; a refresh or load-more leaves its value in place afterwards.
     */
    private int state = STATE_NORMAL;
    /**
     * 1-based page sent as "p"; reset to 1 on refresh or a date change, incremented on load-more
     * and taken back when that load-more brings no page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_bill);
        MyApplication.getAppManager().addActivity(this);

        ll_bill_start_time = findViewById(R.id.ll_bill_start_time);
        ll_bill_end_time = findViewById(R.id.ll_bill_end_time);

        ll_today_prompt = findViewById(R.id.ll_today_prompt);

        tv_bill_start = findViewById(R.id.tv_bill_start);
        tv_bill_end = findViewById(R.id.tv_bill_end);

        listView = findViewById(R.id.listview_flowers_bill);
        refreshLayout = findViewById(R.id.refreshLayout);

        setTitle("信用卡账单");

        // The prompt layout appears whenever the adapter has no rows, for example after setNewData
        // empties the list.
        listView.setEmptyView(ll_today_prompt);

        // The first load fills both date views with the default range and requests page 1 as
        // STATE_NORMAL.
        obtainTime();

        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh goes through obtainTime, so it also resets both dates to the default
                // range and drops any dates the user picked.
                page = 1;
                state = STATE_REFRESH;
                obtainTime();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request is sent. If no page arrives, finishLoading
                // lowers it again, so a failed request for page 2 leaves page at 1.
                page++;
                state = STATE_MORE;
                requestData();
            }
        });

        ll_bill_start_time.setOnClickListener(this);
        ll_bill_end_time.setOnClickListener(this);

        adapter = new CreditCardBillAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's order number is the only extra the detail screen receives, under the
                // key credit_details.
                CreditCardBillBean.DataBean dataBean = (CreditCardBillBean.DataBean) adapter.getCurrentData().get(position);
                Intent intent = new Intent(CreditCardBillActivity.this, CreditCardDetailsActivity.class);
                intent.putExtra("credit_details", dataBean.getOrder_no());
                startActivity(intent);
            }
        });
    }

    /**
     * Writes the default dates into the views before requesting, because requestData reads the
     * range back from those views rather than taking it as parameters.
     */
    private void obtainTime() {
        //---------------------------------取当前日期-------------------------------------------
        String riqi2 = ObtainTime.getObtainTime().startTime();
        String riqi = ObtainTime.getObtainTime().endTime();

        tv_bill_start.setText(riqi2);
        tv_bill_end.setText(riqi);

        requestData();
    }

    private void requestData() {
        // Every outcome of the callback below removes this dialog again.
        LoadDialog.getLoadDialog().loadDialog(this);

        String token = MyApplication.sp.getString("token_shang", "");
        // The time parts widen the range to whole days: the start day is counted from its first
        // second and the end day up to its last.
        String start_time = tv_bill_start.getText().toString().trim() + " 00:00:00";
        String end_time = tv_bill_end.getText().toString().trim() + " 23:59:59";

        OkHttpClient httpClient = new OkHttpClient();
        // The field l fixes the page size at 10, and p carries the current page number.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("p", page + "")
                .add("l", 10 + "")
                .add("start_time", start_time)
                .add("end_time", end_time)
                .build();

        Request requestPost = new Request.Builder().url("https://pay.example/api/xykfq/order/lst").post(requestBody).build();
        // enqueue runs the callbacks on an OkHttp background thread, which is why every view
        // update below is posted through runOnUiThread.
        httpClient.newCall(requestPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                finishLoading();
                PublicDialog.showToast(CreditCardBillActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body. A body that is not JSON throws into the catch
                    // below, which stops the spinners just as a network failure does.
                    JSONObject object = new JSONObject(response.body().string());
                    String status = object.optString("status");
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        CreditCardBillBean bean = gson.fromJson(object.toString(), CreditCardBillBean.class);
                        userBeen = bean.getData();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Turns both gestures back on, since setNewData switches them off
                                // when a first load or refresh finds nothing.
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
                        // For any other status, finishLoading gives back the page of a load-more,
                        // and the server's message is shown.
                        String msg = object.optString("message");
                        finishLoading();
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(CreditCardBillActivity.this, msg);
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                    finishLoading();
                }
            }
        });
    }

    /**
     * Stops the refresh or load-more spinner of a request that brought no page; a failed load-more
     * asks for the same page next time.
     */
    private void finishLoading() {
        // Runs on the UI thread, so page and the spinners are changed on the same thread that
        // reads them when the user gestures.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_MORE) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Handles a reply with no rows. On a first load or refresh it empties the list, which brings
     * up the empty view, and disables both gestures until a later status "1" reply re-enables
     * them. On a load-more it only shows a toast and stops the spinner, leaving page where it was.
     */
    private void setNewData() {
        switch (state) {
            case STATE_NORMAL: {
                userBeen.clear();
                adapter.setData(userBeen);
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadmore(false);
                break;
            }
            case STATE_REFRESH: {
                userBeen.clear();
                adapter.setData(userBeen);
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadmore(false);
                refreshLayout.finishRefresh();
                break;
            }
            case STATE_MORE:
                ToastUtil.showToast(this, "没有更多数据了");
                refreshLayout.finishLoadmore();
                break;
        }
    }

    /**
     * A first load and a refresh replace the adapter's rows, while a load-more appends them
     * through setLoadMoreData. Each case stops only the spinner that started its request; a first
     * load has no spinner to stop.
     */
    private void setData() {
        switch (state) {
            case STATE_NORMAL:
                adapter.setData(userBeen);
                break;
            case STATE_REFRESH: {
                adapter.setData(userBeen);
                refreshLayout.finishRefresh();
                break;
            }
            case STATE_MORE: {
                adapter.setLoadMoreData(userBeen);
                refreshLayout.finishLoadmore();
                break;
            }
        }
    }

    /**
     * Each date is chosen in its own calendar screen, and the result comes back in
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bill_start_time://选择开始日期
                Intent intent = new Intent(this, CalendarActivity.class);
                startActivityForResult(intent, Constants.START_TIME);
                break;

            case R.id.ll_bill_end_time://选择结束日期
                Intent intents = new Intent(this, Calendar2Activity.class);
                startActivityForResult(intents, Constants.END_TIME);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matching is on resultCode, not requestCode, so the calendar screens must finish with
        // Constants.START_TIME or END_TIME as the result code and put the date under the matching
        // extra key. A picked date restarts the list from page 1 as a first load.
        if (Constants.START_TIME == resultCode) {
            if (data != null && data.getStringExtra("start_riqi_shang") != null) {
                String stringExtra = data.getStringExtra("start_riqi_shang");
                tv_bill_start.setText(stringExtra);
                page = 1;
                state = STATE_NORMAL;
                requestData();
            }
        }

        if (Constants.END_TIME == resultCode) {
            if (data != null && data.getStringExtra("end_riqi_shang") != null) {
                String stringExtra = data.getStringExtra("end_riqi_shang");
                tv_bill_end.setText(stringExtra);
                page = 1;
                state = STATE_NORMAL;
                requestData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this screen from the app manager, matching the addActivity call in onCreate.
        MyApplication.getAppManager().finishActivity(this);
        super.onDestroy();
    }
}
