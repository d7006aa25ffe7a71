/*
 * Shows one box device's stored settings and lets the user open an edit screen for it. onCreate
 * binds the views and fills them from the PrintEquipmentBean.DataBean passed under
 * "dayin_shebei_xaingqing_s". It also makes the edit button forward that same bean to
 * ModifyEquipmentActivity with request code BOX_XIUGAI. When the edit screen returns an intent,
 * onActivityResult replies to this screen's own caller with result code BOX_XIANGQING and
 * finishes. The activity registers with the app manager on create and is removed on destroy.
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
import com.fenbenor.kongfushanghu.databinding.ActivityBoxDetailsBinding;
import com.fenbenor.kongfushanghu.utils.Constants;

public class BoxDetailsActivity extends BaseActivity<ActivityBoxDetailsBinding> {
    /**
     * Value views for store, cashier, device name, key and five optional parameters, each written
     * once in onCreate.
     */
    private TextView tv_details_mendian, tv_details_shouyin, tv_details_shebei, tv_details_miyao, tv_details_canshu1, tv_details_canshu2, tv_details_canshu3, tv_details_canshu4, tv_details_canshu5;
    private LinearLayout ll_details_canshu2, ll_details_canshu3, ll_details_canshu4, ll_details_canshu5, ll_details_shouyin, ll_details_canshu1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_details);
        // Paired with finishActivity in onDestroy, so the app manager tracks this screen only
        // while it is alive.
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

        setTitle("盒子详情");
        TextView xiugai2 = setXiugai2();
        Intent intent = getIntent();
        // The caller must supply a bean under this key, because every view below is filled from
        // it. The same instance is later forwarded to the edit screen.
        PrintEquipmentBean.DataBean data = (PrintEquipmentBean.DataBean) intent.getSerializableExtra("dayin_shebei_xaingqing_s");
        tv_details_mendian.setText(data.getStore_name());
        tv_details_shebei.setText(data.getPrint_name());
        tv_details_miyao.setText(data.getPrint_key());
        String merchant_name = data.getMerchant_name();
        // The cashier and first-parameter rows are set to GONE when their value is null or empty,
        // so the layout collapses them instead of showing a blank label.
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
        // Rows two to five are only ever switched to VISIBLE and are never hidden here, so an
        // empty value leaves the row as the layout declares it. For example, print_b "58" with
        // print_c "" shows row two and leaves row three untouched.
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
                Intent intent = new Intent(BoxDetailsActivity.this, ModifyEquipmentActivity.class);
                intent.putExtra("dayin_shebei_xaingqing_s",data);
                startActivityForResult(intent,Constants.BOX_XIUGAI);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code from ModifyEquipmentActivity is not checked. Any return carrying an
        // intent counts as an edit, while a return with no intent keeps this screen open.
        if (Constants.BOX_XIUGAI == requestCode) {
            if (null != data) {
                // The incoming intent is reused as the reply, so it still holds the original bean
                // next to the added extra. Callers must test for BOX_XIANGQING rather than
                // RESULT_OK.
                Intent intent2 = getIntent();
                intent2.putExtra("fSdnfs", "fgfDgf5");
                setResult(Constants.BOX_XIANGQING,intent2);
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
