/*
 * Toggles payment voice announcements and logs the user out. The switch shows the inverse of the
 * stored BOBAO_SHEZHI flag, which defaults to false, so a fresh install shows the switch on.
 */
package com.fenbenor.kongfushanghu.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.activity.LoginActivity;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivitySettingBinding;
import com.fenbenor.kongfushanghu.utils.Constants;

/**
 * 设置：收款语音播报的开关 (bobao_shezhi_s 为 true 时不播报)，退出登录
 */
public class SettingActivity extends BaseActivity<ActivitySettingBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        MyApplication.getAppManager().addActivity(this);
        setTitle("设置");
        Switch sw_setting_bobao = findViewById(R.id.sw_setting_bobao);
        sw_setting_bobao.setChecked(!MyApplication.sp.getBoolean(Constants.BOBAO_SHEZHI, false));
        sw_setting_bobao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The value is stored inverted: turning the switch on writes false, and turning it
                // off writes true. commit writes synchronously, so the value is saved before the
                // user leaves.
                MyApplication.sp.edit().putBoolean(Constants.BOBAO_SHEZHI, !isChecked).commit();
            }
        });
        findViewById(R.id.but_setting_tuichu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the stored token is what logs the user out; later requests read no
                // saved token.
                MyApplication.sp.edit().remove(Constants.TOKEN).commit();
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the task, so pressing back on the
                // login screen cannot return to a signed-in screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
