/*
 * Date helpers built on java.util.Calendar and the yyyy-MM-dd pattern. Instance methods mostly
 * share one Calendar, created at the current time, which the navigation methods move by day, week,
 * month or year and the getters read back as numbers or zero-padded strings; a caller sets or
 * moves it first and then reads. Static methods parse and format strings on their own, and most of
 * them print a caught exception and return a fallback (current time, 0, or today's date) instead
 * of throwing. getWeekSpan relies on TimeUtils to snap both dates to the start of their week.
 */
package com.pribetro.school.view.xiaoliyuan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class CalendarUtils {

    /**
     * Shared state for most instance methods; created at the current time in the default time
     * zone, then moved by the navigation methods and read by the getters.
     */
    private Calendar calendar = Calendar.getInstance();


    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Declared with a void return, this is an ordinary method and not a constructor, so the GMT+8
     * zone reaches the calendar only when a caller invokes it.
     */
    public void CalendarUtils() {
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
    }

    public int getCurrentYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getCurrentMonth() {
        // Calendar months are 0-based, so 1 is added: January reads as 1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getCurrentDate() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getCurrentMaxNumOfMonth() {
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public void setFirstMonth() {
        calendar.set(Calendar.MONTH, 0);
    }

    /**
     * 得到本周的第一天，周一
     */
    public String getFirstDayOfWeek() {
        Calendar calendar = this.calendar;

        // DAY_OF_WEEK minus 1 gives 0 for Sunday up to 6 for Saturday. The offset then targets
        // Monday: Tuesday gives -1, Saturday -5, and Sunday -6, the Monday of its own week.
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (day_of_week == 0) day_of_week = -6;
        else day_of_week = 1 - day_of_week;
        // Works on a GregorianCalendar copy of the shared time, so the shared calendar does not
        // move.
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(calendar.getTime());
        gc.add(GregorianCalendar.DATE, day_of_week);
        Date monday = gc.getTime();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String preMonday = sdf1.format(monday);
        return preMonday;
    }

    /**
     * Temporarily moves the calendar to day 1 to read its weekday, then restores the day; returns
     * 0 for Sunday up to 6 for Saturday.
     */
    public int getCurrentFirstWeekdayOfMoth() {
        int currendate = getCurrentDate();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int first = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        calendar.set(Calendar.DAY_OF_MONTH, currendate);
        return first;
    }

    public void nextMonth() {
        calendar.add(Calendar.MONTH, 1);
    }

    /**
     * Reads the current month as 1 to 12 without moving the calendar; only getPreMonth moves
     * before reading.
     */
    public int getNextMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Moves the shared calendar back one month before reading it, so every call changes the state.
     */
    public int getPreMonth() {
        preMonth();
        return calendar.get(Calendar.MONTH) + 1;
    }

    public void preMonth() {
        calendar.add(Calendar.MONTH, -1);
    }

    public void nextYear() {
        calendar.add(Calendar.YEAR, 1);
    }

    public void preYear() {
        calendar.add(Calendar.YEAR, -1);
    }

    public void nextDay() {
        calendar.add(Calendar.DATE, 1);
    }

    public void preDay() {
        calendar.add(Calendar.DATE, -1);
    }

    public void preWeek() {
        calendar.add(Calendar.DATE, -7);
    }

    public void nextWeek() {
        calendar.add(Calendar.DATE, 7);
    }

    /**
     * Adds six days, taking a Monday to the Sunday of the same week.
     */
    public void mondayToSunday() {
        calendar.add(Calendar.DATE, 6);
    }

	/*
     * 拼接当前日期
     */

    public String getCurrentTime() {
        // Builds yyyy-MM-dd with single-digit months and days padded by a 0 (month 3 becomes -03),
        // then appends a space, 星期 and a weekday character.
        String currentTime = "";
        String currentYear = String.valueOf(calendar.get(Calendar.YEAR));
        String currentMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String currentDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        // 星期
        String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));


        currentTime = currentTime + currentYear;
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            currentTime = currentTime + "-0" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            currentTime = currentTime + "-" + (calendar.get(Calendar.MONTH) + 1);
        }

        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            currentTime = currentTime + "-0" + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            currentTime = currentTime + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        }
        // DAY_OF_WEEK 1 is Sunday and maps to 天; values 2 to 7 map to 一 through 六.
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
     * Same yyyy-MM-dd text as getCurrentTime without the weekday; getForseCurrentDate builds the
     * identical string.
     */
    public String getCurrentDate2() {
        String currentTime = "";
        String currentYear = String.valueOf(calendar.get(Calendar.YEAR));
        String currentMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String currentDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        currentTime = currentTime + currentYear;
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            currentTime = currentTime + "-0" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            currentTime = currentTime + "-" + (calendar.get(Calendar.MONTH) + 1);
        }

        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            currentTime = currentTime + "-0" + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            currentTime = currentTime + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        }
        return currentTime;
    }

    public String getForseCurrentDate() {
        String currentTime = "";
        String currentYear = String.valueOf(calendar.get(Calendar.YEAR));
        String currentMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String currentDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        currentTime = currentTime + currentYear;
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            currentTime = currentTime + "-0" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            currentTime = currentTime + "-" + (calendar.get(Calendar.MONTH) + 1);
        }

        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            currentTime = currentTime + "-0" + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            currentTime = currentTime + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        }

        return currentTime;
    }


    /**
     * Year and 1-based month of the shared calendar, with the day fixed at 01.
     */
    public String getStartMonthFirstDay() {
        String currentTime = "";
        String currentYear = String.valueOf(calendar.get(Calendar.YEAR));
        String currentMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);

        currentTime = currentTime + currentYear;
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            currentTime = currentTime + "-0" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            currentTime = currentTime + "-" + (calendar.get(Calendar.MONTH) + 1);
        }

        currentTime = currentTime + "-01";

        return currentTime;
    }

    /**
     * Uses a new Calendar at the current time, not the shared one, so the result is the last day
     * of the present month however the shared calendar was moved.
     */
    public String getLastDayOfMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        //当前月最后一天
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        String lastMonthDate = sdf.format(c.getTime());
        return lastMonthDate;
    }

    /**
     * Works on a clone so the shared calendar is untouched; setting day 1 before adding a month
     * yields the first of the following month, and month 12 rolls into month 1 of the next year
     * through Calendar arithmetic.
     */
    public String getEndMonthFirstDay() {
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        String currentTime = "";
        String currentYear = String.valueOf(c.get(Calendar.YEAR));
        String currentMonth = String.valueOf(c.get(Calendar.MONTH) + 1);

        currentTime = currentTime + currentYear;
        if (c.get(Calendar.MONTH) + 1 < 10) {
            currentTime = currentTime + "-0" + (c.get(Calendar.MONTH) + 1);
        } else {
            currentTime = currentTime + "-" + (c.get(Calendar.MONTH) + 1);
        }

        currentTime = currentTime + "-01";

        return currentTime;
    }


    /**
     * Formats the present moment to the minute; the shared calendar is not read.
     */
    public String getCurrentNormalTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * On a ParseException the trace is printed and the calendar keeps its previous time.
     */
    public void setCurrentDate(String date) {
        if (calendar != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                calendar.setTime(sdf.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public long getCurrentTimeMillions() {
        return calendar.getTimeInMillis();
    }


    /**
     * Returns the parsed day at midnight, or the current time if the string does not parse.
     */
    public static Calendar getCalendarByString(String currentData) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            calendar.setTime(sdf.parse(currentData));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Returns the 0-based month (January is 0); a parse failure also returns 0, which cannot be
     * told apart from January.
     */
    public static int getCalendarMonthByString(String currentData) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int month = 0;
        try {
            calendar.setTime(sdf.parse(currentData));
            month = calendar.get(Calendar.MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return month;
    }

    /**
     * Compares only the first seven characters (year and month), so both strings need at least
     * that many. The result is the absolute number of months between them: from month 11 to month
     * 2 of the next year, 1 - 10 = -9 plus 12 gives 3, whichever argument comes first.
     */
    public static int getMonthSpan(String datebef, String dateaft) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        int monthSpan = 0;
        try {
            Calendar bef = Calendar.getInstance();
            Calendar aft = Calendar.getInstance();
            bef.setTime(sdf.parse(datebef.substring(0, 7)));
            aft.setTime(sdf.parse(dateaft.substring(0, 7)));
            int result = aft.get(Calendar.MONTH) - bef.get(Calendar.MONTH);
            int month = (aft.get(Calendar.YEAR) - bef.get(Calendar.YEAR)) * 12;
            monthSpan = Math.abs(month + result);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return monthSpan;
    }

    /**
     * Snaps both dates to the start of their week through TimeUtils, divides the gap by one week
     * in milliseconds, rounds up and adds 1: the same week gives 1, the next week 2, and a week
     * one earlier gives -1 + 1 = 0. Returns 0 on a parse failure.
     */
    public static int getWeekSpan(String datebef, String dateaft) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int daySpan = 0;
        String firstDayBef = TimeUtils.getFirstDayOfWeekByDate(datebef);
        String firstDayAft = TimeUtils.getFirstDayOfWeekByDate(dateaft);
        try {
            long beftime = sdf.parse(firstDayBef).getTime();
            long afttime = sdf.parse(firstDayAft).getTime();
            daySpan = (int) Math.ceil((afttime - beftime) / (7d * 24d * 60d * 60d * 1000d)) + 1;//向上取整，差1天算一个星期
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return daySpan;
    }

    /**
     * Counts days inclusively: the same date gives 1 and the next day 2; 0 comes from a parse
     * failure or from dateaft one day before datebef.
     */
    public static int getDaySpan(String datebef, String dateaft) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int daySpan = 0;
        try {
            long beftime = sdf.parse(datebef).getTime();
            long afttime = sdf.parse(dateaft).getTime();
            daySpan = (int) Math.ceil((afttime - beftime) / (24 * 60 * 60 * 1000d)) + 1;//向上取整，差1天算一天
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return daySpan;
    }

    /**
     * 通过输入的开始时间和结束时间获取中间的时间段（获得时间类型为象征性返回毫秒）
     */
    public static List<Date> getAllDateBetweenDateStr(Date beginDate, Date endDate) {
        // Returns null when beginDate is later than endDate and a one-element list when they are
        // equal. Otherwise it lists beginDate, then each following day, at beginDate's time of
        // day, that is still strictly before endDate, then endDate itself: from day 1 to day 3 at
        // the same hour it yields day 1, day 2 and day 3.
        List<Date> list = new ArrayList<Date>();
        if (beginDate.getTime() > endDate.getTime()) {        //这里判断开始时间和结束时间之前的先后
            return null;
        } else if(beginDate.getTime() != endDate.getTime()) {
            list.add(beginDate);
            Calendar cd = Calendar.getInstance();
            cd.setTime(beginDate);
            while (true) {
                cd.add(Calendar.DATE, 1);
                if(endDate.after(cd.getTime())) {       //当结束日期还在下个日期前边的时候，添加日期到集合中
                    list.add(cd.getTime());
                } else {
                    break;
                }
            }
            list.add(endDate);           //添加结束日期
            return list;
        } else {
            list.add(beginDate);
            return list;
        }
    }

    /**
     * 通过输入的开始时间和结束时间获取中间的时间段
     */
    public static List<String> getAllDateStringBetweenDateStr(Date beginDate, Date endDate) {
        // Same walk as getAllDateBetweenDateStr, with each date formatted as yyyy-MM-dd.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List<String> list = new ArrayList<String>();
        if (beginDate.getTime() > endDate.getTime()) {        //这里判断开始时间和结束时间之前的先后
            return null;
        } else if(beginDate.getTime() != endDate.getTime()) {
            list.add(sdf.format(beginDate));
            Calendar cd = Calendar.getInstance();
            cd.setTime(beginDate);
            while (true) {
                cd.add(Calendar.DATE, 1);
                if(endDate.after(cd.getTime())) {       //当结束日期还在下个日期前边的时候，添加日期到集合中
                    list.add(sdf.format(cd.getTime()));
                } else {
                    break;
                }
            }
            list.add(sdf.format(endDate));           //添加结束日期
            return list;
        } else {
            list.add(sdf.format(beginDate));
            return list;
        }
    }

    /**
     * 得到本月的第一天
     */
    public static String getFirstDayOfMonthByDate(String theDay){
        // If theDay does not parse, the current month is used; adding 0 months leaves the calendar
        // unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = sdf.parse(theDay);
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.MONTH, 0);
        //当前月第一天
        c.set(Calendar.DATE, 1);
        String lastMonthDate = sdf.format(c.getTime());
        return lastMonthDate;
    }

    /**
     * 得到本月的最后一天
     */
    public static String getLastDayOfMonthByDate(String theDay){
        // Goes to day 1, forward one month, then sets day 0, which the lenient Calendar resolves
        // to the last day of the previous month, that is the month of theDay: for month 2 of a
        // leap year the result is day 29.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = sdf.parse(theDay);
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.MONTH, 0);
        //当前月最后一天
        c.set(Calendar.DATE, 1);
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DATE, 0);
        String lastMonthDate = sdf.format(c.getTime());
        return lastMonthDate;
    }

    /**
     * Shifts the date by distx days, a negative value moving backward; if anything throws, for
     * example on a null date, today's date is returned instead.
     */
    public static String getDistDate(Date date,int distx){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, distx);
            return sdf.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdf.format(new Date());
    }

}
