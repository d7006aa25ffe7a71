/*
 * Shows one transfer-out record, with its time and amount taken from intent extras. Every dash in
 * the time becomes a dot, and zhuanhuan turns the amount string into a decimal by dividing it by
 * 100.
 */
package com.fenbenor.kongfushanghu.activity.homepage.yulibao;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseWhiteActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityTurnoutDetailsBinding;

/**
 * 转出详情
 */
public class TurnoutDetailsActivity extends BaseWhiteActivity<ActivityTurnoutDetailsBinding> {

    private TextView tv_turn_time;
    private TextView tv_turn_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turnout_details);
        MyApplication.getAppManager().addActivity(this);

        setTitleWhite("转出详情");
        tv_turn_time = findViewById(R.id.tv_turn_time);
        tv_turn_money = findViewById(R.id.tv_turn_money);

        Intent intent = getIntent();
        String yulibao_time = (String) intent.getSerializableExtra("yulibao_time");
        String yulibao_amount = (String) intent.getSerializableExtra("yulibao_amount");

        //处理时间格式
        tv_turn_time.setText(yulibao_time.replace("-", "."));
        tv_turn_money.setText(zhuanhuan(yulibao_amount));
    }

    //处理金额的方法
    private String zhuanhuan(String json) {
        // "12345" gives 123.45, and "100" gives "1.0", because the result goes through
        // double-to-string conversion. A non-numeric string makes parseDouble throw
        // NumberFormatException.
        double v = Double.parseDouble(json) / 100;
        return "" + v;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
