/*
 * Shows wallet income between two dates, 20 entries per page. The date labels start from
 * ObtainTime's default range, and requestData always posts the text currently in those labels
 * together with the current page. page is shared state: a pull-to-refresh or a new date resets it
 * to 1, load-more raises it, and the reply handler reads it to decide between replacing the list
 * and appending to it, stepping it back when a later page comes back empty. The calendar screens
 * are started for a result and report the chosen date through the result code.
 */
package com.fenbenor.kongfushanghu.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.IncomeDetailedAdapter;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.bean.IncomeDetailedBean;
import com.fenbenor.kongfushanghu.calendar.Calendar2Activity;
import com.fenbenor.kongfushanghu.calendar.CalendarActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityIncomeDetailedBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.utils.ObtainTime;
import com.fenbenor.kongfushanghu.utils.ToastUtil;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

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
 * 收入明细：按日期区间分页显示钱包的收入，下拉刷新，上拉加载下一页
 */
public class IncomeDetailedActivity extends BaseActivity<ActivityIncomeDetailedBinding> implements View.OnClickListener {
    /**
     * The labels are the query state: their text is sent as time_start and time_end.
     */
    private TextView tv_income_start, tv_income_end;
    private SmartRefreshLayout refreshLayout;
    private IncomeDetailedAdapter adapter;
    /**
     * Page number sent to the server, counting from 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detailed);
        MyApplication.getAppManager().addActivity(this);
        setTitle("收入明细");
        tv_income_start = findViewById(R.id.tv_income_start);
        tv_income_end = findViewById(R.id.tv_income_end);
        refreshLayout = findViewById(R.id.refreshLayout);
        ListView listview_income_detailed = findViewById(R.id.listview_income_detailed);
        listview_income_detailed.setEmptyView(findViewById(R.id.ll_income_prompt));
        // One adapter lasts for the whole screen; replies change its data instead of replacing the
        // adapter.
        adapter = new IncomeDetailedAdapter(this);
        listview_income_detailed.setAdapter(adapter);
        findViewById(R.id.ll_income_start_time).setOnClickListener(this);
        findViewById(R.id.ll_income_end_time).setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts again from page 1, so the reply replaces the list.
                page = 1;
                requestData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is raised before the request; if that page comes back empty, the reply
                // lowers it again, so the next load-more asks for the same page.
                page++;
                requestData();
            }
        });
        // The starting range is set before the first request reads the labels.
        tv_income_start.setText(ObtainTime.getObtainTime().startTime());
        tv_income_end.setText(ObtainTime.getObtainTime().endTime());
        requestData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_income_start_time) {
            // Any other view, which here can only be the end row, opens the end-date calendar.
            startActivityForResult(new Intent(this, CalendarActivity.class), Constants.START_TIME);
        } else {
            startActivityForResult(new Intent(this, Calendar2Activity.class), Constants.END_TIME);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A calendar closed without returning data leaves the range and the list unchanged.
        if (data == null) {
            return;
        }
        // The chosen date is recognised by result code rather than request code, so the calendar
        // screen must finish with START_TIME or END_TIME as its result.
        if (resultCode == Constants.START_TIME) {
            tv_income_start.setText(data.getStringExtra("start_riqi_shang"));
        } else if (resultCode == Constants.END_TIME) {
            tv_income_end.setText(data.getStringExtra("end_riqi_shang"));
        } else {
            return;
        }
        // A new date restarts at page 1, so the list is replaced rather than added to.
        page = 1;
        requestData();
    }

    private void requestData() {
        LoadDialog.getLoadDialog().loadDialog(this);
        // Dates are sent exactly as shown, and number asks for 20 entries per page.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", MyApplication.sp.getString(Constants.TOKEN, ""))
                .add("time_start", tv_income_start.getText().toString())
                .add("time_end", tv_income_end.getText().toString())
                .add("page", page + "")
                .add("number", "20")
                .build();
        Request request = new Request.Builder()
                .url(BaseUrl.SHOURU_MINGXI)
                .post(requestBody)
                .build();
        new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoadDialog.getLoadDialog().removeDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    final String status = jsonObject.optString("status");
                    // Status "1" carries a merchant list; status "2" is treated as no entries and
                    // yields an empty list without parsing; any other status shows msg.
                    if (status.equals("1") || status.equals("2")) {
                        final List<IncomeDetailedBean.DataBean.MerchantBean> merchant = status.equals("1")
                                ? new Gson().fromJson(jsonObject.toString(), IncomeDetailedBean.class).getData().getMerchant()
                                : new ArrayList<IncomeDetailedBean.DataBean.MerchantBean>();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Example: on page 3, an empty reply sets page back to 2 and shows
                                // a toast, while a non-empty reply is appended. On page 1 the list
                                // is always replaced, even with nothing, which brings up the empty
                                // prompt.
                                if (page == 1) {
                                    adapter.setData(merchant);
                                } else if (merchant.isEmpty()) {
                                    page--;
                                    ToastUtil.showToast(IncomeDetailedActivity.this, "没有更多数据了");
                                } else {
                                    adapter.setLoadMoreData(merchant);
                                }
                                // Both indicators are finished because the reply does not record
                                // whether a refresh or a load-more started it.
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadmore();
                            }
                        });
                    } else {
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(IncomeDetailedActivity.this, jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // JSON and parse errors are only printed; the dialog has already been closed.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
