/*
 * Shows the account balance, opens the income detail list, and hosts the day's settlement list in
 * a fragment. The balance is fetched with a token-only request each time the activity is created,
 * and shown as the server's string.
 */
package com.fenbenor.kongfushanghu.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.databinding.ActivityWithdrawalsBinding;
import com.fenbenor.kongfushanghu.fragment.fragment.SettlementTodayFragment;

import org.json.JSONObject;

/**
 * 我的钱包：账户余额、收入明细的入口和今日的结算记录
 */
public class MyWalletActivity extends BaseActivity<ActivityWithdrawalsBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        MyApplication.getAppManager().addActivity(this);
        setTitle("我的钱包");
        final TextView tv_wallet_money = findViewById(R.id.tv_wallet_money);
        findViewById(R.id.ll_wallet_mingxi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyWalletActivity.this, IncomeDetailedActivity.class));
            }
        });
        // On recreation the FragmentManager restores the fragment itself; adding it again would
        // stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_wallet_jiesuan, new SettlementTodayFragment())
                    .commit();
        }
        // No extra fields are sent, so the token alone selects the account. The money value is
        // shown exactly as returned, without formatting.
        MeRequest.post(this, BaseUrl.ZHANGHU_YUE, new MeRequest.OnReply() {
            @Override
            public void onReply(JSONObject reply) {
                tv_wallet_money.setText(reply.optString("money"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
