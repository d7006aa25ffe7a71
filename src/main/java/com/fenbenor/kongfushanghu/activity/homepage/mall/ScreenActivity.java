/*
 * Lets the user build a filter of a start date, an end date, order status types and cashiers, and
 * hands it back to the screen that opened it. The previous choices arrive as intent extras and are
 * shown first. onCreate starts two independent server requests. Each fills one grid and flags the
 * entries that match the incoming choices. Date taps open a picker whose result goes through
 * doSelectTime, which checks the range before writing a date. The finish button collects the
 * flagged entries in setData and returns them with setResult.
 */
package com.fenbenor.kongfushanghu.activity.homepage.mall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.ScreenMerchantAdapter;
import com.fenbenor.kongfushanghu.adapter.ScreenTypeAdapter;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.base.ScreenTypeBean;
import com.fenbenor.kongfushanghu.bean.DuiShaixuanBean;
import com.fenbenor.kongfushanghu.customdialog.DatePickerDialog;
import com.fenbenor.kongfushanghu.customdialog.DateUtil;
import com.fenbenor.kongfushanghu.databinding.ActivityScreenBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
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

public class ScreenActivity extends BaseActivity<ActivityScreenBinding> implements View.OnClickListener {

    private GridView gridview;
    private TextView tv_screen_start;
    private TextView tv_screen_end;
    private GridView gridview2;
    private Button bu_reset;
    private Button bu_finish;
    private Intent intent;
    private String token;
    private ScreenTypeAdapter adapter;
    private ScreenMerchantAdapter merchantAdapter;
    /**
     * Order status entries from the server, in server order; index 0 is treated as the "all" entry
     * by setData. Stays null until requestData succeeds.
     */
    private List<ScreenTypeBean.DataBean> typeData;
    /**
     * Cashier entries from the server, with an "all" entry prepended at index 0; null until
     * requestDatas succeeds.
     */
    private List<DuiShaixuanBean.DataBean.MerchantBean> cashierData;
    /**
     * These start as the incoming selections (status type strings and merchant ids as strings) and
     * are later refilled by setData as the outgoing result.
     */
    private ArrayList<String> typeList = new ArrayList<>();
    private ArrayList<String> cashierList = new ArrayList<>();
    private Dialog dateDialog;
    /**
     * Today's date, stored by dialogStart with a 1-based month, so that doSelectTime can reject
     * future dates.
     */
    private int year;
    private int month;
    private int day;
    private String selectDate;
    /**
     * The last date chosen in the picker, read by doSelectTime as year, month and day at indexes
     * 0, 1 and 2.
     */
    private int[] mSelectTimeTerm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        MyApplication.getAppManager().addActivity(this);
        gridview = findViewById(R.id.gridview);
        gridview2 = findViewById(R.id.gridview2);
        tv_screen_start = findViewById(R.id.tv_screen_start);
        tv_screen_end = findViewById(R.id.tv_screen_end);
        bu_reset = findViewById(R.id.bu_reset);
        bu_finish = findViewById(R.id.bu_finish);
        setTitle("筛选");

        // The launching intent is kept, because setData puts the result extras on this same
        // object.
        intent = getIntent();
        String screen_start = (String) intent.getSerializableExtra("screen_start");
        String screen_end = (String) intent.getSerializableExtra("screen_end");
        // These casts replace the empty lists made at the field declarations, so they now hold
        // whatever the caller passed under these keys.
        typeList = (ArrayList<String>) intent.getSerializableExtra("type_list_s");
        cashierList = (ArrayList<String>) intent.getSerializableExtra("cashier_list_s");
        tv_screen_start.setText(screen_start);
        tv_screen_end.setText(screen_end);
        // The session token comes from shared preferences under "token_shang", and an empty string
        // is used when it is absent.
        token = MyApplication.sp.getString("token_shang", "");
        // Both requests are only enqueued here and finish later on OkHttp threads. The click
        // listeners below are therefore active before either grid has data.
        requestData();
        requestDatas();
        tv_screen_start.setOnClickListener(this);
        tv_screen_end.setOnClickListener(this);
        bu_reset.setOnClickListener(this);
        bu_finish.setOnClickListener(this);

    }

    /**
     * This runs alongside requestData, and the two responses can arrive in either order. Only this
     * request shows and dismisses the loading dialog. Reset and finish also work before either
     * list has been filled.
     */
    private void requestDatas() {
        LoadDialog.getLoadDialog().loadDialog(this);
        String token = MyApplication.sp.getString("token_shang", "");
        // A new client is made for each call, so the two requests share no connection pool.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .build();
        Request request = new Request.Builder()
                .url("https://api.merchant.example/api/merchant/sub_merchant")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure callback runs off the main thread, and it only clears the loading
                // dialog and reports the error.
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(ScreenActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // A status of "1" is the only response that fills the grid. Any other status
                    // shows the server's msg text instead.
                    if (jsonObject.optString("status").equals("1")) {
                        Gson gson = new Gson();
                        DuiShaixuanBean duiShaixuanBean = gson.fromJson(jsonObject.toString(), DuiShaixuanBean.class);
                        // The list parsed by Gson is modified in place by the insert below, so
                        // every index in it is shifted by one.
                        cashierData = duiShaixuanBean.getData().getMerchant();
                        // This entry is inserted at index 0 and starts selected unless cashiers
                        // were preselected. setData and the reset button both depend on the "all"
                        // entry being at index 0 of cashierData.
                        DuiShaixuanBean.DataBean.MerchantBean quanbu = new DuiShaixuanBean.DataBean.MerchantBean();
                        // If the caller passed no cashiers, "all" starts flagged. If the caller
                        // passed cashiers, "all" starts unflagged and the matching entries are
                        // flagged below.
                        quanbu.setcashier(cashierList.size() == 0);
                        quanbu.setMerchant_id(15314);
                        quanbu.setName("全部");
                        quanbu.setPhone("42532435");
                        cashierData.add(0, quanbu);
                        // cashierData is already filled on the network thread; only the adapter
                        // and view work is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                merchantAdapter = new ScreenMerchantAdapter(ScreenActivity.this, cashierData, 0);
                                gridview2.setAdapter(merchantAdapter);
                                if (cashierList.size() != 0) {
                                    for (int i = 0; i < cashierList.size(); i++) {
                                        for (int j = 0; j < cashierData.size(); j++) {
                                            DuiShaixuanBean.DataBean.MerchantBean merchantBean = cashierData.get(j);
                                            // A match compares each incoming id string with the
                                            // entry's merchant id turned into text. For example,
                                            // an incoming "7" flags the entry whose id is 7. An id
                                            // with no matching entry is silently dropped.
                                            if (cashierList.get(i).equals("" + merchantBean.getMerchant_id())) {
                                                merchantBean.setcashier(true);
                                            }
                                        }
                                    }
                                    // The adapter is rebuilt with -1 once flags have been set from
                                    // the incoming list. In the other case it is rebuilt with 0,
                                    // the same value used at first.
                                    merchantAdapter = new ScreenMerchantAdapter(ScreenActivity.this, cashierData, -1);
                                    gridview2.setAdapter(merchantAdapter);

                                } else {
                                    merchantAdapter = new ScreenMerchantAdapter(ScreenActivity.this, cashierData, 0);
                                    gridview2.setAdapter(merchantAdapter);



                        }
                                gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // A tap flips the tapped entry's selection through the
                                        // adapter. setData later reads the resulting flags from
                                        // cashierData.
                                        merchantAdapter.setPosition(position, !merchantAdapter.getPosition(position));
                                    }
                                });
                                // The loading dialog is dismissed only after the grid is set up.
                                // The error branches below dismiss it as well, so no path leaves
                                // it showing.
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else {
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(ScreenActivity.this, msg);
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }
    /**
     * Loads the order status types for the first grid. Unlike requestDatas, it shows no loading
     * dialog and inserts no "all" entry, so the server's first entry plays that role.
     */
    private void requestData() {
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .build();
        Request request = new Request.Builder()
                .url("https://api.merchant.example/api/shop/order_status_type")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the type grid simply stays empty and typeData stays null.
                PublicDialog.showToast(ScreenActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.optString("status").equals("1")) {
                        Gson gson = new Gson();
                        ScreenTypeBean screenTypeBean = gson.fromJson(jsonObject.toString(), ScreenTypeBean.class);
                        typeData = screenTypeBean.getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Preselection here matches by the status type string itself, not
                                // by an id. Each incoming value flags every entry with an equal
                                // type string.
                                if (typeList.size() != 0) {
                                    for (int i = 0; i < typeList.size(); i++) {
                                        for (int j = 0; j < typeData.size(); j++) {
                                            ScreenTypeBean.DataBean dataBean = typeData.get(j);
                                            if (typeList.get(i).equals(dataBean.getOrder_status_type())) {
                                                dataBean.settype(true);
                                            }
                                        }
                                    }
                                    adapter = new ScreenTypeAdapter(ScreenActivity.this, typeData, -1);
                                    gridview.setAdapter(adapter);

                                } else {
                                    adapter = new ScreenTypeAdapter(ScreenActivity.this, typeData, 0);
                                    gridview.setAdapter(adapter);

                                }
                                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        // This toggles the tapped type in the same way as the
                                        // cashier grid; setData reads the result through gettype.
                                        adapter.setPosition(position, !adapter.getPosition(position));
                                    }
                                });
                            }
                        });
                    } else {
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(ScreenActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_screen_start:
                // The second argument tells doSelectTime whether the pick is the start date (1) or
                // the end date (2), so it can store the pick for the range check.
                dialogStart(tv_screen_start,1);
                break;
            case R.id.tv_screen_end:
                dialogStart(tv_screen_end,2);

                break;
            // Reset marks the index-0 entry of each grid as selected. setData then treats that as
            // "all" and returns empty lists. A grid not yet loaded drops the choices passed in.
            case R.id.bu_reset://重置
                typeList.clear();
                cashierList.clear();
                if (adapter != null) {
                    adapter.setPosition(0,true);
                }
                if (merchantAdapter != null) {
                    merchantAdapter.setPosition(0,true);
                }
                break;
            case R.id.bu_finish://完成
              setData();
                break;

        }
    }

    /**
     * Index 0 of both lists is the "all" entry (for the cashier list it is the one prepended in
     * requestDatas). When it is flagged, the list stays empty and the other flags are ignored.
     * Otherwise the loops start at 1 and collect only the flagged entries. A list not yet loaded
     * returns the choices passed in, or none after reset.
     */
    private void setData() {
        if (typeData != null) {
            typeList.clear();
        }
        // Example: if typeData flags are [all=false, A=true, B=false], the loop adds only A's type
        // string. If "all" is true, typeList stays empty whatever else is flagged.
        if (typeData == null || typeData.get(0).gettype()==true) {

        } else {
            for (int i = 1; i < typeData.size(); i++) {
                if (typeData.get(i).gettype() == true) {

                    typeList.add(typeData.get(i).getOrder_status_type());
                }
            }
        }
        if (cashierData != null) {
            cashierList.clear();
        }
        if (cashierData == null || cashierData.get(0).getcashier()==true) {

        } else {
            for (int i = 1; i < cashierData.size(); i++) {
                if (cashierData.get(i).getcashier() == true) {

                    // Merchant ids go back as strings, which is the form requestDatas matches
                    // against when the screen is opened again.
                    cashierList.add(cashierData.get(i).getMerchant_id() + "");
                }
            }
        }
                // The dates are read back from the text views. An untouched field therefore
                // returns the string that came in as screen_start or screen_end.
                String s_s = tv_screen_start.getText().toString().trim();
                String s_e = tv_screen_end.getText().toString().trim();

        // The intent from getIntent is reused, so the incoming extras are still on it beside these
        // four. The caller gets this result under CHOISE_SCREEN.
        intent.putExtra("start_back",s_s);
        intent.putExtra("end_back",s_e);
        intent.putStringArrayListExtra("type_list", typeList);
        intent.putStringArrayListExtra("cashier_list", cashierList);
        setResult(Constants.CHOISE_SCREEN,intent);
        finish();
    }

    /**
     * Opens the date picker for one of the two date fields. It also stores today's date in year,
     * month and day, which doSelectTime needs, so a pick can only be checked after this has run.
     */
    private void dialogStart(final TextView tv,final int type) {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so one is added to get the 1-based month that doSelectTime
        // compares with mSelectTimeTerm[1].
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        List<Integer> dateList = DateUtil.getDateForString(year + "-" + month + "-" + day);

        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] timeTerm) {
                mSelectTimeTerm = timeTerm;
                doSelectTime(tv, type);
            }
        }).setSelectYear(dateList.get(0) - 1).setSelectMonth(dateList.get(1) - 1).setSelectDay(dateList.get(2) - 1);
        dateDialog = builder.create();
        // Taps outside the dialog do not close it, so it can only be closed through its own
        // controls.
        dateDialog.setCanceledOnTouchOutside(false);
        dateDialog.show();
    }
    /**
     * The last picks for the start field (typedata) and the end field (typedata2), kept so that a
     * later pick on either field can be checked against the other.
     */
    private int[] typedata;
    private int[] typedata2;
    /**
     * Checks a picked date and writes it to the text view only when both checks pass. The start
     * must not come after the end, and the date must not be after today. A failed check shows a
     * toast and leaves the field's text as it was.
     */
    private void doSelectTime(final TextView tv,final int type) {
        if (mSelectTimeTerm != null) {
            if(type==1){
                typedata = mSelectTimeTerm;
            }else  if(type==2){
                typedata2 = mSelectTimeTerm;
            }


            // The range check runs only once both fields have been picked in this session. It
            // compares year, then month, then day. For example, a start of month 5 against an end
            // of month 4 in the same year is rejected by the second branch.
            if(typedata!=null&&typedata2!=null){

                if (typedata[0] > typedata2[0]) {
                    PublicDialog.getPublicDialog();
                    PublicDialog.show2Toast(this, "开始日期不能大于结束日期");
                    return;
                } else if (typedata[1] > typedata2[1]&&typedata[0] == typedata2[0]) {
                    PublicDialog.getPublicDialog();
                    PublicDialog.show2Toast(this, "开始日期不能大于结束日期");
                    return;
                } else if (typedata[2] > typedata2[2]&&typedata[0] == typedata2[0]&&typedata[1] == typedata2[1]) {
                    PublicDialog.getPublicDialog();
                    PublicDialog.show2Toast(this, "开始日期不能大于结束日期");
                    return;
                }
            }

            // Month and day are padded to two digits. For example, month 3 and day 7 give "-03-07"
            // after the year, while month 11 and day 20 give "-11-20".
            selectDate ="";
            if (mSelectTimeTerm[1] < 10) {
                if (mSelectTimeTerm[2] < 10) {
                    selectDate = mSelectTimeTerm[0] + "-0" + mSelectTimeTerm[1] + "-0" + mSelectTimeTerm[2];
                } else {
                    selectDate = mSelectTimeTerm[0] + "-0" + mSelectTimeTerm[1] + "-" + mSelectTimeTerm[2];
                }
            } else {
                if (mSelectTimeTerm[2] < 10) {
                    selectDate = mSelectTimeTerm[0] + "-" + mSelectTimeTerm[1] + "-0" + mSelectTimeTerm[2];
                } else {
                    selectDate = mSelectTimeTerm[0] + "-" + mSelectTimeTerm[1] + "-" + mSelectTimeTerm[2];
                }
            }
            // The same year, month, day order is used against today. An earlier year passes at
            // once, and in the current month the day may equal today but not exceed it.
            if (mSelectTimeTerm[0] < year) {
                tv.setText(selectDate);
            } else if (mSelectTimeTerm[0] == year) {
                if (mSelectTimeTerm[1] < month) {
                    tv.setText(selectDate);
                } else if (mSelectTimeTerm[1] == month) {
                    if (mSelectTimeTerm[2] <= day) {
                        tv.setText(selectDate);
                    } else {
                        PublicDialog.getPublicDialog();
                        PublicDialog.show2Toast(this, "选择日期不能大于当前日期");
                    }
                } else {
                    PublicDialog.getPublicDialog();
                    PublicDialog.show2Toast(this, "选择日期不能大于当前日期");
                }
            } else {
                PublicDialog.getPublicDialog();
                PublicDialog.show2Toast(this, "选择日期不能大于当前日期");
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity is handed back to the app manager it was added to in onCreate.
        MyApplication.getAppManager().finishActivity(this);

    }
}
