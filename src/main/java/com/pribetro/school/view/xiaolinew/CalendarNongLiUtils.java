/*
 * Converts one Gregorian date into Chinese lunar fields once, in the constructor, and formats them
 * on request. The constructor stores the cycle year, month, leap flag and day, and every instance
 * method builds text from those fields with the character tables. The static getChinaWeekNumString
 * uses only the NUM table.
 */
package com.pribetro.school.view.xiaolinew;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 农历：由公历日期换算农历年（干支）、月、日。换算交给系统的ICU农历（android.icu.util.ChineseCalendar）
 */
public class CalendarNongLiUtils {

    /**
     * Ten stems and twelve branches. Indexing both with the same cycle year gives the 60-year
     * pairings.
     */
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    /**
     * Month names indexed from 0: 正 is month 1 and 腊 is month 12.
     */
    private static final String[] MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] NUM = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * 六十甲子中的第几年（1为甲子）
     */
    private int cycleYear;
    /**
     * 农历月，1-12
     */
    private int month;
    private boolean leapMonth;
    /**
     * 农历日，1-30
     */
    private int day;

    public CalendarNongLiUtils(Calendar cal) {
        // 取当天的年月日（中午），按本地时区换算
        GregorianCalendar solar = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), 12, 0, 0);
        // ChineseCalendar reads this instant in the default time zone. Using noon keeps the same
        // calendar day even if that zone differs from the input's by some hours.
        ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
        cycleYear = lunar.get(ChineseCalendar.YEAR);
        // ICU months count from 0, so adding 1 gives 1-12.
        month = lunar.get(ChineseCalendar.MONTH) + 1;
        // A leap month has the same MONTH value as the month before it, so only this flag tells
        // them apart. The leap sixth month is month 6 with the flag set.
        leapMonth = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
    }

    /**
     * 干支纪年，如"丙午年"
     */
    public String cyclical() {
        // With cycleYear 43, (43-1)%10 = 2 gives 丙 and (43-1)%12 = 6 gives 午, so the result is
        // "丙午年"; cycleYear 1 gives "甲子年".
        return GAN[(cycleYear - 1) % 10] + ZHI[(cycleYear - 1) % 12] + "年";
    }

    /**
     * 农历月日，如"冬月初七"、"闰六月初八"
     */
    public String getDay() {
        return getMonthName() + getDayName();
    }

    private String getMonthName() {
        return (leapMonth ? "闰" : "") + MONTH[month - 1] + "月";
    }

    private String getDayName() {
        // Days 10, 20 and 30 are special-cased because the general rule would give "十", "廿" and
        // "三" for them.
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        }
        String[] tens = {"初", "十", "廿", "三"};
        // The tens digit picks the prefix and the units digit the numeral: day 7 gives "初七", day
        // 15 gives "十五", and day 21 gives "廿一".
        return tens[day / 10] + NUM[day % 10];
    }

    /**
     * 完整农历，如"丙午年冬月初七"
     */
    public String toLunarString() {
        return cyclical() + getDay();
    }

    /**
     * 日历格子里显示的农历：初一显示月份，其余显示日
     */
    @Override
    public String toString() {
        // The first day of the eighth month shows "八月", and its fifth day shows "初五".
        return day == 1 ? getMonthName() : getDayName();
    }

    /**
     * 周次的中文写法，如 3 → "第三周"，12 → "第十二周"
     */
    public static String getChinaWeekNumString(int week) {
        String num;
        // This handles weeks 1 to 99. Week 15 gives "十五", week 20 gives "二十" because NUM[0] is
        // empty, and week 23 gives "二十三".
        if (week <= 10) {
            num = NUM[week];
        } else if (week < 20) {
            num = "十" + NUM[week % 10];
        } else {
            num = NUM[week / 10] + "十" + NUM[week % 10];
        }
        return "第" + num + "周";
    }
}
