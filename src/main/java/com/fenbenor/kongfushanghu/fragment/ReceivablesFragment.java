/*
 * Takes a payment by scanning a code. The amount entered on the keypad is read from shared
 * preferences under "amount" and checked; if it is valid, the scanner activity opens, and the
 * scanned code is posted with the amount to the scan-pay endpoint. On success it may raise the
 * media volume and announce the amount by speech, then opens the success screen. The keypad buffer
 * Calculater.sumtext, the stored amount and the "0.00" display are reset together when the view is
 * built, after a successful scan and on HOME_CODE_CODE. Two other buttons open separate
 * activities.
 */
package com.fenbenor.kongfushanghu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.activity.ChoicePassagewayActivity;
import com.fenbenor.kongfushanghu.activity.NocardCollectionActivity;
import com.fenbenor.kongfushanghu.activity.SuccessActivity;
import com.fenbenor.kongfushanghu.base.BaseFragment;
import com.fenbenor.kongfushanghu.bean.ZhifuChenggongBean;
import com.fenbenor.kongfushanghu.utils.KDXFUtils;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.Calculater;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.fenbenor.kongfushanghu.zxings.CaptureActivity;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechSynthesizer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 收款界面
 */
public class ReceivablesFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Copied from preferences in shoukuan and reused by requestCode and the success callback, so
     * it keeps the checked value after the stored one is removed.
     */
    private String amount;
    private static final int HOME_CODE_CODE = 65686;    //收款成功的返回码
    private static final int HOME_SAOMA_CODE = 333;     //扫码成功的返回码
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private EditText tv_show;
    private Button but_rece_saoyisao,but_rece_code,but_rece_wuka;
    private LinearLayout ll_recr_saoma;
    private AudioManager audioManager;      //声音管理对象

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fragment_receivables, null);
        but_rece_saoyisao = view.findViewById(R.id.but_rece_saoyisao);
        but_rece_code = view.findViewById(R.id.but_rece_code);
        but_rece_wuka = view.findViewById(R.id.but_rece_wuka);
        ll_recr_saoma = view.findViewById(R.id.ll_recr_saoma);
        tv_show = view.findViewById(R.id.tv_show);

        /*返回界面把所有数据清空*/
        Calculater.sumtext.delete(0, Calculater.sumtext.length());
        SharedPreferences.Editor edit = MyApplication.sp.edit();
        edit.remove("amount");
        edit.commit();
        tv_show.setText("0.00");

        but_rece_saoyisao.setOnClickListener(this);
        but_rece_code.setOnClickListener(this);
        but_rece_wuka.setOnClickListener(this);
        ll_recr_saoma.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The layout and the scan button both run the same amount check and scan.
            case R.id.ll_recr_saoma:
                shoukuan();
                break;
            case R.id.but_rece_saoyisao:
                shoukuan();
                break;
            case R.id.but_rece_code:
                Intent intent = new Intent(context, ChoicePassagewayActivity.class);
                startActivity(intent);
                break;
            case R.id.but_rece_wuka:
                startActivity(new Intent(context, NocardCollectionActivity.class));
                break;
        }
    }

    private void shoukuan() {
        amount = MyApplication.sp.getString("amount", "");
        if (TextUtils.isEmpty(amount)) {
            PublicDialog.getPublicDialog();
            PublicDialog.show2Toast(getActivity(), "交易的金额要大于零");
        } else if (amount.startsWith("0") && amount.length() <= 2) {
            PublicDialog.getPublicDialog();
            PublicDialog.show2Toast(getActivity(), "交易的金额要大于零");
        } else if (amount.equals("0.0")) {
            PublicDialog.getPublicDialog();
            PublicDialog.show2Toast(getActivity(), "交易的金额要大于零");
        } else if (amount.endsWith(".")) {
            PublicDialog.getPublicDialog();
            PublicDialog.show2Toast(getActivity(), "金额的格式不对");
        } else {
            // The request code sends the scanner's result to the first branch of onActivityResult.
            startActivityForResult(new Intent(context, CaptureActivity.class), HOME_SAOMA_CODE);
        }
    }

    /**
     * 返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*首页扫码完成时*/
        if (requestCode == HOME_SAOMA_CODE && resultCode == Activity.RESULT_OK) {
            // The amount is cleared before the payment request is sent, so requestCode reads the
            // amount field kept from shoukuan.
            Calculater.sumtext.delete(0, Calculater.sumtext.length());
            SharedPreferences.Editor edit = MyApplication.sp.edit();
            edit.remove("amount");
            edit.commit();
            tv_show.setText("0.00");
            // With no returned Intent, no payment request is made.
            if (data != null) {
                requestCode(data.getStringExtra(DECODED_CONTENT_KEY));
            }
        }

        /*收款成功的返回码*/
        if (requestCode == HOME_CODE_CODE) {
            Calculater.sumtext.delete(0, Calculater.sumtext.length());
            SharedPreferences.Editor edit = MyApplication.sp.edit();
            edit.remove("amount");
            edit.commit();
            tv_show.setText("0.00");
        }
    }

    //请求数据
    private void requestCode(String auto_code) {
        LoadDialog.getLoadDialog().zhifu(getActivity());
        String token = MyApplication.sp.getString("token_shang", "");
        // Each timeout is 200000 ms, that is 200 seconds, so the payment dialog can wait this long
        // on a slow reply.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(200000, TimeUnit.MILLISECONDS)
                .readTimeout(200000, TimeUnit.MILLISECONDS)
                .writeTimeout(200000, TimeUnit.MILLISECONDS);
        OkHttpClient client = builder.build();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("code", auto_code)//扫码得到的付款码
                .add("total_amount", amount)
                .build();
        Request request = new Request.Builder()
                .url("https://a.shop-gateway.example/api/merchant/ScanPay")
                .post(requestBody)//去做一个post请求
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(getActivity(), "网络连接失败");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    String status = object.optString("status");
                    // Only "1" counts as paid; any other status shows the server's msg.
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        final ZhifuChenggongBean finishBean = gson.fromJson(object.toString(), ZhifuChenggongBean.class);
                        final ZhifuChenggongBean.DataBean.MerchantBean merchant = finishBean.getData().getMerchant();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                                // When the ringer is not normal, the music stream is raised one
                                // step and then set to the voice-call stream's level, so the
                                // announcement can be heard.
                                if (isSilentMode()) {
                                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                            audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL), 0);
                                }
                                boolean bobaoshezhi = MyApplication.sp.getBoolean("bobao_shezhi_s", false);
                                // Speaks unless bobao_shezhi_s is true; the default is false, so
                                // the announcement plays when the setting was never saved.
                                if(bobaoshezhi==false) {
                                    //语音设置
                                    SpeechSynthesizer mTts = KDXFUtils.getSpeechSynthesizer(context);
                                    mTts.startSpeaking("成功收款" + amount + "元", KDXFUtils.mSynListener);
                                }

                                Intent over = new Intent(context, SuccessActivity.class);//去支付完成界面
                                // The success screen gets the same amount string that was sent to
                                // the server.
                                over.putExtra("success_money_s",amount);
                                startActivity(over);

                                String out_trade_no = merchant.getOut_trade_no();
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else {
                        String msg = object.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(getActivity(), msg);
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                } catch (Exception e) {
                    // Any failure while reading or parsing the reply only closes the payment
                    // dialog.
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }

    /**
     * 判断是否为静音模式
     */
    private boolean isSilentMode() {
        // True for any ringer mode other than normal, such as silent or vibrate.
        return (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL);
    }
}
