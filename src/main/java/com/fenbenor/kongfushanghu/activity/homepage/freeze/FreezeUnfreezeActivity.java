/*
 * Collects the amount to unfreeze for one order and passes it on to FreezeSureActivity. The frozen
 * total and the order number arrive as the extras "money" and "order". An input filter limits the
 * entry to two decimal places, and a text watcher enables the button only while the box is not
 * empty. On click, the entered amount is checked against the total before the confirm screen opens
 * and this one closes.
 */
package com.fenbenor.kongfushanghu.activity.homepage.freeze;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityFreezeUnfreezeBinding;
import com.fenbenor.kongfushanghu.view.PublicDialog;

public class FreezeUnfreezeActivity extends BaseActivity<ActivityFreezeUnfreezeBinding> implements View.OnClickListener {

    private TextView tv_unfreeze_money;
    private EditText et_unfreeze_money;
    private Button bt_unfreeze_money;
    /**
     * The frozen total as a string. It is shown in the label and parsed as a Double only when the
     * button is clicked.
     */
    private String totalmoney;
    private String order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeze_unfreeze);
        MyApplication.getAppManager().addActivity(this);

        initView();
    }

    private void initView() {
        //设置标题
        setTitle("解冻资金");

        tv_unfreeze_money = findViewById(R.id.tv_unfreeze_money);//目前资金
        et_unfreeze_money = findViewById(R.id.et_unfreeze_money);//输入
        bt_unfreeze_money = findViewById(R.id.bt_unfreeze_money);//按钮

        //接收数据
        Intent intent = getIntent();
        totalmoney = intent.getStringExtra("money");
        order = intent.getStringExtra("order");
        //数据
        tv_unfreeze_money.setText("目前" + totalmoney + "元资金冻结中");
        //过滤输入
        setType(et_unfreeze_money);
        //监听输入框
        et_unfreeze_money.addTextChangedListener(new MyTextWatcher());
        //监听按钮
        bt_unfreeze_money.setOnClickListener(this);
    }

    private void setType(EditText he) {
        he.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A "." typed into an empty box becomes "0.", so the text never starts with a dot.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    // For example, with "12.34" in the box, the part from the dot is ".34", which
                    // has length 3, so the typed input is replaced by "" and refused wherever it
                    // would go. Deletes pass an empty source, so removing characters still works.
                    if (mlength == 3) {
                        return "";
                    }
                }
                // Returning null accepts the typed text unchanged.
                return null;
            }
        }});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_unfreeze_money:
                String shuru_money = et_unfreeze_money.getText().toString().trim();
                //比较大小
                Double money_shuru = Double.valueOf(shuru_money);
                Double money_total = Double.valueOf(totalmoney);
                // Only a larger amount is refused. With a total of "100" and an input of "100",
                // compareTo returns 0, so the full frozen amount can be requested.
                if (money_shuru.compareTo(money_total) > 0) {
                    PublicDialog.getPublicDialog();
                    PublicDialog.showToast(this, "解冻资金范围不能超过冻结资金");
                } else {
                    Intent intent = new Intent(FreezeUnfreezeActivity.this, FreezeSureActivity.class);
                    intent.putExtra("jiedong_money", shuru_money);
                    intent.putExtra("jiedong_digndan", order);
                    startActivity(intent);
                    // Closes this screen so it is not left under the result screen.
                    finish();
                }
                break;
        }
    }

    /**
     * Runs after every text change and keeps the button's background and enabled state in step:
     * freeze_button_background1 with text present, freeze_button_background3 when empty.
     */
    private void judgeButton() {
        String money = et_unfreeze_money.getText().toString().trim();
        if (!TextUtils.isEmpty(money)) {
            bt_unfreeze_money.setBackgroundResource(R.drawable.freeze_button_background1);
            bt_unfreeze_money.setEnabled(true);
        } else {
            bt_unfreeze_money.setBackgroundResource(R.drawable.freeze_button_background3);
            bt_unfreeze_money.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }

    /**
     * 输入框控制类
     */
    class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            judgeButton();
        }
    }
}
