/*
 * Supplies today's date as yyyy-MM-dd in the device's time zone, used as both ends of a default
 * query range.
 */
package com.fenbenor.kongfushanghu.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 获取查询的默认时间段：开始和结束都是当天，格式 yyyy-MM-dd
 */
public class ObtainTime {
    private static ObtainTime obtainTime;

    public static ObtainTime getObtainTime() {
        if (obtainTime == null) {
            obtainTime = new ObtainTime();
        }
        return obtainTime;
    }

    /**
     * A new formatter is built on each call, so two calls that straddle midnight can return
     * different days.
     */
    private String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public String startTime() {
        return today();
    }

    public String endTime() {
        return today();
    }
}
