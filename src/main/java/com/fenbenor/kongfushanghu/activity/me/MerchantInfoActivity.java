/*
 * Prefills the store's name, short name, address and phone from the launching Intent, and posts
 * the edited values when the save view is tapped. The store id comes only from the Intent and is
 * shown read-only, but it must be present for saving. On a status-1 reply the screen shows the
 * msg, returns RESULT_OK and closes, so the caller learns of the save from the result code alone.
 */
package com.fenbenor.kongfushanghu.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.databinding.ActivityMerchantInfoBinding;
import com.fenbenor.kongfushanghu.utils.ToastUtil;
import com.fenbenor.kongfushanghu.view.PublicDialog;

import org.json.JSONObject;

/**
 * 商户信息：显示并修改门店的名称、简称、地址和电话；保存成功后返回结果，我的页面据此刷新
 */
public class MerchantInfoActivity extends BaseActivity<ActivityMerchantInfoBinding> {
    /**
     * Filled once in onCreate and read again at save time, so the request carries whatever the
     * user changed.
     */
    private EditText et_info_name, et_info_jiancheng, et_info_address, et_info_phone;
    private String store_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_info);
        MyApplication.getAppManager().addActivity(this);
        setTitle("商户信息");
        et_info_name = findViewById(R.id.et_info_name);
        et_info_jiancheng = findViewById(R.id.et_info_jiancheng);
        et_info_address = findViewById(R.id.et_info_address);
        et_info_phone = findViewById(R.id.et_info_phone);
        Intent intent = getIntent();
        // Null when the extra is absent; requestBaocun then refuses to send.
        store_id = intent.getStringExtra("shanghu_xinxi_id_shang");
        ((TextView) findViewById(R.id.tv_info_id)).setText("门店编号 " + store_id);
        et_info_name.setText(intent.getStringExtra("shanghu_name_shang"));
        et_info_jiancheng.setText(intent.getStringExtra("dianpu_jianchegn_shang"));
        et_info_address.setText(intent.getStringExtra("shanghu_address_shang"));
        et_info_phone.setText(intent.getStringExtra("shanghu_phone_shang"));
        // setBaocun() comes from BaseActivity; only the click behaviour is set here.
        setBaocun().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBaocun();
            }
        });
    }

    /**
     * Checks run in order: a missing store id first, then an empty trimmed name. Only the name is
     * required, so short name, address and phone are sent even when blank.
     */
    private void requestBaocun() {
        String name = et_info_name.getText().toString().trim();
        if (TextUtils.isEmpty(store_id)) {
            ToastUtil.showToast(this, "门店信息未加载");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "请输入门店名称");
            return;
        }
        MeRequest.post(this, BaseUrl.XIUGAI_INFO, new MeRequest.OnReply() {
            @Override
            public void onReply(JSONObject reply) {
                PublicDialog.show2Toast(MerchantInfoActivity.this, reply.optString("msg"));
                // The empty Intent carries no data; success is signalled by the result code only.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }, "store_id", store_id, "store_name", name,
                "store_short_name", et_info_jiancheng.getText().toString().trim(),
                "store_address", et_info_address.getText().toString().trim(),
                "people_phone", et_info_phone.getText().toString().trim());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
