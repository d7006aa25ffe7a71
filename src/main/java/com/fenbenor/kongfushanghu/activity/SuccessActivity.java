/*
 * Confirms a received payment by showing the amount from the SUCCESS_MONEY extra with 元 appended,
 * under the 收款成功 title.
 */
package com.fenbenor.kongfushanghu.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivitySuccessBinding;
import com.fenbenor.kongfushanghu.utils.Constants;

/**
 * 扫码收款成功：显示收到的金额
 */
public class SuccessActivity extends BaseActivity<ActivitySuccessBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        // Every page joins the AppManager stack here and leaves it in onDestroy.
        MyApplication.getAppManager().addActivity(this);
        setTitle("收款成功");
        TextView tv_success_money = findViewById(R.id.tv_success_money);
        // The extra is shown as passed; no number formatting is applied.
        tv_success_money.setText(getIntent().getStringExtra(Constants.SUCCESS_MONEY) + "元");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
