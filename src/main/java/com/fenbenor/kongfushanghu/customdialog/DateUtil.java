/*
 * Splits a dash-separated date into its integer parts, in the order they appear.
 */
package com.fenbenor.kongfushanghu.customdialog;

import java.util.ArrayList;
import java.util.List;

public class DateUtil {
    /**
     * "年-月-日" 拆成 [年, 月, 日]
     */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        for (String part : date.split("-")) {
            // Each part is trimmed before parsing, so spaces around the dashes are accepted. A
            // non-numeric or empty part throws NumberFormatException, and a null date throws
            // before the loop.
            list.add(Integer.parseInt(part.trim()));
        }
        return list;
    }
}
