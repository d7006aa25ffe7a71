/*
 * Amount keypad built in code: twelve buttons in four rows of three, each tagged with its key
 * text. Each press edits the shared sumtext, saves it as "amount" in MyApplication.sp and shows it
 * in tv_show, or "0.00" when the amount is empty.
 */
package com.fenbenor.kongfushanghu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;

/**
 * 收款键盘：数字、小数点和删除键拼出金额 sumtext，写入 MyApplication.sp 的 amount，并显示在 tv_show
 */
public class Calculater extends LinearLayout implements View.OnClickListener {
    /**
     * Static, so the typed amount outlives this view and is shared by every keypad until something
     * clears it.
     */
    public static StringBuilder sumtext = new StringBuilder();
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "删除"};
    private static final int MAX_INTEGER = 8;   //整数部分最多8位

    public Calculater(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < KEYS.length; i += 3) {
            LinearLayout row = new LinearLayout(context);
            for (int j = i; j < i + 3; j++) {
                Button key = new Button(context);
                key.setText(KEYS[j]);
                key.setTag(KEYS[j]);
                key.setOnClickListener(this);
                // Zero width with weight 1 gives three equal columns; the rows below use the same
                // trick for equal heights.
                row.addView(key, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    public void onClick(View v) {
        String key = (String) v.getTag();
        int point = sumtext.indexOf(".");
        if (key.equals("删除")) {
            if (sumtext.length() > 0) {
                sumtext.deleteCharAt(sumtext.length() - 1);
            }
        } else if (key.equals(".")) {
            if (point < 0) {
                // A leading point becomes "0.", so "." on an empty amount gives "0.".
                if (sumtext.length() == 0) {
                    sumtext.append("0");
                }
                sumtext.append(".");
            }
        } else if (point >= 0) {
            //最多两位小数
            if (sumtext.length() - point <= 2) {
                // With "12." the point is at index 2. Length 3 allows "12.3", length 4 allows
                // "12.34", and length 5 refuses more digits.
                sumtext.append(key);
            }
        } else if (sumtext.toString().equals("0")) {
            // A lone "0" is replaced rather than extended: "0" then "5" gives "5", and "0" then
            // "0" stays "0".
            sumtext.replace(0, 1, key);
        } else if (sumtext.length() < MAX_INTEGER) {
            // At eight integer digits, only "." or delete still change the amount.
            sumtext.append(key);
        }
        MyApplication.sp.edit().putString("amount", sumtext.toString()).commit();
        // Found through the root view, so tv_show can be anywhere in the same window, not only
        // inside this keypad.
        TextView tv_show = getRootView().findViewById(R.id.tv_show);
        if (tv_show != null) {
            tv_show.setText(sumtext.length() == 0 ? "0.00" : sumtext.toString());
        }
    }
}
