/*
 * Shows a payment QR code for a credit-card instalment sale. onCreate reads four string extras
 * (undertake, goods amount, stage count and fee) from the launching Intent and passes them to
 * requestData, which posts them together with the stored merchant token. On a status "1" reply,
 * the background callback hands the returned data to the UI thread, which shows the store name,
 * the goods amount plus fee, and a QR bitmap that encodes the returned URL. Any other status shows
 * the server's message, and every outcome closes the loading dialog.
 */
package com.fenbenor.kongfushanghu.activity.homepage.creditstages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.CreditCardCodeBean;
import com.fenbenor.kongfushanghu.databinding.ActivityCreditCardCodeBinding;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.fenbenor.kongfushanghu.zxings.encode.CodeCreator;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class CreditCardCodeActivity extends BaseActivity<ActivityCreditCardCodeBinding> {
    private TextView tv_code_dianming;
    private ImageView iv_code_tupian;
    private TextView tv_code_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_code);
        MyApplication.getAppManager().addActivity(this);

        setTitle("收款码");

        tv_code_dianming = findViewById(R.id.tv_code_dianming);
        iv_code_tupian = findViewById(R.id.iv_code_tupian);
        tv_code_money = findViewById(R.id.tv_code_money);

        Intent intent = getIntent();
        // Each extra is read as a Serializable and then cast, so the caller must put Strings under
        // these keys; any other type would throw ClassCastException here.
        String undertake = (String) intent.getSerializableExtra("credit_chengdan");
        String shop_money = (String) intent.getSerializableExtra("credit_shangpin");
        String stage_num = (String) intent.getSerializableExtra("credit_qishu");
        String fee = (String) intent.getSerializableExtra("credit_shouxufei");

        requestData(undertake, shop_money, stage_num, fee);
    }

    private void requestData(String undertake, String shop_money, String stage_num, String fee) {
        // Every path in the callback below closes this dialog.
        LoadDialog.getLoadDialog().loadDialog(this);

        String token = MyApplication.sp.getString("token_shang", "");
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("undertake", undertake)
                .add("shop_money", shop_money)
                .add("stage_num", stage_num)
                .add("fee", fee)
                .build();

        Request requestPost = new Request.Builder().url("https://pay.example/api/xykfq/link").post(requestBody).build();
        // The callbacks run on an OkHttp background thread, so the view updates are posted with
        // runOnUiThread.
        httpClient.newCall(requestPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(CreditCardCodeActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    String status = object.optString("status");
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        CreditCardCodeBean bean = gson.fromJson(object.toString(), CreditCardCodeBean.class);
                        // The runnable below captures data along with the shop_money and fee
                        // parameters, which are effectively final.
                        CreditCardCodeBean.DataBean data = bean.getData();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The total shown is the goods amount plus the fee, rounded to
                                // cents. For example, "100" and "5.5" give "105.5", and "100" and
                                // "5" give "105.0".
                                double shopMoney = Double.parseDouble(shop_money);
                                double feeMoney = Double.parseDouble(fee);

                                // Adding a Double to an empty string always prints at least one
                                // decimal place, so a whole total still shows as, say, "105.0".
                                tv_code_money.setText((Math.round((shopMoney+feeMoney)*100)/100.0)+"");
                                tv_code_dianming.setText(data.getStore_name());
                                String code_url = data.getUrl();

                                // If encoding fails, the image stays empty, but the dialog is
                                // still removed below.
                                try {
                                    Bitmap qrCode = CodeCreator.createQRCode(code_url);
                                    iv_code_tupian.setImageBitmap(qrCode);
                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }

                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else {
                        // A status other than "1" shows the server's message and leaves the views
                        // unset.
                        String msg = object.optString("message");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(CreditCardCodeActivity.this, msg);
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                } catch (Exception e) {
                    // Parse errors, including JSON that Gson cannot map, only close the dialog and
                    // show no message.
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes this screen from the app manager, matching the addActivity call in onCreate.
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
