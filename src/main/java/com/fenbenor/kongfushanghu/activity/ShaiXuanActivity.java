/*
 * Filter screen for the reconciliation list. It shows the current store and cashier from the
 * static Constants fields and opens SelectMendianActivity or SelectCasherActivity to change them.
 * It refreshes the labels when those screens return. On confirm it sends the cashier choice back
 * to its caller with result DUIZHANG_SHAIXUAN. The store choice travels only through Constants,
 * not in the result intent.
 */
package com.fenbenor.kongfushanghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityShaiXuanBinding;
import com.fenbenor.kongfushanghu.utils.Constants;

public class ShaiXuanActivity extends BaseActivity<ActivityShaiXuanBinding> {

    private LinearLayout ll_shai_shouyin;
    private TextView tv_shai_shouyin;
    private TextView tv_shai_mendian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shai_xuan);
        MyApplication.getAppManager().addActivity(this);
        ll_shai_shouyin = findViewById(R.id.ll_shai_shouyin);
        tv_shai_shouyin = findViewById(R.id.tv_shai_shouyin);
        tv_shai_mendian = findViewById(R.id.tv_shai_mendian);
        // TextUtils.isEmpty covers both null and "", so a store name that was never set shows
        // "全部门店".
        tv_shai_mendian.setText(TextUtils.isEmpty(Constants.DUIZHANG_MENDIAN) ? "全部门店" : Constants.DUIZHANG_MENDIAN);
        findViewById(R.id.ll_shai_mendian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code matches the result code that SelectMendianActivity sets, which
                // onActivityResult checks.
                startActivityForResult(new Intent(ShaiXuanActivity.this, SelectMendianActivity.class), Constants.SHAIXUAN_MENDIAN);
            }
        });

        setTitle("筛选");

        // A cashier name that is null or empty falls back to "全部".
        if (TextUtils.isEmpty(Constants.DUIZHANG_SHOUYINYUAN)) {
            tv_shai_shouyin.setText("全部");
        } else {
            tv_shai_shouyin.setText(Constants.DUIZHANG_SHOUYINYUAN);
        }


        TextView queding = setQueding();
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launching intent is reused as the result carrier.
                Intent intent = getIntent();
                // "quanbu" while the "全部" row (-1) is chosen; otherwise the cashier id as a string.
                intent.putExtra("shouyinyuan_dui_s", Constants.DUIZHANG_SHOUYINYUAN_ID == -1 ? "quanbu" : Constants.XUANZHONG_SHOUYIN_ID + "");
                // Traced: a row with merchant id 15 gives "15" for both extras; "全部" gives
                // "quanbu" and "0".
                intent.putExtra("shouyinyuan_xuan_s", Constants.XUANZHONG_SHOUYIN_ID + "");
                setResult(Constants.DUIZHANG_SHAIXUAN, intent);
                finish();
            }
        });


        ll_shai_shouyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShaiXuanActivity.this, SelectCasherActivity.class);
                startActivityForResult(intent, Constants.SHAIXUAN_SHOUYINYUAN);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Both select screens return a non-null intent on a choice,
        // while leaving with the back button gives null data, so the labels stay unchanged.
        if (requestCode == Constants.SHAIXUAN_SHOUYINYUAN) {
            if (data != null) {
                tv_shai_shouyin.setText(Constants.DUIZHANG_SHOUYINYUAN);
            }
        }
        if (requestCode == Constants.SHAIXUAN_MENDIAN && data != null) {
            tv_shai_mendian.setText(Constants.DUIZHANG_MENDIAN);
        }

    }

    @Override
    protected void onDestroy() {
        MyApplication.getAppManager().finishActivity(this);
        super.onDestroy();
    }
}
