/*
 * Lets the merchant enter an installment amount, choose who pays the fee and pick a term, then
 * opens the code screen with those choices. onCreate binds views and listeners through setData,
 * and requestData then posts the token to rate/info and installs a CreditCardStageAdapter over the
 * returned term list on the UI thread. Three pieces of state drive the screen: the amount text,
 * servicePosition (1 merchant, 2 customer, -1 unset) and backPosition (selected term, -1 unset).
 * Whenever one changes, setFeilv, setBackMoney and setCodeOnClick run in that order to recompute
 * fees, total and button state. A term can be picked only after the fee payer, and showCode checks
 * the 600 to 50000 range before starting CreditCardCodeActivity.
 */
package com.fenbenor.kongfushanghu.activity.homepage.creditstages;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.CreditCardStageAdapter;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.CreditCardStageBean;
import com.fenbenor.kongfushanghu.databinding.ActivityCreditCardStageBinding;
import com.fenbenor.kongfushanghu.view.MyGridView;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class CreditCardStageActivity extends BaseActivity<ActivityCreditCardStageBinding> implements View.OnClickListener {

    private EditText et_stage_money;
    private LinearLayout ll_delete;
    private TextView tv_back_money;
    private TextView tv_service_kehu;
    private TextView tv_service_shanghu;
    private Button but_code;
    private MyGridView gridview;
    private CreditCardStageAdapter adapter;
    /**
     * Index of the selected term in data; -1 until a grid item is clicked.
     */
    private int backPosition = -1;
    /**
     * Fee payer code: 1 merchant, 2 customer, -1 until one of the two options is tapped.
     */
    private int servicePosition = -1;
    /**
     * Term list from rate/info; null until the response arrives, which setFeilv checks before
     * using the adapter.
     */
    private List<CreditCardStageBean.DataBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_stage);
        MyApplication.getAppManager().addActivity(this);
        setTitle("信用卡分期");
        TextView zhangdan = setZhangdan();
        // Keeps the keyboard hidden on entry and resizes the window when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setData();
        zhangdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CreditCardStageActivity.this, CreditCardBillActivity.class));
            }
        });
        requestData();
    }

    private void requestData() {
        String token = MyApplication.sp.getString("token_shang", "");
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .build();
        Request request = new Request.Builder()
                .url("https://pay.example/api/xykfq/rate/info")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PublicDialog.showToast(CreditCardStageActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject resObj = new JSONObject(response.body().string());
                    if (resObj.optString("status").equals("1")){
                        Gson gson = new Gson();
                        CreditCardStageBean creditCardStageBean = gson.fromJson(resObj.toString(), CreditCardStageBean.class);
                        // Assigned on the callback thread before the adapter is built on the UI
                        // thread.
                        data = creditCardStageBean.getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The adapter exists only after this runs. setBackMoney uses it
                                // only when backPosition is set, which needs a grid click, which
                                // needs this adapter.
                                adapter = new CreditCardStageAdapter(CreditCardStageActivity.this,data );
                                gridview.setAdapter(adapter);
                                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // A term cannot be chosen before the fee payer, because
                                        // the per-term fees depend on who pays.
                                        if (servicePosition==-1){
                                            PublicDialog.getPublicDialog();
                                            PublicDialog.show2Toast(CreditCardStageActivity.this,"请先选择手续费承担方");
                                        }else {
                                            // Stores the term, recomputes the total with that
                                            // term's fee, highlights the item, then updates the
                                            // code button.
                                            backPosition = position;
                                            setBackMoney();
                                            adapter.setPosotion(position);
                                            setCodeOnClick();
                                        }
                                    }
                                });
                            }
                        });
                    }else {
                        String message = resObj.optString("message");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(CreditCardStageActivity.this,message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置实际还款
     */
    private void setBackMoney() {
        // Total repayment is fee plus amount; for example, an amount of 1000 with a fee of 45.5
        // shows 1045.5. The value is rounded to cents and printed as a double.
        if (backPosition!=-1){
            String trim = et_stage_money.getText().toString().trim();
            // A lone "." is excluded because Double.parseDouble(".") throws.
            if (!TextUtils.isEmpty(trim)&&!trim.equals(".")){
                // Fee text for the chosen term, as last recalculated by setFeilv through the
                // adapter.
                String feilv = adapter.getFeilv(backPosition);
                double feilvs = Double.parseDouble(feilv);
                double stage_money = Double.parseDouble(trim);
                double zong = feilvs + stage_money;
                // Rounds to cents: 1045.456 becomes 104545.6, rounds to 104546 and shows 1045.46.
                tv_back_money.setText(""+Math.round(zong*100)/100.0);
            }else {
                PublicDialog.getPublicDialog();
                PublicDialog.showToast(this,"请先输入分期金额");
            }
        }
    }
    /**
     * 初始化控件及监听
     */
    private void setData() {
        et_stage_money = findViewById(R.id.et_stage_money);
        ll_delete = findViewById(R.id.ll_delete);
        tv_back_money = findViewById(R.id.tv_back_money);
        tv_service_kehu = findViewById(R.id.tv_service_kehu);
        tv_service_shanghu = findViewById(R.id.tv_service_shanghu);
        but_code = findViewById(R.id.but_code);
        gridview = findViewById(R.id.gridview);
        ll_delete.setOnClickListener(this);
        tv_service_kehu.setOnClickListener(this);
        tv_service_shanghu.setOnClickListener(this);
        but_code.setOnClickListener(this);
        // Each edit reruns fees, total and button state. Fees come first so the total reads the
        // updated fee.
        et_stage_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setFeilv();
                setBackMoney();
                setCodeOnClick();
            }
        });
    }

    private void setFeilv() {
        if (data!=null){
            if (servicePosition!=-1){
                String trim = et_stage_money.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)&&!trim.equals(".")){
                    // The second flag is true only when the merchant pays. Nothing is recalculated
                    // while the amount is empty or just ".".
                    if (servicePosition==1){
                        adapter.setFeilv(false,true,et_stage_money.getText().toString());
                    }else if (servicePosition==2){
                        adapter.setFeilv(false,false,et_stage_money.getText().toString());
                    }
                }
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_delete://清除按钮
                // Clearing fires afterTextChanged, which disables the code button because the text
                // is empty.
                et_stage_money.getText().clear();
                break;
            case R.id.tv_service_kehu://客户
                // Customer pays; the two options swap styles, then fees, total and button state
                // are recomputed.
                servicePosition = 2;
                tv_service_kehu.setBackgroundResource(R.drawable.card_xuanzhong);
                tv_service_kehu.setTextColor(getResources().getColor(R.color.bottomColor));
                tv_service_shanghu.setBackgroundResource(R.drawable.card_weixuan);
                tv_service_shanghu.setTextColor(getResources().getColor(R.color.colorBiaoti));
                setFeilv();
                setBackMoney();
                setCodeOnClick();
                break;
            case R.id.tv_service_shanghu://商户
                // Merchant pays; mirror of the customer case with code 1.
                servicePosition = 1;
                tv_service_shanghu.setBackgroundResource(R.drawable.card_xuanzhong);
                tv_service_shanghu.setTextColor(getResources().getColor(R.color.bottomColor));
                tv_service_kehu.setBackgroundResource(R.drawable.card_weixuan);
                tv_service_kehu.setTextColor(getResources().getColor(R.color.colorBiaoti));
                setFeilv();
                setBackMoney();
                setCodeOnClick();
                break;
            case R.id.but_code://亮码
                showCode();
                break;
        }
    }
    private void showCode() {
        String trim = et_stage_money.getText().toString();
        // The amount text is used as typed, not trimmed, both for this check and for the
        // credit_shangpin extra.
        double stage_money = Double.parseDouble(trim);
        // For example, 599 or 50001 shows the range toast, while 600 and 50000 continue.
        if (stage_money<600||stage_money>50000){
            PublicDialog.getPublicDialog();
            PublicDialog.showToast(this,"分期的金额必须是600-50000之间哦");
        }else {
            // Term details come from data and the fee from the adapter, both at the selected
            // index.
            CreditCardStageBean.DataBean dataBean = data.get(backPosition);
            String feilv = adapter.getFeilv(backPosition);
            double fuwufei = Double.parseDouble(feilv);

            Intent intent = new Intent(this, CreditCardCodeActivity.class);
            // All extras are passed as strings: payer code "1" or "2", the raw amount text, the
            // term number and the fee as a double string.
            intent.putExtra("credit_chengdan",""+servicePosition);
            intent.putExtra("credit_shangpin",trim);
            intent.putExtra("credit_qishu",""+dataBean.getStage());
            intent.putExtra("credit_shouxufei",""+fuwufei);
            startActivity(intent);
        }
    }
/**
 * 亮码按钮
 */
private void setCodeOnClick() {

    String trim = et_stage_money.getText().toString();
    // The button is enabled only with a usable amount, a chosen term and a chosen fee payer;
    // otherwise it gets the inactive background and is disabled.
    if (!TextUtils.isEmpty(trim)&&!trim.equals(".")) {
        if (backPosition!=-1&&servicePosition!=-1) {
            but_code.setBackgroundResource(R.drawable.butten2);
            but_code.setEnabled(true);
        } else{
            but_code.setBackgroundResource(R.drawable.butten1);
            but_code.setEnabled(false);
        }
    } else {
        but_code.setBackgroundResource(R.drawable.butten1);
        but_code.setEnabled(false);
    }

}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from the app manager after the base class's onDestroy.
        MyApplication.getAppManager().finishActivity(this);
    }
}
