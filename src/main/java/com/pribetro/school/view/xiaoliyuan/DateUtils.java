/*
 * Formats a Date as text with a caller-given pattern in the device's default locale.
 */
package com.pribetro.school.view.xiaoliyuan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    public static final String DATE_FORMAT_DAY = "yyyy-MM-dd";

    public static String getStringDate(Date date, String format) {
        // A new formatter is built on every call, so no formatter state is shared between calls or
        // threads.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }
}
