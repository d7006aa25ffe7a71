/*
 * Date-range popup: tapping either date opens a picker that writes the chosen day back into that
 * field. The confirm button broadcasts both texts and then closes the popup. The two TextViews are
 * the only state, so the broadcast carries whatever they show at confirm time, including untouched
 * initial values.
 */
package com.fenbenor.kongfushanghu.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.customdialog.DatePickerDialog;
import com.fenbenor.kongfushanghu.customdialog.DateUtil;

import java.util.List;
import java.util.Locale;

/**
 * 流水的时间段弹窗：选开始和结束日期 (yyyy-MM-dd)，确定后以广播 time_receiver_s
 * (start_receiver_s, end_receiver_s) 交给流水界面
 */
public class TimePopwindow extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private TextView tv_time_start, tv_time_end;

    public TimePopwindow(Activity activity, String start, String end) {
        // Full width and content height; focusable, so the popup takes touch and key input while
        // it is open.
        super(View.inflate(activity, R.layout.popup_time, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View view = getContentView();
        tv_time_start = view.findViewById(R.id.tv_time_start);
        tv_time_end = view.findViewById(R.id.tv_time_end);
        tv_time_start.setText(start);
        tv_time_end.setText(end);
        tv_time_start.setOnClickListener(this);
        tv_time_end.setOnClickListener(this);
        view.findViewById(R.id.bt_time_queding).setOnClickListener(this);
        // Older Android versions need a background drawable for outside touches to dismiss a
        // PopupWindow.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }

    public void showPopupWindow(View parent) {
        showAsDropDown(parent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time_start:
            case R.id.tv_time_end:
                pickDate((TextView) v);
                break;
            case R.id.bt_time_queding:
                Intent intent = new Intent("time_receiver_s");
                // Restricting the broadcast to this package keeps it away from other apps'
                // receivers.
                intent.setPackage(activity.getPackageName());
                intent.putExtra("start_receiver_s", tv_time_start.getText().toString());
                intent.putExtra("end_receiver_s", tv_time_end.getText().toString());
                activity.sendBroadcast(intent);
                dismiss();
                break;
        }
    }

    private void pickDate(final TextView tv) {
        // The three values feed the year, month and day setters, each reduced by 1.
        List<Integer> date = DateUtil.getDateForString(tv.getText().toString());
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(activity);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                // Zero-padded to a four-digit year and two-digit month and day, so 3 becomes "03".
                tv.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", dates[0], dates[1], dates[2]));
            }
        }).setSelectYear(date.get(0) - 1).setSelectMonth(date.get(1) - 1).setSelectDay(date.get(2) - 1);
        builder.create().show();
    }
}
