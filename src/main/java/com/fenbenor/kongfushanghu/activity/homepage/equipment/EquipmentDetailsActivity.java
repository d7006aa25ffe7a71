/*
 * Shows one device's stored settings and offers an edit action. onCreate binds the views and fills
 * them from the PrintEquipmentBean.DataBean passed under "dayin_shebei_xaingqing_s". The edit
 * button forwards that bean to ModifyEquipmentActivity with request code SHEBEI_XIUGAI. Any intent
 * returned from that screen makes onActivityResult answer this screen's caller with result code
 * SHEBEI_XIANGQING and close. Registration with the app manager in onCreate is undone in
 * onDestroy.
 */
package com.fenbenor.kongfushanghu.activity.homepage.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.PrintEquipmentBean;
import com.fenbenor.kongfushanghu.databinding.ActivityEquipmentDetailsBinding;
import com.fenbenor.kongfushanghu.utils.Constants;

public class EquipmentDetailsActivity extends BaseActivity<ActivityEquipmentDetailsBinding> {

    /**
     * Value views for store, cashier, device name, key and five optional parameters, each written
     * once in onCreate.
     */
    private TextView tv_details_mendian, tv_details_shouyin, tv_details_shebei, tv_details_miyao, tv_details_canshu1, tv_details_canshu2, tv_details_canshu3, tv_details_canshu4, tv_details_canshu5;
    /**
     * Row wrappers whose visibility onCreate sets from whether the matching value is empty.
     */
    private LinearLayout ll_details_canshu2, ll_details_canshu3, ll_details_canshu4, ll_details_canshu5, ll_details_shouyin, ll_details_canshu1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_details);
        // Paired with finishActivity in onDestroy, so the app manager lists this screen only while
        // it exists.
        MyApplication.getAppManager().addActivity(this);

        tv_details_mendian = findViewById(R.id.tv_details_mendian);
        tv_details_shouyin = findViewById(R.id.tv_details_shouyin);
        tv_details_shebei = findViewById(R.id.tv_details_shebei);
        tv_details_miyao = findViewById(R.id.tv_details_miyao);
        tv_details_canshu1 = findViewById(R.id.tv_details_canshu1);
        tv_details_canshu2 = findViewById(R.id.tv_details_canshu2);
        tv_details_canshu3 = findViewById(R.id.tv_details_canshu3);
        tv_details_canshu4 = findViewById(R.id.tv_details_canshu4);
        tv_details_canshu5 = findViewById(R.id.tv_details_canshu5);
        ll_details_canshu2 = findViewById(R.id.ll_details_canshu2);
        ll_details_canshu3 = findViewById(R.id.ll_details_canshu3);
        ll_details_canshu4 = findViewById(R.id.ll_details_canshu4);
        ll_details_canshu5 = findViewById(R.id.ll_details_canshu5);
        ll_details_shouyin = findViewById(R.id.ll_details_shouyin);
        ll_details_canshu1 = findViewById(R.id.ll_details_canshu1);


        setTitle("设备详情");
        TextView xiugai2 = setXiugai2();
        Intent intent = getIntent();
        // A bean must be present under this key, because all fields below are read from it. The
        // same object is later passed unchanged to the edit screen.
        PrintEquipmentBean.DataBean data = (PrintEquipmentBean.DataBean) intent.getSerializableExtra("dayin_shebei_xaingqing_s");
        tv_details_mendian.setText(data.getStore_name());
        tv_details_shebei.setText(data.getPrint_name());
        tv_details_miyao.setText(data.getPrint_key());
        String merchant_name = data.getMerchant_name();
        // The cashier and first-parameter rows are hidden with GONE when their value is null or
        // "", removing the empty row from the layout.
        if (!TextUtils.isEmpty(merchant_name)) {
            tv_details_shouyin.setText(merchant_name);
        } else {
            ll_details_shouyin.setVisibility(View.GONE);
        }
        String print_a = data.getPrint_a();
        if (!TextUtils.isEmpty(print_a)) {
            tv_details_canshu1.setText(print_a);
        } else {
            ll_details_canshu1.setVisibility(View.GONE);
        }
        String print_b = data.getPrint_b();
        // Rows two to five only switch to VISIBLE and are never hidden here, so an empty value
        // leaves them in their layout state. For example, print_d "80" with print_e null shows row
        // four and leaves row five as declared.
        if (!TextUtils.isEmpty(print_b)) {
            tv_details_canshu2.setText(print_b);
            ll_details_canshu2.setVisibility(View.VISIBLE);
        }
        String print_c = data.getPrint_c();
        if (!TextUtils.isEmpty(print_c)) {
            tv_details_canshu3.setText(print_c);
            ll_details_canshu3.setVisibility(View.VISIBLE);
        }
        String print_d = data.getPrint_d();
        if (!TextUtils.isEmpty(print_d)) {
            tv_details_canshu4.setText(print_d);
            ll_details_canshu4.setVisibility(View.VISIBLE);
        }
        String print_e = data.getPrint_e();
        if (!TextUtils.isEmpty(print_e)) {
            tv_details_canshu5.setText(print_e);
            ll_details_canshu5.setVisibility(View.VISIBLE);
        }
        xiugai2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EquipmentDetailsActivity.this, ModifyEquipmentActivity.class);
                intent.putExtra("dayin_shebei_xaingqing_s",data);
                startActivityForResult(intent,Constants.SHEBEI_XIUGAI);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit request is handled, and its result code is ignored. Any returned intent is
        // taken as a finished edit, while a return with no intent leaves this screen open.
        if (Constants.SHEBEI_XIUGAI == requestCode) {
            if (null != data) {
                // The reply reuses this screen's own incoming intent, so it still carries the
                // original bean plus the added extra. The caller must match SHEBEI_XIANGQING, not
                // RESULT_OK.
                Intent intent2 = getIntent();
                intent2.putExtra("fSdnfs", "fgfDgf5");
                setResult(Constants.SHEBEI_XIANGQING,intent2);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
