/*
 * Reuses the whole flow of CalendarActivity and overrides only its four hooks: layout, title,
 * result extra key and result code. The caller can therefore tell the end date from the start date
 * by the code and key alone.
 */
package com.fenbenor.kongfushanghu.calendar;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.utils.Constants;

/**
 * 选择结束日期，选中后以结果码 9292 返回 end_riqi_shang (yyyy-MM-dd)
 */
public class Calendar2Activity extends CalendarActivity {

    @Override
    protected int layout() {
        return R.layout.activity_calendar2;
    }

    @Override
    protected String title() {
        return "结束日期";
    }

    @Override
    protected String key() {
        return "end_riqi_shang";
    }

    /**
     * The caller's onActivityResult must match this code, not START_TIME, to read end_riqi_shang.
     */
    @Override
    protected int resultCode() {
        return Constants.END_TIME;
    }
}
