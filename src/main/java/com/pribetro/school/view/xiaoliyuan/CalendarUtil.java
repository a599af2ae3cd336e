/*
 * Gives the older school calendar its lunar-date helper by passing the Calendar unchanged to
 * CalendarNongLiUtils.
 */
package com.pribetro.school.view.xiaoliyuan;

import com.pribetro.school.view.xiaolinew.CalendarNongLiUtils;

import java.util.Calendar;

/**
 * 农历（旧版校历用），换算同CalendarNongLiUtils
 */
public class CalendarUtil extends CalendarNongLiUtils {

    public CalendarUtil(Calendar cal) {
        super(cal);
    }
}
