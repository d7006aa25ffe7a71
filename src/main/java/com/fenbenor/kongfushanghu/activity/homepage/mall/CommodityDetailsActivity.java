/*
 * Shows one commodity whose id comes from the launching intent, lets the user choose a quantity
 * and see the server-priced amounts, and passes the order to the QR code screen. onCreate binds
 * the views, reads the stored token, then starts two independent POSTs: one for the details, which
 * fill the header and set sum as the stock limit, and one for settlement, which fills the three
 * amount fields for the current acount. The quantity buttons keep acount between 1 and sum and
 * request settlement again after each change. OkHttp delivers every response on a background
 * thread, and the success paths move their view updates onto the UI thread. A delete, or a return
 * from the edit screen, sets a SHOP_DELETE result so the calling screen can refresh.
 */
package com.fenbenor.kongfushanghu.activity.homepage.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.MallDetailsBean;
import com.fenbenor.kongfushanghu.bean.ShopMoneyBean;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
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
 * 商品的详情
 **/
public class CommodityDetailsActivity extends Activity implements View.OnClickListener {

    /**
     * Commodity id read from the "shop_xiangqing" extra and sent with the details, settlement and
     * delete requests.
     */
    private String shop_id;
    /**
     * First entry of the details response's data list. It stays null until the details request
     * succeeds, and it is what the edit button hands to the modify screen.
     */
    private MallDetailsBean.DataBean dataBean;

    private ImageView iv_com_back;//返回
    private TextView tv_com_maifu;//买付金额
    private TextView tv_com_daofu;//到付金额
    private TextView tv_com_shouxu;//手续费
    private ImageView iv_com_xiugai;//修改
    private ImageView iv_com_delete;//删除
    private ImageView iv_com_icon;//商品的图片
    private TextView tv_com_title;//商品的标题
    private TextView tv_com_money;//商品的金额
    private TextView tv_com_yishou;//已售数量
    private TextView tv_com_kucun;//库存数量
    private TextView tv_com_bianhao;//商品编号
    private TextView tv_com_shuoming;//商品说明
    private EditText et_com_name;//用户名称
    private EditText et_com_phone;//电话号码
    private EditText et_com_beizhu;//备注
    private Button btn_code;//生成二维码
    private ImageView iv_com_jianshao;//点击减少
    private TextView tv_com_number;//显示的数量
    private ImageView iv_com_zengjia;//点击增加
    /**
     * Read from shared preferences under "token_shang". It is an empty string when nothing is
     * stored there.
     */
    private String token;
    /**
     * Stock count from the details response, used as the upper bound for acount. It is 0 until the
     * details arrive, so until then the increase button only shows the out-of-stock toast.
     */
    private int sum;
    /**
     * Quantity sent as "count" to settlement and passed on to the QR screen. It starts at 1 and
     * the decrease button never takes it below 1.
     */
    private int acount = 1;//数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_commodity_details);
        //隐藏软件盘
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //添加
        MyApplication.getAppManager().addActivity(this);
        // Views must be bound before the requests below start, because their callbacks write into
        // these fields.
        initview();
        token = MyApplication.sp.getString("token_shang", "");
        //获取商品的id
        shop_id = (String) getIntent().getSerializableExtra("shop_xiangqing");
        // Both requests run at once with no order between their responses. Settlement is priced
        // for the initial quantity of 1.
        requestData();
        requestMoney();

    }

    /**
     * 获取商品的详情
     */
    private void requestData() {
        //显示dialog
        LoadDialog.getLoadDialog().loadDialog(this);
        // A new client is built for each call, so no connection pool or settings are shared
        // between requests.
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("shop_id", shop_id)
                .build();
        Request requestPost = new Request.Builder()
                .url("https://api.example/api/shop/shops_info")
                .post(requestBody)
                .build();
        // The callback runs on an OkHttp worker thread, which is why the success branch wraps its
        // view work in runOnUiThread.
        httpClient.newCall(requestPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The loading dialog is removed on every exit path: failure, a non-"1" status, an
                // exception, and success.
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(CommodityDetailsActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    // Only the string "1" counts as success. A missing status yields "" from
                    // optString and takes the msg branch.
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        MallDetailsBean mallDetailsBean = gson.fromJson(jsonObject.toString(), MallDetailsBean.class);
                        // An empty data list throws here, and the catch below removes the dialog,
                        // so the screen stays unfilled.
                        dataBean = mallDetailsBean.getData().get(0);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The stock limit is updated on the UI thread, where onClick also
                                // reads it.
                                sum = dataBean.getSum();
                                // A screen destroyed meanwhile (left or rotated) takes no image load.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) {
                                    Glide.with(CommodityDetailsActivity.this).load(dataBean.getShop_logo()).into(iv_com_icon);//商品图
                                }
                                tv_com_title.setText(dataBean.getShop_name());//商品的名字
                                tv_com_money.setText("￥" + dataBean.getShop_price());//商品的价格
                                // Concatenating with "" turns the numbers into text, so setText
                                // does not treat them as resource ids.
                                tv_com_yishou.setText("" + dataBean.getOut_sum());//已售数量
                                tv_com_kucun.setText("" + dataBean.getSum());//库存数量
                                tv_com_bianhao.setText(dataBean.getShop_id());//商品编号
                                tv_com_shuoming.setText(dataBean.getShop_desc());//商品说明
                                //移除dialog
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else {
                        final String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(CommodityDetailsActivity.this, msg);
                        //移除dialog
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //移除dialog
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }

    /**
     * 获取商品的金额
     */
    private void requestMoney() {
        // Unlike the details request, this one shows no loading dialog. It runs again after every
        // quantity change.
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("shop_id", shop_id)
                .add("count", "" + acount)
                .build();
        Request requestPost = new Request.Builder()
                .url("https://api.example/api/shop/settlement")
                .post(requestBody)
                .build();
        httpClient.newCall(requestPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PublicDialog.showToast(CommodityDetailsActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        ShopMoneyBean moneyBean = gson.fromJson(jsonObject.toString(), ShopMoneyBean.class);
                        // Declared final so the Runnable below can capture it.
                        final ShopMoneyBean.DataBean data = moneyBean.getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Purchase amount, received amount and fee are shown exactly as
                                // the server returned them, with no local arithmetic.
                                tv_com_maifu.setText("" + data.getOrder_amount());
                                tv_com_daofu.setText("" + data.getGet_amount());
                                tv_com_shouxu.setText("" + data.getRate_amount());
                            }
                        });
                    } else {
                        final String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(CommodityDetailsActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化布局
     */
    private void initview() {
        iv_com_back = findViewById(R.id.iv_com_back);
        tv_com_maifu = findViewById(R.id.tv_com_maifu);
        tv_com_daofu = findViewById(R.id.tv_com_daofu);
        tv_com_shouxu = findViewById(R.id.tv_com_shouxu);
        iv_com_xiugai = findViewById(R.id.iv_com_xiugai);
        iv_com_delete = findViewById(R.id.iv_com_delete);
        iv_com_icon = findViewById(R.id.iv_com_icon);
        tv_com_title = findViewById(R.id.tv_com_title);
        tv_com_money = findViewById(R.id.tv_com_money);
        tv_com_yishou = findViewById(R.id.tv_com_yishou);
        tv_com_kucun = findViewById(R.id.tv_com_kucun);
        tv_com_bianhao = findViewById(R.id.tv_com_bianhao);
        tv_com_shuoming = findViewById(R.id.tv_com_shuoming);
        et_com_name = findViewById(R.id.et_com_name);
        et_com_phone = findViewById(R.id.et_com_phone);
        et_com_beizhu = findViewById(R.id.et_com_beizhu);
        btn_code = findViewById(R.id.btn_code);
        tv_com_number = findViewById(R.id.tv_com_number);
        iv_com_jianshao = findViewById(R.id.iv_com_jianshao);
        iv_com_zengjia = findViewById(R.id.iv_com_zengjia);



        // Both required fields share the same check, so typing in either one re-evaluates the
        // button.
        et_com_name.addTextChangedListener(new MyTextWatcher());
        et_com_phone.addTextChangedListener(new MyTextWatcher());
        //点击事件
        iv_com_back.setOnClickListener(this);
        iv_com_xiugai.setOnClickListener(this);
        iv_com_delete.setOnClickListener(this);
        iv_com_jianshao.setOnClickListener(this);
        iv_com_zengjia.setOnClickListener(this);
        btn_code.setOnClickListener(this);
    }

    /**
     * Only afterTextChanged acts. It runs judgeButton once the edit has been applied to the field.
     */
    class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            judgeButton();
        }
    }

    /**
     * 判断生成二维码按钮是否可以点击
     */
    private void judgeButton() {
        // Trimming makes whitespace-only input count as empty. This check runs only on text
        // changes, so the button's starting state comes from the layout.
        String name = et_com_name.getText().toString().trim();
        String phone = et_com_phone.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
            // The colour and the enabled flag change together, so the button's look always matches
            // whether it can be clicked.
            btn_code.setBackgroundColor(getResources().getColor(R.color.code_show));
            btn_code.setEnabled(true);
        } else {
            btn_code.setBackgroundColor(getResources().getColor(R.color.code_hide));
            btn_code.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_com_back://返回
                finish();
                break;
            case R.id.iv_com_xiugai://修改
                // The request code brings the result back to onActivityResult, which reloads the
                // details.
                Intent intent = new Intent(this, ModifyCommodityActivity.class);
                intent.putExtra("shop_xiugai", dataBean);
                startActivityForResult(intent, Constants.XIUGAI_SHOP);
                break;
            case R.id.iv_com_delete://删除
                deleteData();
                break;
            case R.id.iv_com_jianshao://点击减少
                // The quantity bottoms out at 1. For example, from 2 one tap gives 1 and a
                // settlement request, and the next tap only shows the toast.
                if (acount == 1) {
                    ToastUtil.showToast(this, "亲，不能再少了哦");
                } else {
                    acount--;
                    tv_com_number.setText("" + acount);
                    requestMoney();
                }

                break;
            case R.id.iv_com_zengjia://点击增加
                // The quantity is capped by the loaded stock. With sum 3, taps take acount 1→2→3,
                // and the fourth tap fails 3<3 and shows the toast.
                if (acount < sum) {
                    acount++;
                    tv_com_number.setText("" + acount);
                    requestMoney();
                }else {
                    ToastUtil.showToast(this,"亲，库存不够了哦");
                }

                break;
            case R.id.btn_code://生成二维码
                // Every extra is sent as a string, including the quantity. The button is enabled
                // only when name and phone are non-empty, and the remark may be empty.
                Intent intent1 = new Intent(this, ReceivavlesCodeActivity.class);
                intent1.putExtra("shop_id", shop_id);
                intent1.putExtra("acount",""+acount);
                intent1.putExtra("buy_user", et_com_name.getText().toString().trim());
                intent1.putExtra("buy_phone", et_com_phone.getText().toString().trim());
                intent1.putExtra("remark", et_com_beizhu.getText().toString().trim());
                startActivity(intent1);
                break;
        }
    }

    /**
     * 删除数据
     */
    private void deleteData() {
        // Shows the delete-style loading dialog, which every branch of the callback removes.
        LoadDialog.getLoadDialog().shanchu(this);
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("type", "del")
                .add("shop_id", shop_id)
                .build();
        Request requestPost = new Request.Builder()
                .url("https://api.example/api/shop/add")
                .post(requestBody)
                .build();
        httpClient.newCall(requestPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(CommodityDetailsActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.putExtra("boolean_xiugai", true);
                                // Sets the result for the calling screen but does not finish this
                                // activity. Leaving the screen is left to whatever follows the
                                // success toast.
                                setResult(Constants.SHOP_DELETE, intent);
                                //移除dialog
                                LoadDialog.getLoadDialog().removeDialog();
                                PublicDialog.getPublicDialog();
                                PublicDialog.show3Toast(CommodityDetailsActivity.this, "删除成功");
                            }
                        });
                    } else {
                        final String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(CommodityDetailsActivity.this, msg);
                        //移除dialog
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //移除dialog
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }

    /**
     * Any return from the edit screen that carries data counts as a change. The resultCode is not
     * checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Constants.XIUGAI_SHOP == requestCode && data != null) {
            Intent intent = new Intent();
            intent.putExtra("boolean_xiugai", true);
            // Reuses the delete result code and flag, so the caller refreshes after an edit the
            // same way it does after a delete.
            setResult(Constants.SHOP_DELETE, intent);
            // Only the details are reloaded, which updates the header and sum. The quantity and
            // the three amounts are left as they were.
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this screen from the application's activity manager, balancing the addActivity
        // call in onCreate.
        super.onDestroy();
        //销毁
        MyApplication.getAppManager().finishActivity(this);
    }
}
