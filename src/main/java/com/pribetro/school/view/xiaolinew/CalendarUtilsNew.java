/*
 * Date helper built around one mutable Calendar created at the current moment. The getters read
 * its year, month, day and weekday, the next/pre methods move it by days, weeks, months or years,
 * and the string getters format it as yyyy-MM-dd, so each getter's result depends on every move
 * made before it. Some methods move it as a side effect, such as getPreMonth and setCurrentDate.
 * The static methods ignore that calendar and work on fresh Calendar instances parsed from
 * yyyy-MM-dd or yyyy-MM strings, computing spans, day lists and month bounds. The parsing ones
 * catch parse errors and print them rather than throw.
 */
package com.pribetro.school.view.xiaolinew;

import com.pribetro.school.view.xiaoliyuan.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class CalendarUtilsNew {
    /**
     * Shared state for all instance methods; it starts at the moment the object is created, in the
     * default time zone.
     */
    private Calendar calendar = Calendar.getInstance();

    public Calendar getCalendar(){
        return calendar;
    }

    /**
     * This is an ordinary void method, not a constructor, so the GMT+8 zone is set only if a
     * caller invokes it; until then the calendar uses the default zone.
     */
    public void CalendarUtils(){

        /**
         * 默认是中国
         */
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

    }

    public int getCurrentYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getCurrentMonth() {
        // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getCurrentDate() {
        return calendar.get(Calendar.DATE);
    }

    public int getCurrentMaxNumOfMonth() {
        // Number of days in the calendar's current month, e.g. 29 for February of a leap year.
        return calendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * 设置为第一个月
     */
    public void setFirstMonth() {

        // Only the month changes; year, day and time stay as they were.
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
    }

    /**
     * 获取当前日期所在星期的星期一的日期
     *
     * @return
     */
    public String getFirstDayOfWeek() {

        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so dayOfWeek is 0 for Sunday through 6 for
        // Saturday, and 1 - dayOfWeek is the offset back to Monday; a Wednesday gives 3, so the
        // offset is -2.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int first = 1 - dayOfWeek;

        // Sunday would give +1, the following Monday, so it is forced back six days to the Monday
        // that opens the same Monday-to-Sunday week.
        if (dayOfWeek == 0) {

            first = -6;
        }
        // The shift is done on a separate calendar, so the shared calendar keeps its date.
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(calendar.getTime());
        gc.add(Calendar.DATE, first);
        Date date = gc.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String firstday = dateFormat.format(date);
        return firstday;

    }

    /**
     * 获取本月第一天是星期几，星期天为0，所以减1
     *
     * @return
     */
    public int getCurrentFirstWeekdayOfMoth() {

        // The day is saved and restored so the shared calendar ends on the same date; only the
        // weekday of day 1 is read, with Sunday as 0 and Saturday as 6.
        int currentDay = getCurrentDate();

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        calendar.set(Calendar.DAY_OF_MONTH, currentDay);
        return dayOfWeek;
    }

    /**
     * 设置日历为下个月
     */
    public void nextMonth() {

        calendar.add(Calendar.MONTH, 1);
    }

    /**
     * 得到日历当前的月份
     *
     * @return
     */
    public int getNextMonth() {
        // Same value as getCurrentMonth; it does not move the calendar, so it is the next month
        // only after nextMonth has been called.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 得到当前月的上一个月
     *
     * @return
     */
    public int getPreMonth() {
        // Moves the shared calendar back one month as a side effect, so each call returns an
        // earlier month, and January gives 12 of the previous year.
        preMonth();
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 设置日历为上个月
     */
    public void preMonth() {

        calendar.add(Calendar.MONTH, -1);
    }

    /**
     * 设置日历为下一年
     */
    public void nextYear() {
        calendar.add(Calendar.YEAR, 1);
    }

    /**
     * 设置日历为上一年
     */
    public void preYear() {
        calendar.add(Calendar.YEAR, -1);
    }

    /**
     * 设置日历为下一天
     */
    public void nextDay() {
        calendar.add(Calendar.DATE, 1);
    }

    /**
     * 设置日历为上一天
     */
    public void preDay() {
        calendar.add(Calendar.DATE, -1);
    }

    /**
     * 设置日历为上一周
     */
    public void preWeek() {
        calendar.add(Calendar.DATE, -7);
    }

    /**
     * 设置日历为下一周
     */
    public void nextWeek() {
        calendar.add(Calendar.DATE, 7);
    }

    public void mondayToSunday() {
        // Six days take a Monday to the Sunday of the same week.
        calendar.add(Calendar.DATE, 6);
    }
    /**
     * 获取年月日以及星期几
     */
    public String getCurrentTime() {

        // The date is built by hand as yyyy-MM-dd, padding a month or day below 10 with a leading
        // zero, e.g. month 3 and day 7 give -03-07.
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String date = String.valueOf(calendar.get(Calendar.DATE));
        String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        String currentTime = "";
        currentTime += year;
        if ((calendar.get(Calendar.MONTH) + 1) < 10)
            currentTime += "-0" + (calendar.get(Calendar.MONTH) + 1);
        else
            currentTime += "-" + (calendar.get(Calendar.MONTH) + 1);

        if (calendar.get(Calendar.DATE) < 10)
            currentTime += "-0" + calendar.get(Calendar.DATE);
        else
            currentTime += "-" + calendar.get(Calendar.DATE);

        // DAY_OF_WEEK 1 is Sunday, mapped to 天 so the suffix reads 星期天; 2 to 7 map to 一 through 六.
        if ("1".equals(week)) {
            week = "天";
        } else if ("2".equals(week)) {
            week = "一";
        } else if ("3".equals(week)) {
            week = "二";
        } else if ("4".equals(week)) {
            week = "三";
        } else if ("5".equals(week)) {
            week = "四";
        } else if ("6".equals(week)) {
            week = "五";
        } else if ("7".equals(week)) {
            week = "六";
        }

        currentTime += " 星期" + week;
        return currentTime;
    }

    /**
     * Same yyyy-MM-dd text as getCurrentTime, without the weekday suffix.
     */
    public String getCurrentDate2() {
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String date = String.valueOf(calendar.get(Calendar.DATE));
        String currentTime = "";
        currentTime += year;
        if ((calendar.get(Calendar.MONTH) + 1) < 10)
            currentTime += "-0" + (calendar.get(Calendar.MONTH) + 1);
        else
            currentTime += "-" + (calendar.get(Calendar.MONTH) + 1);

        if (calendar.get(Calendar.DATE) < 10)
            currentTime += "-0" + calendar.get(Calendar.DATE);
        else
            currentTime += "-" + calendar.get(Calendar.DATE);

        return currentTime;
    }

    /**
     * Gives the same output as getCurrentDate2.
     */
    public String getForseCurrentDate() {
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String date = String.valueOf(calendar.get(Calendar.DATE));
        String currentTime = "";
        currentTime += year;
        if ((calendar.get(Calendar.MONTH) + 1) < 10)
            currentTime += "-0" + (calendar.get(Calendar.MONTH) + 1);
        else
            currentTime += "-" + (calendar.get(Calendar.MONTH) + 1);

        if (calendar.get(Calendar.DATE) < 10)
            currentTime += "-0" + calendar.get(Calendar.DATE);
        else
            currentTime += "-" + calendar.get(Calendar.DATE);
        return currentTime;
    }

    /**
     * First day of the calendar's current month, made by appending -01 to the padded year and
     * month.
     */
    public String getStartMonthFirstDay() {
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String currentTime = "";
        currentTime += year;
        if ((calendar.get(Calendar.MONTH) + 1) < 10)
            currentTime += "-0" + (calendar.get(Calendar.MONTH) + 1);
        else
            currentTime += "-" + (calendar.get(Calendar.MONTH) + 1);
        currentTime+="-01";
        return currentTime;
    }

    public String getLastDayOfMonth() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Works on a copy of the shared calendar, so the result is the last day of the month the
        // calendar is on, and the calendar itself is not moved.
        Calendar ca = (Calendar) calendar.clone();
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format.format(ca.getTime());
    }

    public String getEndMonthFirstDay() {
        // Works on a clone so the calendar is not moved; adding one month rolls month 12 into
        // month 1 of the next year, so the result is the first day of the following month, e.g. a
        // December date gives the next year's -01-01.
        Calendar next = (Calendar) calendar.clone();
        next.add(Calendar.MONTH, 1);
        String year = String.valueOf(next.get(Calendar.YEAR));
        String month = String.valueOf(next.get(Calendar.MONTH) + 1);
        String currentTime = "";
        currentTime += year;
        if ((next.get(Calendar.MONTH) + 1) < 10)
            currentTime += "-0" + (next.get(Calendar.MONTH) + 1);
        else
            currentTime += "-" + (next.get(Calendar.MONTH) + 1);
        currentTime+="-01";
        return currentTime;
    }

    public String getCurrentNormalTime() {

        // Reads the system clock, not the shared calendar, so navigation has no effect on it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        return format.format(new Date());
    }

    public void  setCurrentDate(String dateString){

        if(calendar!= null){
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            try {
                // The parsed instant, midnight of that day in the default time zone, replaces the
                // calendar's time; on a parse error the calendar stays where it was.
                calendar.setTime(format.parse(dateString));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public long getCurrentTimeMillions(){
        // Milliseconds since the epoch for the shared calendar's instant, reflecting any moves
        // made so far.
        return calendar.getTimeInMillis();
    }

    public static Calendar getCalendarByString(String dateString){
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            calendar.setTime(format.parse(dateString));
        } catch (ParseException e) {
            // On a parse error the returned calendar still holds the current moment.
            e.printStackTrace();
        }

        return calendar;
    }

    public static int getCalendarMonthByString(String dateString){
        Calendar calendar = Calendar.getInstance();
        int month = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            calendar.setTime(format.parse(dateString));
            // The zero-based month is returned (January = 0); the 0 returned on a parse error
            // cannot be told apart from January.
            month = calendar.get(Calendar.MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return month;
    }
    /**
     * 计算两个日期间相差的月份
     * @param datebef yyyy-MM...
     * @param dateaft yyyy-MM...
     */
    public static int getMonthSpan(String datebef, String dateaft) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        int span = 0;
        try {
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            // Only the first seven characters are parsed, so any day part is ignored; an input
            // shorter than seven characters makes substring throw.
            c1.setTime(format.parse(datebef.substring(0, 7)));//只取年月部分
            c2.setTime(format.parse(dateaft.substring(0, 7)));
            int mouth1 = c1.get(Calendar.MONTH);
            int mouth2 = c2.get(Calendar.MONTH);
            int year1 = c1.get(Calendar.YEAR);
            int year2 = c2.get(Calendar.YEAR);
            // Both months are zero-based, which cancels out, and the absolute value makes argument
            // order irrelevant: a year difference of 1 with month indices 10 and 1 gives 12 + (1 -
            // 10) = 3. Equal months give 0, the same as a parse error.
            span = Math.abs(((year2 - year1) * 12) + (mouth2 - mouth1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return span;
    }

    /**
     * 计算两个日期所在周之间的周数（包含首尾两周）
     * @param datebef    yyyy-MM-dd
     * @param dateaft    yyyy-MM-dd
     * @return
     */
    public static int getWeekSpan(String datebef, String dateaft) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        int span = 0;
        // Both dates are first mapped through TimeUtils.getFirstDayOfWeekByDate and parsed back as
        // yyyy-MM-dd, so the span compares those week starts rather than the raw days.
        String beginWeekStart = TimeUtils.getFirstDayOfWeekByDate(datebef);
        String endWeekStart = TimeUtils.getFirstDayOfWeekByDate(dateaft);

        try {
            long beginTime = format.parse(beginWeekStart).getTime();
            long endTime = format.parse(endWeekStart).getTime();
            // The millisecond gap is divided by one week in floating point and rounded up, then 1
            // is added to count both end weeks: week starts 14 days apart give 2 + 1 = 3, and the
            // same week gives 1.
            span = (int) Math.ceil((endTime - beginTime) / (24 * 60 * 60 * 1000 * 7.0)) + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return span;
    }

    /**
     * 计算两个日期之间的天数（包含首尾两天）
     * @param datebef    yyyy-MM-dd
     * @param dateaft    yyyy-MM-dd
     * @return
     */
    public static int getDaySpan(String datebef, String dateaft) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        int span = 0;
        try {
            long beginTime = format.parse(datebef).getTime();
            long endTime = format.parse(dateaft).getTime();
            // Same counting by days: equal dates give 1, consecutive dates give 2, an end one day
            // before the start gives 0, and a parse error also gives 0.
            span = (int) Math.ceil((endTime - beginTime) / (24 * 60 * 60 * 1000.0)) + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return span;
    }

    /**
     * 
     * 获取两个日期的所有日期<br/>
     *
     * @param beginDate
     * @param endDate
     * @return
     */
    public static List<Date> getAllDateBetweenDateStr(final Date beginDate, final Date endDate) {
        List<Date> result = new ArrayList<Date>();
        // Returns null, not an empty list, when begin is after end.
        if (beginDate.getTime() > endDate.getTime()) {
            return null;
        }
        /**
         * 同一天
         */
        if (beginDate.getTime() == endDate.getTime()) {
            result.add(beginDate);
            return result;
        } else {

            result.add(beginDate);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(beginDate);
            do {

                // Steps one day at a time from begin, keeping begin's time of day, and stops at
                // the first step that is not before end; end is appended once after the loop.
                // Begin and end two days apart at the same time give begin, one middle day and
                // end; if end is less than a day after begin, only those two are returned.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                if (!endDate.after(calendar.getTime())) {
                    break;
                }
                result.add(calendar.getTime());
            } while (true);
            result.add(endDate);
            return result;
        }
    }

    /**
     * 
     * 获取两个时间的时间段<br/>
     *
     * @param beginDate
     * @param endDate
     * @return
     */
    public static List<String> getAllDateStringBetweenDateStr(final Date beginDate,
                                                              final Date endDate) {

        // Same walk as getAllDateBetweenDateStr with each Date formatted as yyyy-MM-dd; when begin
        // and end differ only in time on one day, the two entries are the same string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        List<String> result = new ArrayList<String>();
        if (beginDate.getTime() > endDate.getTime()) {
            return null;
        }
        /**
         * 同一天
         */
        if (beginDate.getTime() == endDate.getTime()) {
            result.add(format.format(beginDate));
            return result;
        } else {

            result.add(format.format(beginDate));

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(beginDate);
            do {

                calendar.add(Calendar.DAY_OF_MONTH, 1);
                if (!endDate.after(calendar.getTime())) {
                    break;
                }
                result.add(format.format(calendar.getTime()));
            } while (true);
            result.add(format.format(endDate));
            return result;
        }
    }

    /**
     * 取得月第一天
     * 
     * @param theDay
     * @return
     */
    public static String getFirstDayOfMonthByDate(final String theDay) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        Date date = null;
        try {
            date = format.parse(theDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ca.setTime(date);
        ca.add(Calendar.MONTH, 0);
        // Setting day 1 on the parsed date gives the first of its month, formatted back as
        // yyyy-MM-dd.
        ca.set(Calendar.DAY_OF_MONTH, 1);
        return format.format(ca.getTime());
    }

    /**
     * 取得月最后一天
     * 
     * @param theDay
     * @return
     */
    public static String getLastDayOfMonthByDate(final String theDay) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        Date date = null;
        try {
            date = format.parse(theDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ca.setTime(date);
        ca.add(Calendar.MONTH, 0);
        ca.set(Calendar.DAY_OF_MONTH, 1);
        // 下个月的第0天即本月最后一天
        ca.add(Calendar.MONTH, 1);
        // From day 1, adding a month lands on the 1st of the next month and day 0 rolls back to
        // the last day of the original month, e.g. the 30th for a 30-day month.
        ca.set(Calendar.DAY_OF_MONTH, 0);
        return format.format(ca.getTime());

    }

    /**
     * 一段时间与当前时间增加或减少x天以后的日期
     * 
     * @param days
     *            int 天数 如： days = -7时为日期的7天前；days = 7时为当前时间后7天 返回：当前时间加或减n天以后的日期
     */
    public static String getDistDate(Date date, int days) {

        String dateDayString = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar gc = Calendar.getInstance();
            gc.setTime(date);
            // A negative days value goes back in time; any exception while shifting or formatting
            // yields today's date instead of the shifted one.
            gc.add(Calendar.DATE, days);
            dateDayString = sdf.format(gc.getTime());
            return dateDayString;
        } catch (Exception e) {
            e.printStackTrace();
            return sdf.format(new Date());
        }
    }
}
