/*
 * Builds a dialog that holds a DatePicker and an OK button. The builder stores the initial year,
 * month and day, create() assembles the views, and OK reports the picked date to the listener and
 * then dismisses. The year and day setters add one back while the month is stored as given, which
 * matches DatePicker's zero-based month when callers pass values already reduced by one.
 */
package com.fenbenor.kongfushanghu.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

/**
 * 选择日期的对话框。setSelectYear/Month/Day 取 年-1、月-1、日-1，选中后回调 {年, 月(从1起), 日}
 */
public class DatePickerDialog extends Dialog {

    public DatePickerDialog(Context context) {
        super(context);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);
    }

    public static class Builder {
        private final Context context;
        /**
         * The listener may stay null; the OK button then only dismisses the dialog.
         */
        private OnDateSelectedListener listener;
        private int year;
        private int month;
        private int day;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int year) {
            // Adds one back, so a caller passing year - 1 lands on the intended year.
            this.year = year + 1;
            return this;
        }

        public Builder setSelectMonth(int month) {
            // Stored unchanged because DatePicker months are zero-based, so a caller's month - 1
            // is already what init needs; for example, 5 selects the sixth month.
            this.month = month;
            return this;
        }

        public Builder setSelectDay(int day) {
            // Adds one back like setSelectYear, so a caller passing day - 1 gets the intended day.
            this.day = day + 1;
            return this;
        }

        public DatePickerDialog create() {
            // Declared final so that the click listener can dismiss this same instance.
            final DatePickerDialog dialog = new DatePickerDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            final DatePicker picker = new DatePicker(context);
            // A setter that was never called leaves its field at 0, and that 0 is passed to init
            // as is. No change listener is attached; the date is read only when OK is clicked.
            picker.init(year, month, day, null);
            Button ok = new Button(context);
            ok.setText("确定");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getMonth() is zero-based, so + 1 returns a one-based month, and the
                        // caller receives {year, month, day} ready to display.
                        listener.onDateSelected(new int[]{picker.getYear(), picker.getMonth() + 1,
                                picker.getDayOfMonth()});
                    }
                    dialog.dismiss();
                }
            });
            layout.addView(picker);
            layout.addView(ok);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
