/*
 * Shows a merchant's bill summary for a date range and lets the user change the dates and the
 * cashier filter. onCreate binds the views, clears the static selection values in Constants, fills
 * a default range of the last 30 days and loads it through requestData. requestData posts the
 * token, an optional merchant_id, the selected store and both dates. On status "1" it writes
 * totals and counts for today, yesterday, this month and last month into the text views on the UI
 * thread. The date pickers and the filter screen report back through onActivityResult, which
 * updates the date views or type and requests again.
 */
package com.fenbenor.kongfushanghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.DuizhangBean;
import com.fenbenor.kongfushanghu.calendar.Calendar2Activity;
import com.fenbenor.kongfushanghu.calendar.CalendarActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityDuiZhangBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class DuiZhangActivity extends BaseActivity<ActivityDuiZhangBinding> implements View.OnClickListener {

    private LinearLayout ll_bill_start;
    private LinearLayout ll_bill_end;
    private TextView tv_bill_zong;
    private TextView tv_bill_start;
    private TextView tv_bill_end;
    /**
     * Current cashier selection: "quanbu" stands for all, otherwise it holds the filter screen's
     * shouyinyuan_xuan_s value, which requestData receives as merchant_id after a date change.
     */
    private String type="quanbu";
    private TextView tv_bill_jinri;
    private TextView tv_bill_zuori;
    private TextView tv_bill_benyue;
    private TextView tv_bill_shangyue;
    private TextView tv_bill_jinbi;
    private TextView tv_bill_zuobi;
    private TextView tv_bill_benbi;
    private TextView tv_bill_shangbi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dui_zhang);
        MyApplication.getAppManager().addActivity(this);
        ll_bill_start = findViewById(R.id.ll_bill_start);
        ll_bill_end = findViewById(R.id.ll_bill_end);
        tv_bill_start = findViewById(R.id.tv_bill_start);
        tv_bill_end = findViewById(R.id.tv_bill_end);
        tv_bill_zong = findViewById(R.id.tv_bill_zong);
        tv_bill_jinri = findViewById(R.id.tv_bill_jinri);
        tv_bill_zuori = findViewById(R.id.tv_bill_zuori);
        tv_bill_benyue = findViewById(R.id.tv_bill_benyue);
        tv_bill_shangyue = findViewById(R.id.tv_bill_shangyue);
        tv_bill_jinbi = findViewById(R.id.tv_bill_jinbi);
        tv_bill_zuobi = findViewById(R.id.tv_bill_zuobi);
        tv_bill_benbi = findViewById(R.id.tv_bill_benbi);
        tv_bill_shangbi = findViewById(R.id.tv_bill_shangbi);
        setTitle("核对账单");
        // Resets the static selection kept in Constants so each visit starts with no cashier or
        // store chosen; with XUANZHONG_MENDIAN_ID at 0 the first request sends store_id 0.
        Constants.DUIZHANG_SHOUYINYUAN_ID=-1;
        Constants.DUIZHANG_MENDIAN_ID=-1;
        Constants.XUANZHONG_SHOUYIN_ID=0;
        Constants.XUANZHONG_MENDIAN_ID=0;
        Constants.DUIZHANG_MENDIAN="";
        Constants.DUIZHANG_SHOUYINYUAN="";
        // obtainTime must run after the view lookups above because it writes the date views and
        // immediately sends the first request.
        TextView textView = setShaixuan();
        obtainTime();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(DuiZhangActivity.this,ShaiXuanActivity.class);
                // The current selection goes out as xuan_moren_s; the answer is handled in
                // onActivityResult when it comes back with resultCode DUIZHANG_SHAIXUAN.
                intent.putExtra("xuan_moren_s",type);
                startActivityForResult(intent,Constants.DUIZHANG_SHAIXUAN);
            }
        });
        ll_bill_start.setOnClickListener(this);
        ll_bill_end.setOnClickListener(this);
    }

    /**
     * An empty merchant_id is left out of the request, and any other value is sent as
     * merchant_id. The chosen store (XUANZHONG_MENDIAN_ID, 0 for all stores) is
     * sent as store_id. Both dates are read from the text views, so those must already be filled.
     */
    private void requestData(final String merchant_id) {
        LoadDialog.getLoadDialog().loadDialog(DuiZhangActivity.this);
        String time_start = tv_bill_start.getText().toString().trim();
        String time_end = tv_bill_end.getText().toString().trim();
        String token=MyApplication.sp.getString("token_shang","");
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody;
        // The two builders differ only in the merchant_id field; store_id is read from the static
        // Constants at call time, so whatever value is set there when this runs is what gets sent.
        if (merchant_id.equals("")) {
            requestBody = new FormBody.Builder()
                    .add("token", token)
                    .add("store_id", Constants.XUANZHONG_MENDIAN_ID + "")
                    .add("time_start", time_start)
                    .add("time_end", time_end)
                    .build();
        } else {
            requestBody = new FormBody.Builder()
                    .add("token", token)
                    .add("merchant_id", merchant_id)
                    .add("store_id", Constants.XUANZHONG_MENDIAN_ID + "")
                    .add("time_start", time_start)
                    .add("time_end", time_end)
                    .build();
        }
        Request requestPost = new Request.Builder()
                .url("https://backend.example/api/merchant/day_order_merchant")
                .post(requestBody)
                .build();
        // Callbacks arrive on an OkHttp worker thread; only the success branch switches to the UI
        // thread before touching views.
        httpClient.newCall(requestPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(DuiZhangActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json=new JSONObject(response.body().string());
                    if (json.optString("status").equals("1")){
                        Gson gson=new Gson();
                        DuizhangBean duizhangBean = gson.fromJson(json.toString(), DuizhangBean.class);
                        // Only the merchant object is used; a missing data entry throws here and
                        // falls into the catch, which just closes the dialog.
                        DuizhangBean.DataBean.MerchantBean merchant = duizhangBean.getData().getMerchant();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Amounts get the 元 suffix and order counts the 笔 suffix; values
                                // are shown exactly as the server returned them, with no number
                                // formatting.
                                tv_bill_zong.setText(merchant.getB_e_order()+"元");
                                tv_bill_jinri.setText(merchant.getDay_order()+"元");
                                tv_bill_zuori.setText(merchant.getOld_day_order()+"元");
                                tv_bill_benyue.setText(merchant.getMonth_order()+"元");
                                tv_bill_shangyue.setText(merchant.getOld_month_order()+"元");
                                tv_bill_jinbi.setText(merchant.getDay_order_sum()+"笔");
                                tv_bill_zuobi.setText(merchant.getOld_day_order_sum()+"笔");
                                tv_bill_benbi.setText(merchant.getMonth_order_sum()+"笔");
                                tv_bill_shangbi.setText(merchant.getOld_month_order_sum()+"笔");
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    }else {
                        String msg=json.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(DuiZhangActivity.this,msg);
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }

            }
        });
    }

    private void obtainTime() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 here and for month2.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Setting day-of-month to day-30 relies on the lenient Calendar rolling back into earlier
        // months, giving the date exactly 30 days ago: for 10 March in a non-leap year, day -20
        // resolves to 8 February. Year, month and day are read again after the set because any of
        // them can change.
        c.set(Calendar.DAY_OF_MONTH,day-30);
        int day2 = c.get(Calendar.DAY_OF_MONTH);
        int month2 = c.get(Calendar.MONTH) + 1;
        int year2 = c.get(Calendar.YEAR);
        String monthS="";
        // Month and day are zero-padded to two digits, e.g. 3 becomes "03", so both dates come out
        // as yyyy-MM-dd.
        if (month<10){
            monthS = "0"+month;
        }else {
            monthS = month+"";
        }
        String dayS="";
        if (day<10){
            dayS="0"+day;
        }else {
            dayS=day+"";
        }
        String month2S="";
        if (month2<10){
            month2S="0"+month2;
        }else {
            month2S=month2+"";
        }
        String day2S="";
        if (day2<10){
            day2S="0"+day2;
        }else {
            day2S=day2+"";
        }
        String riqi=year+"-"+monthS+"-"+dayS;//现在时间
        String riqi2=year2+"-"+month2S+"-"+day2S;//30天前

        // Start is 30 days ago and end is today; both are written before requestData reads them
        // back from the views.
        tv_bill_start.setText(riqi2);
        tv_bill_end.setText(riqi);
        // An empty merchant_id makes the first load cover all cashiers, matching type's default of
        // "quanbu".
        requestData("");
    }

    @Override
    public void onClick(View v) {
        // Start and end dates use separate picker activities, each started with its own request
        // code.
        switch (v.getId()){
            case R.id.ll_bill_start:
                Intent intent = new Intent(DuiZhangActivity.this, CalendarActivity.class);
                startActivityForResult(intent, Constants.START_TIME);
                break;
            case R.id.ll_bill_end:
                Intent intents = new Intent(DuiZhangActivity.this, Calendar2Activity.class);
                startActivityForResult(intents, Constants.END_TIME);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These branches test resultCode, not requestCode, so each picker and the filter screen
        // must finish with START_TIME, END_TIME or DUIZHANG_SHAIXUAN as its result code; any other
        // code, a null intent or a missing extra leaves the screen unchanged.
        if (Constants.START_TIME == resultCode) {
            if (data != null && data.getStringExtra("start_riqi_shang") != null) {
                tv_bill_start.setText(data.getStringExtra("start_riqi_shang"));
                // A date change keeps the cashier picked before ("quanbu" for all of them).
                requestData(type.equals("quanbu") ? "" : type);
            }
        }
        if (Constants.END_TIME==resultCode){
            if (data != null && data.getStringExtra("end_riqi_shang") != null) {
                tv_bill_end.setText(data.getStringExtra("end_riqi_shang"));
                requestData(type.equals("quanbu") ? "" : type);
            }
        }
        if (Constants.DUIZHANG_SHAIXUAN == resultCode) {
            if (data != null && data.getStringExtra("shouyinyuan_dui_s")!= null) {
                String merchant_id = data.getStringExtra("shouyinyuan_dui_s");
                // On "quanbu" all merchants are queried. Otherwise merchant_id is sent as is,
                // and type keeps the returned selection, so a later date change queries the same
                // cashier.
                if (merchant_id.equals("quanbu")) {
                    this.type = "quanbu";
                    requestData("");
                } else {
                    // type is taken from shouyinyuan_xuan_s while this request sends
                    // shouyinyuan_dui_s, so later date changes send the former value as
                    // merchant_id.
                    this.type = data.getStringExtra("shouyinyuan_xuan_s");
                    requestData(merchant_id);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the app manager before the superclass teardown runs.
        MyApplication.getAppManager().finishActivity(this);
        super.onDestroy();
    }
}
