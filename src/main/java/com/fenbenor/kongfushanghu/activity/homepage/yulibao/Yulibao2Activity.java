/*
 * Shows a merchant's fund account: holdings, yesterday's and cumulative profit, a current yield
 * and income figure, and a line chart of past yields. onCreate binds the views, reads the stored
 * token once and starts two independent async posts. requestData fills the amounts and keeps the
 * reply's data in a field. requestHnagqing fills the yield lines and builds the chart. The
 * transfer-out button runs requestBind, which checks that a bank card is bound and then opens
 * TurnBankActivity with the balance from that stored field; a matching result brings a fresh
 * requestData call. Every reply carries a string status, where "1" means success and "msg" holds
 * the error text.
 */
package com.fenbenor.kongfushanghu.activity.homepage.yulibao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseWhiteActivity;
import com.fenbenor.kongfushanghu.bean.MoreHangqingBean;
import com.fenbenor.kongfushanghu.bean.YulibaoDataBean;
import com.fenbenor.kongfushanghu.databinding.ActivityYulibao2Binding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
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

public class Yulibao2Activity extends BaseWhiteActivity<ActivityYulibao2Binding> {

    private TextView tv_yu_money;
    private TextView tv_yu_yester;
    private TextView tv_yu_cumu;
    private TextView tv_yu_qirinianhua;
    private TextView tv_yu_qirilv;
    private TextView tv_yu_wanfen;
    private TextView tv_yu_turnout;
    /**
     * Read once in onCreate and shared by all three requests; an empty string is posted when no
     * token is stored.
     */
    private String token;
    private LinearLayout commonChartView;
    /**
     * Rebuilt from scratch each time the price reply arrives; the index of each label matches the
     * index of its point in the single series of pointList.
     */
    private List<String> titleXList;
    private List<List<Float>> pointList;
    /**
     * Null until the first successful requestData reply; requestBind treats null as an unloaded
     * balance.
     */
    private YulibaoDataBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yulibao2);
        MyApplication.getAppManager().addActivity(this);
        setTitleWhite("网商银行余利宝");
        // setBill comes from the base class and returns the bill entry, which opens
        // TransactionBillActivity when tapped.
        RelativeLayout bill = setBill();//账单
        tv_yu_money = findViewById(R.id.tv_yu_money);
        tv_yu_yester = findViewById(R.id.tv_yu_yester);
        tv_yu_cumu = findViewById(R.id.tv_yu_cumu);
        tv_yu_qirinianhua = findViewById(R.id.tv_yu_qirinianhua);
        tv_yu_qirilv = findViewById(R.id.tv_yu_qirilv);
        tv_yu_wanfen = findViewById(R.id.tv_yu_wanfen);
        tv_yu_turnout = findViewById(R.id.tv_yu_turnout);
        commonChartView = findViewById(R.id.commonChartView);
        token = MyApplication.sp.getString("token_shang", "");
        // The two requests run in parallel with no ordering between them, and either may finish
        // first; each one touches only its own views.
        requestData();
        requestHnagqing();

        bill.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(new Intent(Yulibao2Activity.this, TransactionBillActivity.class));
            }
        });

        findViewById(R.id.tv_yu_problem).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(new Intent(Yulibao2Activity.this, ProblemActivity.class));
            }
        });

        // A tap does not open the transfer screen directly; it first asks the server about a bound
        // bank card through requestBind.
        tv_yu_turnout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                requestBind();
            }
        });

    }

    private void requestData() {

        // The loading dialog shown here is removed on every outcome: network failure, success on
        // the UI thread, other status, or exception.
        LoadDialog.getLoadDialog().loadDialog(this);
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("token", token)
                .build();
        final Request request = new Request.Builder()
                .url("https://api.cashier.example/api/mybank/yulibaoquery")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(Yulibao2Activity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        YulibaoDataBean yulibaoDataBean = gson.fromJson(jsonObject.toString(), YulibaoDataBean.class);
                        // Kept in a field because requestBind reads the total amount from it. Until
                        // it is set, a transfer-out tap finds no usable balance.
                        data = yulibaoDataBean.getData();
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                // Amounts arrive as numeric strings and are divided by 100 through
                                // zhuanhuan, e.g. "12345" displays as "123.45".
                                tv_yu_money.setText(zhuanhuan(data.getTotalAmount()));
                                tv_yu_yester.setText(zhuanhuan(data.getDayProfit()));
                                tv_yu_cumu.setText(zhuanhuan(data.getTotalProfit()));
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else {
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(Yulibao2Activity.this, msg);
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
     * Fetches the price history. The first list entry supplies the current yield and income lines,
     * and the whole list is plotted in reverse order.
     */
    private void requestHnagqing() {

        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("token", token)
                .build();
        final Request request = new Request.Builder()
                .url("https://api.cashier.example/api/mybank/yulibaopricequery")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        MoreHangqingBean moreHangqingBean = gson.fromJson(jsonObject.toString(), MoreHangqingBean.class);
                        MoreHangqingBean.DataBean data1 = moreHangqingBean.getData();
                        List<MoreHangqingBean.DataBean.PriceDetailInfoListBean> priceDetailInfoList =
                                data1.getPriceDetailInfoList();

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                // The rate is scaled by 100 to show as a percentage, e.g.
                                // "0.02345" gives about 2.345, which retainDecimal turns into
                                // "2.345"; the same text is used bare in one view and with "%" in
                                // the other.
                                double yieldRate = Double.parseDouble
                                        (priceDetailInfoList.get(0).getYieldRate()) * 100;
                                String s = retainDecimal(yieldRate);
                                tv_yu_qirinianhua.setText(s);
                                tv_yu_qirilv.setText(s + "%");

                                double tenThousandIncom = Double.parseDouble(priceDetailInfoList.get(0)
                                        .getTenThousandIncom());
                                tv_yu_wanfen.setText(retainDecimal(tenThousandIncom));

                                // 初始化二维图的X轴刻度说明
                                titleXList = new ArrayList<>();
                                // Walks from the last index down to 0, so the last entry of the
                                // list becomes the leftmost label on the chart.
                                for (int r = priceDetailInfoList.size(); r > 0; r--) {
                                    String priceDate = priceDetailInfoList.get(r - 1).getPriceDate();
                                    // Characters 4 and 5 and then 6 to the end form the label,
                                    // e.g. "12345678" becomes "56-78"; a string shorter than 6
                                    // characters throws here.
                                    String price1 = priceDate.substring(4, 6);
                                    String price2 = priceDate.substring(6, priceDate.length());
                                    titleXList.add(price1 + "-" + price2);
                                }
                                pointList = new ArrayList<>();
                                List<Float> point1 = new ArrayList<>();
                                // Same reverse walk as the labels, so point i matches label i;
                                // each rate is scaled by 100 and narrowed to float.
                                for (int a = priceDetailInfoList.size(); a > 0; a--) {
                                    double yieldRate1 = Double.parseDouble
                                            (priceDetailInfoList.get(a - 1).getYieldRate());
                                    point1.add((float) (yieldRate1 * 100));
                                }
                                pointList.add(point1);

                                //创建折线图
                                View chartView = View.inflate(Yulibao2Activity.this, R.layout.yulibao_zhexian, null);
                                final CommonChartView charView = chartView.findViewById(R.id.charView);
                                charView.setTitleXList(titleXList);//x轴说明
                                charView.setPointList(pointList);//y轴坐标
                                commonChartView.addView(chartView);

                            }
                        });

                    } else {
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(Yulibao2Activity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Parses the text as a double, divides by 100 and concatenates, so trailing zeros follow
     * Double's string form: "500" gives "5.0", "0" gives "0.0", "12345" gives "123.45".
     */
    private String zhuanhuan(String jine) {

        double v = Double.parseDouble(jine) / 100;
        return v + "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the amounts only when the request code matches and a result Intent came back;
        // the result code itself is not checked.
        if (Constants.ZHUANCHU_CHENGGONG == requestCode && data != null) {
            requestData();
        }
    }

    /**
     * Asks the server about a bound bank card: status "1" goes on to the balance check, "2" shows
     * a bind-card prompt, and any other status shows the reply's "msg".
     */
    private void requestBind() {

        LoadDialog.getLoadDialog().loadDialog(this);
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("token", token)
                .build();
        final Request request = new Request.Builder()
                .url("https://api.cashier.example/api/merchant/banknoselect")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(Yulibao2Activity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                String s = data == null ? "" : zhuanhuan(data.getTotalAmount());
                                // A zero balance reaches this test as "0.0" from zhuanhuan, a
                                // balance not loaded as "". In that case the user is told there is
                                // no usable balance, and the next screen is not opened.
                                if (s.equals("0") || s.equals("0.0") || s.equals("0.00") || s.equals("")) {
                                    PublicDialog.getPublicDialog();
                                    PublicDialog.showToast(Yulibao2Activity.this, "没有可用余额");
                                } else {
                                    Intent intent = new Intent(Yulibao2Activity.this, TurnBankActivity.class);
                                    // Passes the already divided display string under
                                    // "keyong_yue_s"; the request code is the same one
                                    // onActivityResult tests before refreshing.
                                    intent.putExtra("keyong_yue_s", s);
                                    startActivityForResult(intent, Constants.ZHUANCHU_CHENGGONG);
                                }
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else if (status.equals("2")) {
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(Yulibao2Activity.this, "您还没有绑定银行卡，请先绑定");
                        LoadDialog.getLoadDialog().removeDialog();
                    } else {
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(Yulibao2Activity.this, msg);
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
     * Builds a BigDecimal from the exact double, rounds it to 4 places with HALF_DOWN, and
     * converts back to double, so trailing zeros drop: 1.5 gives "1.5", 2.34567 gives "2.3457".
     */
    private String retainDecimal(double db) {

        BigDecimal bigDecimal = new BigDecimal(db);
        return bigDecimal.setScale(4, RoundingMode.HALF_DOWN).doubleValue() + "";
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the app-wide manager, undoing the addActivity call in onCreate, before
        // the base class tears down.
        MyApplication.getAppManager().finishActivity(this);
        super.onDestroy();
    }


}
