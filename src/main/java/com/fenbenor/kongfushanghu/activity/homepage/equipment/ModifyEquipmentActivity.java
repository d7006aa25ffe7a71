/*
 * Edits one device, passed as the DAYIN_SHEBEI_XIANGQING extra. onCreate fills the form from it
 * and seeds store_id, merchant_id and the two picker positions. The store and cashier rows start
 * pickers for a result, and onActivityResult writes each choice back into those fields and labels.
 * Save and delete both go through request, which appends the token and the device id and, on
 * status "1", finishes with RESULT_OK. The click handlers read these fields when they fire.
 */
package com.fenbenor.kongfushanghu.activity.homepage.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.bean.PrintEquipmentBean;
import com.fenbenor.kongfushanghu.databinding.ActivityModifyEquipmentBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 修改设备（打印设备和扫码盒子共用）：名称、门店 (SelectStoresActivity)、收银员 (SelectCashierActivity)，
 * 也可以删除。保存或删除成功后带着 intent 结束，详情页收到后也结束。
 */
public class ModifyEquipmentActivity extends BaseActivity<ActivityModifyEquipmentBinding> {
    private EditText ed_modify_name;
    private TextView tv_modify_miyao, tv_modify_mendian, tv_modify_shouyin;
    private LinearLayout ll_modify_mendian, ll_modify_shouyin;
    private Button but_modify_delete;
    /**
     * Required extra: the form, the id sent by request, and the initial store and cashier all come
     * from it.
     */
    private PrintEquipmentBean.DataBean data;
    /**
     * The values sent on save. They start from the device and change only through
     * onActivityResult.
     */
    private String store_id, merchant_id;
    /** 选择页上次选中的行，"-1" 为收银员 "无"，"" 为没选过 */
    private String store_position = "", shouyin_position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_equipment);
        MyApplication.getAppManager().addActivity(this);
        ed_modify_name = findViewById(R.id.ed_modify_name);
        tv_modify_miyao = findViewById(R.id.tv_modify_miyao);
        tv_modify_mendian = findViewById(R.id.tv_modify_mendian);
        tv_modify_shouyin = findViewById(R.id.tv_modify_shouyin);
        ll_modify_mendian = findViewById(R.id.ll_modify_mendian);
        ll_modify_shouyin = findViewById(R.id.ll_modify_shouyin);
        but_modify_delete = findViewById(R.id.but_modify_delete);

        setTitle("修改设备");
        data = (PrintEquipmentBean.DataBean) getIntent().getSerializableExtra(Constants.DAYIN_SHEBEI_XIANGQING);
        ed_modify_name.setText(data.getPrint_name());
        tv_modify_miyao.setText(data.getPrint_key());
        tv_modify_mendian.setText(data.getStore_name());
        store_id = data.getStore_id();
        merchant_id = data.getMerchant_id();
        // With no cashier name, the label and the position both start as none; a named cashier
        // starts as not yet picked.
        if (TextUtils.isEmpty(data.getMerchant_name())) {
            tv_modify_shouyin.setText("无");
            shouyin_position = "-1";
        } else {
            tv_modify_shouyin.setText(data.getMerchant_name());
            shouyin_position = "";
        }

        ll_modify_mendian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ModifyEquipmentActivity.this, SelectStoresActivity.class);
                // The last picked store row goes to the picker; it stays empty until a store has
                // been picked here.
                intent.putExtra(Constants.SHEBEI_MENDIAN_POSITION, store_position);
                startActivityForResult(intent, Constants.SHEBEI_MENDIAN);
            }
        });
        ll_modify_shouyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ModifyEquipmentActivity.this, SelectCashierActivity.class);
                // The cashier picker receives the last cashier position and the current store_id,
                // which the store picker may already have changed.
                intent.putExtra(Constants.SHEBEI_SHOUYIN_POSITION, shouyin_position);
                intent.putExtra(Constants.SHEBEI_SHOUYIN_STORE_ID, store_id);
                startActivityForResult(intent, Constants.SHEBEI_SHOUYIN);
            }
        });
        setBaocun().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save sends the trimmed name and the current store and cashier ids; request adds
                // the token and the device id.
                request(BaseUrl.ADD_SHEBEI, new FormBody.Builder()
                        .add("print_name", ed_modify_name.getText().toString().trim())
                        .add("store_id", store_id)
                        .add("merchant_id", merchant_id));
            }
        });
        but_modify_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete sends no fields of its own; the device id and the token added by request
                // identify the device.
                request(BaseUrl.SHEBEI_DELETE, new FormBody.Builder());
            }
        });
    }

    /**
     * 保存 (/api/device/print/add，带 id 即修改) 或删除 (/api/device/print/del)
     */
    private void request(String url, FormBody.Builder form) {
        // The loading dialog shown here is dismissed first thing in both callbacks.
        LoadDialog.getLoadDialog().baocun(this);
        RequestBody requestBody = form
                .add("token", MyApplication.sp.getString(Constants.TOKEN, ""))
                .add("id", data.getId())
                .build();
        Request requestPost = new Request.Builder().url(url).post(requestBody).build();
        new OkHttpClient().newCall(requestPost).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(ModifyEquipmentActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoadDialog.getLoadDialog().removeDialog();
                try {
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.optString("status").equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PublicDialog.show2Toast(ModifyEquipmentActivity.this, jsonObject.optString("msg"));
                                // On success the launching intent is returned unchanged as the
                                // result, and finish closes the page.
                                setResult(RESULT_OK, getIntent());
                                finish();
                            }
                        });
                    } else {
                        // Any other status shows the server's msg and leaves the page open for
                        // another try.
                        PublicDialog.showToast(ModifyEquipmentActivity.this, jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A picker closed without a result intent changes nothing.
        if (intent == null) {
            return;
        }
        // 两个选择页都以 5656 结束，所以按请求码区分
        if (requestCode == Constants.SHEBEI_MENDIAN) {
            String id = intent.getStringExtra(Constants.SHEBEI_MENDIAN_ID);
            // Picking the same store again keeps the cashier. A different store resets merchant_id
            // to "000", the position to "-1" and the label to 无 before store_id is replaced.
            // Example: with store A and cashier C, picking store B means the next save sends B
            // with "000".
            if (!id.equals(store_id)) {
                // 收银员属于门店，换了门店就清掉
                merchant_id = "000";
                shouyin_position = "-1";
                tv_modify_shouyin.setText("无");
            }
            store_id = id;
            // The returned row is remembered for the next time the store picker opens.
            store_position = intent.getStringExtra(Constants.SHEBEI_MENDIAN_POSITION_N);
            tv_modify_mendian.setText(intent.getStringExtra(Constants.SHEBEI_MENDIAN_NAME));
        } else if (requestCode == Constants.SHEBEI_SHOUYIN) {
            // The cashier picker returns an id, a row and a name, which replace the current choice
            // whatever the store.
            merchant_id = intent.getStringExtra(Constants.SHEBEI_SHOUYIN_ID);
            shouyin_position = intent.getStringExtra(Constants.SHEBEI_SHOUYIN_POSITION_N);
            tv_modify_shouyin.setText(intent.getStringExtra(Constants.SHEBEI_SHOUYIN_NAME));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the AppManager stack on destroy.
        MyApplication.getAppManager().finishActivity(this);
    }
}
