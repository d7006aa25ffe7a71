/*
 * Shows a merchant's transaction history as a sticky-header list, filtered by month and by
 * transaction type through a two-panel drop-down menu. onCreate wires the views, fires the first
 * unfiltered request and builds the month list. Choosing a month sets mTime, and choosing a type
 * sets mType. Either choice calls requestData again, which posts both filters with the saved token
 * and rebuilds the list adapter on the UI thread. The time and type headers share one
 * DropDownMenuView, whose first panel holds the months and second panel the types; the click
 * handlers keep at most one panel open.
 */
package com.fenbenor.kongfushanghu.activity.homepage.yulibao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.BillDateAdapter;
import com.fenbenor.kongfushanghu.adapter.TransactionDetailsAdapter;
import com.fenbenor.kongfushanghu.base.BaseWhiteActivity;
import com.fenbenor.kongfushanghu.bean.TransactionBillBean;
import com.fenbenor.kongfushanghu.databinding.ActivityTransactionBillBinding;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.DropDownMenuView;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class TransactionBillActivity extends BaseWhiteActivity<ActivityTransactionBillBinding> implements View.OnClickListener {
    private TextView tv_de_time,tv_de_type,tv_hide2;
    private LinearLayout ll_de_time,ll_de_type,ll_tran_whole,ll_tran_ru,ll_tran_chu,ll_tran_shouyi,ll_tran_prompt;
    private ImageView iv_de_time,iv_de_type,iv_tran_whole,iv_tran_ru,iv_tran_chu,iv_tran_shouyi;
    private RecyclerView recyclerview;
    /**
     * Month entries for the date panel, filled once by setDateData. Index 0 is the recent-months
     * entry and later indexes run from newest to oldest month.
     */
    private List<BillTimeBean> lists=new ArrayList<>();
    private ListView listview;
    private DropDownMenuView dropDownMenu;
    /**
     * Stays 0 only for the request made from onCreate. Every filter choice sets it to 1 before
     * requesting again.
     */
    private int shaixuan=0;
    /**
     * The sticky header decoration bound to the current adapter. It is kept so the next response
     * can remove it before adding a new one.
     */
    private StickyHeaderDecoration decor;
    /**
     * Current filters. An empty or null value means that filter is left out of the request.
     */
    private String mTime,mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_bill);
        MyApplication.getAppManager().addActivity(this);
        setTitleWhite("交易明细");

        tv_de_time = findViewById(R.id.tv_de_time);
        tv_de_type = findViewById(R.id.tv_de_type);
        ll_de_time = findViewById(R.id.ll_de_time);
        ll_de_type = findViewById(R.id.ll_de_type);

        iv_de_time = findViewById(R.id.iv_de_time);
        iv_de_type = findViewById(R.id.iv_de_type);
        recyclerview = findViewById(R.id.recyclerview);
        listview = findViewById(R.id.listview);
        ll_tran_whole = findViewById(R.id.ll_tran_whole);
        ll_tran_ru = findViewById(R.id.ll_tran_ru);
        ll_tran_chu = findViewById(R.id.ll_tran_chu);
        ll_tran_shouyi = findViewById(R.id.ll_tran_shouyi);
        iv_tran_whole = findViewById(R.id.iv_tran_whole);
        iv_tran_ru = findViewById(R.id.iv_tran_ru);
        iv_tran_chu = findViewById(R.id.iv_tran_chu);
        iv_tran_shouyi = findViewById(R.id.iv_tran_shouyi);
        tv_hide2 = findViewById(R.id.tv_hide2);
        ll_tran_prompt = findViewById(R.id.ll_tran_prompt);
        dropDownMenu = findViewById(R.id.dropDownMenu);

        // The divider is added before any sticky header decoration, so it sits at decoration index
        // 0 and the header decoration can be inserted at index 1.
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setLeftPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.bbb)
                .build();
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(divider);

        // The request runs asynchronously, so the month list below is built while the loading
        // dialog is up.
        requestData();

        setDateData();

        ll_de_time.setOnClickListener(this);
        ll_de_type.setOnClickListener(this);
        tv_hide2.setOnClickListener(this);
        ll_tran_whole.setOnClickListener(this);
        ll_tran_ru.setOnClickListener(this);
        ll_tran_chu.setOnClickListener(this);
        ll_tran_shouyi.setOnClickListener(this);

    }

    /**
     * Shows the loading dialog, then posts the token and any non-empty filters. Each path through
     * the callback removes the dialog again, including network failure and parse exceptions.
     */
    private void requestData() {
        LoadDialog.getLoadDialog().loadDialog(this);
        String token = MyApplication.sp.getString("token_shang", "");
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", token);
        // Empty values are skipped rather than sent blank. The all-types choice sets mType to ""
        // and the first month entry sets mTime to "", which removes that filter.
        if (!TextUtils.isEmpty(mTime)) {
            builder.add("time_start",mTime);
        }
        if (!TextUtils.isEmpty(mType)) {
            builder.add("type",mType);
        }
        RequestBody requestBody = builder.build();
        Request requestPost = new Request.Builder().url("https://pay.example/api/mybank/yulibaotransquery").post(requestBody).build();
        // OkHttp runs these callbacks off the main thread, so view changes are posted with
        // runOnUiThread.
        okHttpClient.newCall(requestPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    // Status "1" carries rows to show, and status "2" only shows the prompt
                    // layout. Any other status shows the server's msg text.
                    if (status.equals("1")) {
                        Gson gson=new Gson();
                        TransactionBillBean transactionBillBean = gson.fromJson(jsonObject.toString(), TransactionBillBean.class);
                        final List<TransactionBillBean.DataBean> data = transactionBillBean.getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_tran_prompt.setVisibility(View.GONE);
                                // Each successful response builds a fresh adapter over the new
                                // rows instead of updating the old one.
                                final TransactionDetailsAdapter adapter=new TransactionDetailsAdapter(TransactionBillActivity.this,data);
                                recyclerview.setAdapter(adapter);
                                // The sticky header decoration is replaced by one on the new adapter
                                if (decor != null) {
                                    recyclerview.removeItemDecoration(decor);
                                }
                                decor = new StickyHeaderDecoration(adapter);
                                // Index 1 places the header decoration after the divider added in
                                // onCreate.
                                recyclerview.addItemDecoration(decor, 1);
                                adapter.setOnItemClickListener(new TransactionDetailsAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int postion) {
                                        Intent intent=new Intent(TransactionBillActivity.this,TurnoutDetailsActivity.class);
                                        intent.putExtra("yulibao_time",data.get(postion).getCreated_at());
                                        intent.putExtra("yulibao_amount",data.get(postion).getAmount());
                                        startActivity(intent);
                                    }
                                });
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else if (status.equals("2")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The previous adapter stays attached, and the prompt layout is
                                // shown over it.
                                ll_tran_prompt.setVisibility(View.VISIBLE);
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    }else {
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog().showToast(TransactionBillActivity.this,msg);
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each type row relabels the type header, moves the check mark to itself, stores its type
        // code in mType and reloads. Codes "12", "14" and "15" are sent unchanged as the type
        // parameter.
        switch (v.getId()){
            case R.id.ll_de_time:
                timeOnclick();
                break;
            case R.id.ll_de_type:
                typeOnclick();
                break;
            case R.id.ll_tran_whole://全部状态
                tv_de_type.setText("全部状态");
                hideRight();
                iv_tran_whole.setVisibility(View.VISIBLE);
                mType="";
                shaixuan=1;
                requestData();
                break;
            case R.id.ll_tran_ru://转入
                tv_de_type.setText("转入");
                hideRight();
                iv_tran_ru.setVisibility(View.VISIBLE);
                mType="12";
                shaixuan=1;
                requestData();
                break;
            case R.id.ll_tran_chu://转出
                tv_de_type.setText("转出");
                hideRight();
                iv_tran_chu.setVisibility(View.VISIBLE);
                mType="14";
                shaixuan=1;
                requestData();
                break;
            case R.id.ll_tran_shouyi://收益
                tv_de_type.setText("收益");
                hideRight();
                iv_tran_shouyi.setVisibility(View.VISIBLE);
                mType="15";
                shaixuan=1;
                requestData();
                break;
            case R.id.tv_hide2:
                dropDownMenu.close2();
                break;
        }
    }

    /**
     * Clears all four check marks, closes the type panel and restores the header style. Callers
     * then show one mark, so only the chosen row stays marked.
     */
    private void hideRight() {
        iv_tran_whole.setVisibility(View.GONE);
        iv_tran_ru.setVisibility(View.GONE);
        iv_tran_chu.setVisibility(View.GONE);
        iv_tran_shouyi.setVisibility(View.GONE);
        dropDownMenu.close2();
        setTypeHide();
    }

    /**
     * Toggles the month panel. If the type panel is open, it is closed first and its header is
     * reset, so both panels are never open together.
     */
    private void timeOnclick() {
        if (dropDownMenu.isOpen2()) {
            setTypeHide();
            dropDownMenu.close2();
        }
        // Opening highlights the time header and swaps its arrow, and closing restores both
        // through setTimeHide.
        if (!dropDownMenu.isOpen()) {//打开时
            tv_de_time.setTextColor(getResources().getColor(R.color.credit_shaixuan));
            iv_de_time.setImageResource(R.drawable.yulibao_jiantou2);
            dropDownMenu.open();
        } else {//关闭时
            setTimeHide();
            dropDownMenu.close();
        }
    }

    /**
     * Mirror of timeOnclick for the type panel. It closes the month panel first, then toggles the
     * second panel.
     */
    private void typeOnclick() {
        if (dropDownMenu.isOpen()) {
            setTimeHide();
            dropDownMenu.close();
        }
        if (!dropDownMenu.isOpen2()) {//打开时
            tv_de_type.setTextColor(getResources().getColor(R.color.credit_shaixuan));
            iv_de_type.setImageResource(R.drawable.yulibao_jiantou2);
            dropDownMenu.open2();
        } else {//关闭时
            setTypeHide();
            dropDownMenu.close2();
        }
    }

    /**
     * Returns the type header to its idle color and arrow.
     */
    private void setTypeHide() {
        tv_de_type.setTextColor(getResources().getColor(R.color.bottomColor2));
        iv_de_type.setImageResource(R.drawable.yulibao_jiantou1);
    }

    /**
     * Returns the time header to its idle color and arrow.
     */
    private void setTimeHide() {
        tv_de_time.setTextColor(getResources().getColor(R.color.bottomColor2));
        iv_de_time.setImageResource(R.drawable.yulibao_jiantou1);
    }

    // Builds the month list from the current month back to January 2016
    private void setDateData() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to match the 1–12 months used in the labels.
        int month = c.get(Calendar.MONTH)+1;
        int year = c.get(Calendar.YEAR);
        BillTimeBean billTimeBean1 = new BillTimeBean();
        billTimeBean1.setDate(year+"年"+month+"月");
        billTimeBean1.setType(false);
        lists.add(billTimeBean1);
        // Each pass steps one month back, wrapping from month 0 to December of the previous year,
        // and appends that month. The stop check runs before stepping, so 2016年1月 is the last
        // entry appended. If the current month is already January 2016, only that month gets a
        // label.
        while(true) {
            if (year == 2016 && month == 1) {
                BillTimeBean billTimeBean = new BillTimeBean();
                billTimeBean.setDate("近三个月");
                billTimeBean.setType(false);
                // The recent-months entry is prepended, so list position 0 always clears the month
                // filter in the click handler below.
                lists.add(0, billTimeBean);
                final BillDateAdapter dateAdapter=new BillDateAdapter(TransactionBillActivity.this,lists);
                listview.setAdapter(dateAdapter);
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Marks the chosen row in the adapter, closes the month panel and copies
                        // the label into the time header before reloading.
                        dateAdapter.setTypes(position);
                        dropDownMenu.close();
                        setTimeHide();
                        String s = lists.get(position).getDate();
                        tv_de_time.setText(s);
                        if (position==0) {
                            mTime="";
                            shaixuan=1;
                            requestData();
                        }else {
                            // Drops the trailing "月" and turns "年" into a dash, so "2016年1月"
                            // becomes "2016-1". The month is not zero-padded.
                            mTime=s.substring(0, s.length() - 1).replace("年", "-");
                            shaixuan=1;
                            requestData();
                        }
                    }
                });
                break;
            } else {
                month -= 1;
                if (month == 0) {
                    month = 12;
                    year -= 1;
                }
            }
            BillTimeBean billTimeBean2 = new BillTimeBean();
            billTimeBean2.setDate(year + "年" + month + "月");
            billTimeBean2.setType(false);
            lists.add(billTimeBean2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        MyApplication.getAppManager().finishActivity(this);
    }

}
