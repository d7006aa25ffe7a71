/*
 * Shows the result of a transfer-out, using the amount, bank name and card tail that
 * TurnBankActivity passes as extras. The done button and the hardware back key both set result
 * code YULEBAO_SUCCESS and finish. TurnBankActivity answers that return by finishing itself as
 * well, so leaving this screen also leaves the transfer form.
 */
package com.fenbenor.kongfushanghu.activity.homepage.yulibao;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseWhiteActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityTurnSuccessBinding;
import com.fenbenor.kongfushanghu.utils.Constants;

/**
 * 转出成功
 */
public class TurnSuccessActivity extends BaseWhiteActivity<ActivityTurnSuccessBinding> {

    private TextView tv_succ_money,tv_succ_bank,tv_succ_bankID;
    private Button but_wancheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_success);
        MyApplication.getAppManager().addActivity(this);

        setTitleWhite("结果详情");
        //隐藏返回按钮
        setHide();
        tv_succ_money = findViewById(R.id.tv_succ_money);
        tv_succ_bank = findViewById(R.id.tv_succ_bank);
        tv_succ_bankID = findViewById(R.id.tv_succ_bankID);
        but_wancheng = findViewById(R.id.but_wancheng);

        Intent intent = getIntent();
        // The extras are read as Serializable and cast to String. The keys match the putExtra
        // calls in TurnBankActivity's success runnable.
        String zhuanchu_success_jine_s = (String) intent.getSerializableExtra("zhuanchu_success_jine_s");
        String zhuanchu_success_weihao_s = (String) intent.getSerializableExtra("zhuanchu_success_weihao_s");
        String yulibao_bank = (String) intent.getSerializableExtra("yulibao_bank");

        tv_succ_money.setText(zhuanchu_success_jine_s);
        tv_succ_bank.setText(yulibao_bank);
        // The field receives only the card tail, which TurnBankActivity cut down to three
        // characters.
        tv_succ_bankID.setText(zhuanchu_success_weihao_s);

        //确认按钮
        but_wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("142s5","5d5455");
                // The result extra is not read by TurnBankActivity, which reacts to the request
                // code alone.
                setResult(Constants.YULEBAO_SUCCESS, intent);
                finish();
            }
        });
    }

    //返回键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key repeats the done button's result and finish and returns true, so the
        // default back handling never runs. Every other key is passed to the superclass.
        boolean handled;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                Intent intent = new Intent();
                intent.putExtra("142s5","5d5455");
                setResult(Constants.YULEBAO_SUCCESS, intent);
                finish();
                handled = true;
            }
            break;
            default:
                handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
