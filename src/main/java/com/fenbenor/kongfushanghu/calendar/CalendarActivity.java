/*
 * Shows a CalendarView, returns the first date the user selects, and then finishes at once.
 * onCreate builds the screen from four overridable hooks (layout, title, key and resultCode), so a
 * subclass can change the target extra and code without touching the flow. The activity registers
 * itself with the app manager on create and removes itself on destroy.
 */
package com.fenbenor.kongfushanghu.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CalendarView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityCalendarBinding;
import com.fenbenor.kongfushanghu.utils.Constants;

import java.util.Locale;

/**
 * 选择开始日期，选中后以结果码 9191 返回 start_riqi_shang (yyyy-MM-dd)
 */
public class CalendarActivity extends BaseActivity<ActivityCalendarBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using layout() lets a subclass's layout replace the base one. That layout must still
        // contain R.id.calendar_view, or findViewById returns null and setting the listener
        // throws.
        setContentView(layout());
        MyApplication.getAppManager().addActivity(this);
        setTitle(title());
        CalendarView calendarView = findViewById(R.id.calendar_view);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
                Intent intent = new Intent();
                // CalendarView months are zero-based, hence month + 1; for example, month 0 and
                // day 5 end in "-01-05". %04d and %02d pad with zeros, and Locale.CHINA keeps the
                // digits ASCII.
                intent.putExtra(key(), String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day));
                // The result is set before finish() so that it is delivered to the caller as the
                // activity closes.
                setResult(resultCode(), intent);
                finish();
            }
        });
    }

    protected int layout() {
        return R.layout.activity_calendar;
    }

    protected String title() {
        return "开始日期";
    }

    protected String key() {
        return "start_riqi_shang";
    }

    protected int resultCode() {
        return Constants.START_TIME;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
