package com.pribetro.school.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具。Dates in text are "yyyy-MM-dd" unless a method takes a pattern; months are
 * "yyyy-MM", years "yyyy" and weeks "yyyy-MM-dd~yyyy-MM-dd", Monday to Sunday.
 */
public class DateUtil {
    private static final String DAY = "yyyy-MM-dd";
    private static final String MONTH = "yyyy-MM";
    private static final String YEAR = "yyyy";

    /************************************************ 格式化/解析 ***************************************************/
    public static String dateFormate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formateLongTo_yyyyMMddHHmmss(long time, String pattern) {
        return dateFormate(new Date(time), pattern);
    }

    /**
     * null when the text does not match the pattern.
     */
    public static Date formate_yyyyMMddHHmmssToDate(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Two digits at least: 3 gives "03", 12 gives "12".
     */
    public static String formatNum(int num) {
        return String.format("%02d", num);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" is shown without seconds; other text is returned as it came.
     */
    public static String showDateTime(String text) {
        Date date = formate_yyyyMMddHHmmssToDate("yyyy-MM-dd HH:mm:ss", text);
        return date == null ? text : dateFormate(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * A clock time of the class timetable ("HH:mm" or "HH:mm:ss") is taken as today at that time;
     * a full "yyyy-MM-dd HH:mm:ss" as written. null when neither matches.
     */
    public static Date getDate(String time) {
        Date date = formate_yyyyMMddHHmmssToDate("yyyy-MM-dd HH:mm:ss", time);
        if (date == null && time != null) {
            String pattern = time.split(":").length == 3 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
            date = formate_yyyyMMddHHmmssToDate(pattern, getToday() + " " + time.trim());
        }
        return date;
    }

    /************************************************ 比较 ***************************************************/
    /**
     * 1 when a is later than b, -1 when earlier, 0 when equal or either does not parse.
     */
    public static int compareTime(String pattern, String a, String b) {
        Date da = formate_yyyyMMddHHmmssToDate(pattern, a);
        Date db = formate_yyyyMMddHHmmssToDate(pattern, b);
        if (da == null || db == null) {
            return 0;
        }
        return Integer.signum(da.compareTo(db));
    }

    /**
     * true when start is later than end.
     */
    public static boolean compareTime(Date start, Date end) {
        return start.after(end);
    }

    /**
     * a minus b as {days, hours, minutes, seconds}; all 0 when either does not parse.
     */
    public static long[] dateDiff(String pattern, String a, String b) {
        Date da = formate_yyyyMMddHHmmssToDate(pattern, a);
        Date db = formate_yyyyMMddHHmmssToDate(pattern, b);
        if (da == null || db == null) {
            return new long[]{0, 0, 0, 0};
        }
        long diff = (da.getTime() - db.getTime()) / 1000;
        return new long[]{diff / 86400, diff % 86400 / 3600, diff % 3600 / 60, diff % 60};
    }

    /************************************************ 当前时间 ***************************************************/
    public static String getCurrentTime(String pattern) {
        return dateFormate(new Date(), pattern);
    }

    /**
     * {year, month (1 to 12), day, hour, minute, second} of now.
     */
    public static int[] getCurrentTime() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    public static String getToday() {
        return getCurrentTime(DAY);
    }

    /**
     * Now in seconds.
     */
    public static long getDateTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static String getCurrent12DateTotal() {
        return getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The same moment one year from now.
     */
    public static String getYearday(String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        return dateFormate(c.getTime(), pattern);
    }

    /**
     * {year, month (0 to 11, as Calendar counts), day} of c moved by days; c is left unchanged.
     */
    public static int[] getTime(Calendar c, int days) {
        Calendar moved = (Calendar) c.clone();
        moved.add(Calendar.DAY_OF_MONTH, days);
        return new int[]{moved.get(Calendar.YEAR), moved.get(Calendar.MONTH), moved.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * {year, month (1 to 12), day} of the time in milliseconds moved by days.
     */
    public static int[] getTime(long time, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int[] result = getTime(c, days);
        result[1] = result[1] + 1;
        return result;
    }

    /************************************************ 年 ***************************************************/
    public static String getYearStart() {
        return getCurrentTime(YEAR) + "-01-01";
    }

    public static String getYearStartData() {
        return getCurrentTime(YEAR) + "/01/01";
    }

    public static String getYearStartMoon() {
        return getCurrentTime(YEAR) + "-01";
    }

    public static String getAddOneYear(String year) {
        return shift(YEAR, year, Calendar.YEAR, 1);
    }

    public static String getReduceOneYear(String year) {
        return shift(YEAR, year, Calendar.YEAR, -1);
    }

    /************************************************ 月 ***************************************************/
    public static String getMonthStart() {
        return getCurrentTime(MONTH) + "-01";
    }

    public static String getMonthEnd() {
        return getMonthEnd(getMonthStart());
    }

    /**
     * The last day of the month of the given "yyyy-MM-dd" day.
     */
    public static String getMonthEnd(String day) {
        Calendar c = toCalendar(DAY, day);
        if (c == null) {
            return day;
        }
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return dateFormate(c.getTime(), DAY);
    }

    public static String getSpecifiedMonthBefore(String month) {
        return shift(MONTH, month, Calendar.MONTH, -1);
    }

    public static String getSpecifiedMonthAfter(String month) {
        return shift(MONTH, month, Calendar.MONTH, 1);
    }

    /************************************************ 周 ***************************************************/
    public static String getWeekStart(String pattern) {
        return dateFormate(monday(Calendar.getInstance()).getTime(), pattern);
    }

    public static String getWeekEnd(String pattern) {
        Calendar c = monday(Calendar.getInstance());
        c.add(Calendar.DAY_OF_MONTH, 6);
        return dateFormate(c.getTime(), pattern);
    }

    /**
     * The week before the one starting on weekStart, as "start~end".
     */
    public static String getReduceOneWeek(String weekStart) {
        return week(weekStart, -7);
    }

    public static String getAddOneWeek(String weekStart) {
        return week(weekStart, 7);
    }

    /************************************************ 日 ***************************************************/
    public static String getSpecifiedDayBefore(String day) {
        return shift(DAY, day, Calendar.DAY_OF_MONTH, -1);
    }

    public static String getSpecifiedDayAfter(String day) {
        return shift(DAY, day, Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * Text that does not parse is returned unchanged.
     */
    private static String shift(String pattern, String text, int field, int amount) {
        Calendar c = toCalendar(pattern, text);
        if (c == null) {
            return text;
        }
        c.add(field, amount);
        return dateFormate(c.getTime(), pattern);
    }

    private static String week(String weekStart, int days) {
        Calendar c = toCalendar(DAY, weekStart);
        if (c == null) {
            return weekStart;
        }
        c.add(Calendar.DAY_OF_MONTH, days);
        String start = dateFormate(c.getTime(), DAY);
        c.add(Calendar.DAY_OF_MONTH, 6);
        return start + "~" + dateFormate(c.getTime(), DAY);
    }

    private static Calendar monday(Calendar c) {
        int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -offset);
        return c;
    }

    private static Calendar toCalendar(String pattern, String text) {
        Date date = formate_yyyyMMddHHmmssToDate(pattern, text);
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }
}
