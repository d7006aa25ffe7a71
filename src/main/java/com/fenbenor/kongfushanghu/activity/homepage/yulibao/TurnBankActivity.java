/*
 * Runs the transfer-out screen: requestBank loads the merchant's bound bank name, card tail and
 * phone, the user enters an amount and an SMS code, and requestQuding submits them. requestCode
 * asks for the SMS code with a sign built from the phone that requestBank stored, then starts
 * handler's 60-second countdown on the code label. The two text watchers call judgeButton, so the
 * confirm button is enabled only while both fields hold text. Returning from the card or phone
 * screens reloads the card data. Returning from TurnSuccessActivity sets a result for this
 * screen's caller and closes this screen.
 */
package com.fenbenor.kongfushanghu.activity.homepage.yulibao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseWhiteActivity;
import com.fenbenor.kongfushanghu.bean.BackCardBean;
import com.fenbenor.kongfushanghu.databinding.ActivityTurnBankBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.utils.RsaHelpers;
import com.fenbenor.kongfushanghu.utils.ToastUtil;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 转出
 */
public class TurnBankActivity extends BaseWhiteActivity<ActivityTurnBankBinding> implements View.OnClickListener{

    private ImageView iv_turn_icon;
    private TextView tv_turn_bank;
    private TextView tv_turn_weihao;
    private TextView tv_turn_quanbu;
    private TextView tv_turn_yanzheng;
    private EditText et_turn_money;
    private EditText et_turn_code;
    private Button but_turn_queding;
    /**
     * Seconds left before a new code can be requested. requestCode resets it to 60, and each
     * handler message with what 1 lowers it by one.
     */
    private int recLen=60;
    /**
     * Read from shared preferences under "token_shang" in onCreate and sent as the token field of
     * every request here.
     */
    private String token;
    /**
     * Filled only by requestBank's response. It is used in the SMS sign and passed to
     * ReplacePhoneActivity, so both depend on that response having arrived.
     */
    private String phone;
    /**
     * Available balance string from the launching intent. It is shown in the amount hint and
     * copied verbatim into the amount field by the all-amount link.
     */
    private String amount;
    private LinearLayout ll_turn_bank;
    private LinearLayout ll_turn_phone;
    /**
     * bankname and weihao are set in requestBank's UI update and forwarded to TurnSuccessActivity
     * after a successful transfer.
     */
    private String bankname;
    private String weihao;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread and may touch views. Each what-1 message lowers
     * recLen, shows it, and queues the next tick one second later while recLen is still above
     * zero. At zero the label gets its get-code text and colour back and becomes clickable again.
     * Starting from 60, the ticks show 59 down to 1, and the label is restored on the sixtieth
     * tick.
     */
    final Handler handler =new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    recLen--;
                    tv_turn_yanzheng.setText("("+recLen+")后重新获取");

                    // The chain stops itself here, so there is only ever one pending tick per
                    // countdown started.
                    if (recLen > 0) {
                        Message message =handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    }else {
                        tv_turn_yanzheng.setText("获取验证码");
                        tv_turn_yanzheng.setTextColor(getResources().getColor(R.color.titlebar_main_color));
                        tv_turn_yanzheng.setEnabled(true);
                    }
                    break;
            }
            super.handleMessage(msg);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_bank);
        // Registers this screen with the app-wide manager; onDestroy undoes it with
        // finishActivity.
        MyApplication.getAppManager().addActivity(this);

        iv_turn_icon  = findViewById(R.id.iv_turn_icon);
        tv_turn_bank  = findViewById(R.id.tv_turn_bank);
        tv_turn_weihao= findViewById(R.id.tv_turn_weihao);
        tv_turn_quanbu= findViewById(R.id.tv_turn_quanbu);
        tv_turn_yanzheng= findViewById(R.id.tv_turn_yanzheng);
        et_turn_money = findViewById(R.id.et_turn_money);
        et_turn_code  = findViewById(R.id.et_turn_code);
        but_turn_queding= findViewById(R.id.but_turn_queding);
        ll_turn_bank = findViewById(R.id.ll_turn_bank);
        ll_turn_phone = findViewById(R.id.ll_turn_phone);

        setTitleWhite("转出");

        //用户的token
        token = MyApplication.sp.getString("token_shang","");
        //获取可转出金额
        amount = (String) getIntent().getSerializableExtra("keyong_yue_s");
        // For an amount of "100.00" the hint reads as the prefix, then 100.00, then the yuan sign.
        et_turn_money.setHint("可转出金额"+ amount + "元");
        //获取银行卡详情
        requestBank();
        //所有输入框都要有值就变色
        et_turn_code.addTextChangedListener(new MyTextWatcher());
        // Each field gets its own watcher instance, but both only call judgeButton, so typing in
        // either field re-checks both fields.
        et_turn_money.addTextChangedListener(new MyTextWatcher());

        tv_turn_quanbu.setOnClickListener(this);
        tv_turn_yanzheng.setOnClickListener(this);
        but_turn_queding.setOnClickListener(this);
        ll_turn_bank.setOnClickListener(this);
        ll_turn_phone.setOnClickListener(this);

    }

    /**
     * 获取银行卡数据
     */
    private void requestBank() {
        // The callbacks remove this dialog on network failure, on a non-1 status, on a parse
        // exception, and at the end of the UI update.
        LoadDialog.getLoadDialog().loadDialog(TurnBankActivity.this);
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        RequestBody formBody = new FormBody.Builder()
                .add("token",token)
                .build();
        Request requestPost = new Request.Builder()
                .url("https://merchant.example/api/merchant/banknoselect")
                .post(formBody)
                .build();
        client.newCall(requestPost).enqueue(new Callback(){

            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is parsed as JSON. A status of "1" means success, and any other
                    // status shows the server's msg text.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    //判断网络请求的状态
                    String status = jsonObject.optString("status");
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        // Gson re-reads the same JSON into BackCardBean, whose data.merchant
                        // carries the bank name, full card number and phone.
                        BackCardBean backCardBean = gson.fromJson(jsonObject.toString(), BackCardBean.class);
                        BackCardBean.DataBean data = backCardBean.getData();
                        BackCardBean.DataBean.MerchantBean merchant = data.getMerchant();
                        //获取银行卡尾号,电话号码
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bankname = merchant.getBankname();
                                tv_turn_bank.setText(bankname);

                                // Keeps only the last three characters of the card number. For
                                // example, "6222001234" gives "234", which is shown after the tail
                                // label.
                                weihao = merchant.getBankcard_no().substring(merchant.getBankcard_no().length() - 3);
                                tv_turn_weihao.setText("尾号"+weihao);

                                phone = merchant.getPhone();
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });

                    }else{
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(TurnBankActivity.this, msg);
                        LoadDialog.getLoadDialog().removeDialog();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }

        }) ;
    }

    //判断金额和验证码是否输入
    private void judgeButton() {
        String money = et_turn_money.getText().toString().trim();
        String code = et_turn_code.getText().toString().trim();
        // The check uses trimmed text, so a field holding only spaces counts as empty and keeps
        // the button disabled with the grey background.
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(code)) {
            but_turn_queding.setBackgroundResource(R.drawable.yulibao_button2);
            but_turn_queding.setEnabled(false);
        }else{
            but_turn_queding.setBackgroundResource(R.drawable.yulibao_button3);
            but_turn_queding.setEnabled(true);
        }
    }

    //获取验证码
    private void requestCode(){
        // These parameters are not sent in plain form. The query string is encrypted by
        // RsaHelpers.sPubEncrypt and sent as sign next to token.
        String parames = "type=05&info=" + "2"+ "&phone=" + phone;
        String sPubEncrypt = RsaHelpers.sPubEncrypt(parames, TurnBankActivity.this);
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        RequestBody formBody = new FormBody.Builder()
                .add("token",token)
                .add("sign",sPubEncrypt)
                .build();
        Request requestPost = new Request.Builder()
                .url("https://merchant.example/api/Sms/send")
                .post(formBody)
                .build();
        client.newCall(requestPost).enqueue(new Callback(){

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    //判断网络请求的状态
                    String status = jsonObject.optString("status");
                    if (status.equals("1")) {
                        final String msg = jsonObject.optString("msg");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(TurnBankActivity.this, msg);
                                //开启倒计时
                                Message message =handler.obtainMessage(1);
                                handler.sendMessageDelayed(message, 1000);

                                // The label shows 60 at once. The first handler tick then replaces
                                // it with 59.
                                tv_turn_yanzheng.setText("(60)后重新获取");
                                tv_turn_yanzheng.setTextColor(getResources().getColor(R.color.yanzheng));
                                // Disabling the label stops further taps from sending another code
                                // request and starting a second tick chain while this countdown
                                // runs.
                                tv_turn_yanzheng.setEnabled(false);
                                recLen=60;
                            }
                        });
                    }else{
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(TurnBankActivity.this, msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }) ;
    }

    //editText变化监听
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            judgeButton();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_turn_quanbu:
                // Setting the text fires the watcher, so filling the amount this way can enable
                // the confirm button if a code is already present.
                et_turn_money.setText(amount);
                break;
            case R.id.tv_turn_yanzheng:
                requestCode();
                break;
            case R.id.but_turn_queding:
                requestQuding();
                break;
            case R.id.ll_turn_bank:
                Intent intent = new Intent(this, ReplaceBankActivity.class);
                // The request code is YULEBAO_JIEBANG, which onActivityResult answers by reloading
                // the card data.
                startActivityForResult(intent, Constants.YULEBAO_JIEBANG);
                break;
            case R.id.ll_turn_phone:
                Intent intent1 = new Intent(this, ReplacePhoneActivity.class);
                intent1.putExtra("yulibao_phone", phone);
                // The current phone is passed along. The request code is YULEBAO_REPLACE_PHONE,
                // which onActivityResult answers by reloading the card data.
                startActivityForResult(intent1, Constants.YULEBAO_REPLACE_PHONE);
                break;

            default:
                break;
        }
    }

    /**
     * 转出确定
     */
    private void requestQuding() {
        LoadDialog.getLoadDialog().zhuanchu(this);
        // The amount is final because the success runnable forwards it to TurnSuccessActivity.
        final String money = et_turn_money.getText().toString().trim();
        String code = et_turn_code.getText().toString().trim();
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        RequestBody formBody = new FormBody.Builder()
                .add("token",token)
                .add("Amount",money)
                .add("AuthCode",code)
                .build();
        Request requestPost = new Request.Builder()
                .url("https://merchant.example/api/mybank/yulibaoransom")
                .post(formBody)
                .build();
        client.newCall(requestPost).enqueue(new Callback(){

            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    //判断网络请求的状态
                    String status = jsonObject.optString("status");
                    // On success, the result screen is opened for a result with YULEBAO_SUCCESS,
                    // so that onActivityResult closes this screen when it returns.
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(TurnBankActivity.this, TurnSuccessActivity.class);
                                intent.putExtra("zhuanchu_success_jine_s", money);
                                intent.putExtra("zhuanchu_success_weihao_s", weihao);
                                intent.putExtra("yulibao_bank", bankname);
                                startActivityForResult(intent, Constants.YULEBAO_SUCCESS);
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });

                    }else{
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(TurnBankActivity.this, msg);
                        LoadDialog.getLoadDialog().removeDialog();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }

        }) ;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the card and phone branches return early when no data intent came back. Otherwise
        // they refetch with requestBank so a changed card or phone is shown.
        if (Constants.YULEBAO_JIEBANG==requestCode) {
            if (data==null) {
                return;
            }
            requestBank();
        }
        if (Constants.YULEBAO_REPLACE_PHONE==requestCode) {
            if (data==null) {
                return;
            }
            requestBank();
        }

        // This branch checks only the request code, so any return from the success screen, by
        // button or back key, sets ZHUANCHU_CHENGGONG for this screen's caller and finishes.
        if( Constants.YULEBAO_SUCCESS == requestCode){
            Intent intent = new Intent();
            intent.putExtra("142d35","555455");
            setResult(Constants.ZHUANCHU_CHENGGONG, intent);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
