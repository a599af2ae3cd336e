/*
 * Static helpers that turn timestamps, mostly in the "yyyy-MM-dd HH:mm:ss" pattern, into epoch
 * milliseconds and back, and turn gaps between two instants into Chinese relative or elapsed-time
 * text. The string overloads parse with getMillSecondsByStringDate and pass the epoch value to the
 * long overloads. Each long overload subtracts it from the current time and splits the gap into
 * days, hours, minutes and seconds by truncating integer division. A new SimpleDateFormat is built
 * on every call, and the default time zone applies everywhere except getDataAndWeek, which fixes
 * GMT+8.
 */
package com.pribetro.school.view.xiaoliyuan;

import android.text.TextUtils;

import com.pribetro.school.base.L;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * Each from-now method assigns a fresh Date here and reads it straight away; no method reads
     * it without setting it first.
     */
    private static Date now;

    /**
     * A string that fails to parse becomes 0, the epoch, which lands in the more-than-one-day
     * branch and shows the epoch as a local date stamp.
     */
    public static String getBeforeTimeFromNow(String datestring) {
        long millSecondsByStringDate = TimeUtils.getMillSecondsByStringDate(datestring);
        return TimeUtils.getBeforeTimeFromNow(millSecondsByStringDate);
    }

    public static String getTimeStringFromNow(String datestring) {
        long millSecondsByStringDate = TimeUtils.getMillSecondsByStringDate(datestring);
        return TimeUtils.getTimeStringFromNow(millSecondsByStringDate);
    }
    public static String getWholeTimeStringFromNow(String datestring) {
        long millSecondsByStringDate = TimeUtils.getMillSecondsByStringDate(datestring);
        return TimeUtils.getWholeBeforeTimeFromNow(millSecondsByStringDate);
    }

    /**
     * Example: a gap of 90,061,000 ms gives days 1, hours 1, minutes 1, second 1, so the result is
     * "1天1小时1分钟1秒". Zero days, hours or minutes are left out, but seconds are always added, so
     * equal times give "0秒". When timeB is before timeA, truncation keeps every part zero or
     * negative, so the result is empty.
     */
    public static String getWholePassedTimeBetweenTimes(String timeA,String timeB) {
        String timeStr="";
        try {
            long YourDateA = TimeUtils.getMillSecondsByStringDate(timeA);
            long YourDateB = TimeUtils.getMillSecondsByStringDate(timeB);
            long diff = YourDateB-YourDateA;
            // 1000*60*60*24 is 86,400,000, which fits in an int, so these products do not overflow
            // before the long arithmetic.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);
            long minutes = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60))/(1000* 60);
            long second = diff/1000 - days*24*60*60 - hours*60*60 - minutes*60;
            if(days>0){
                timeStr+=days+"天";
            }
            if(hours>0){
                timeStr+=hours+"小时";
            }
            if(minutes>0){
                timeStr+=minutes+"分钟";
            }
            // The test is >= rather than >, so a zero-second part still shows as "0秒".
            if(second>=0){
                timeStr+=second+"秒";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStr;
    }
    /**
     * The count is truncated, so 119 seconds gives 1. A zero or negative gap leaves span at 0, and
     * so does a parse failure that makes one side the epoch and the gap negative.
     */
    public static int getMinuteCntBetweenTimes(String timeA,String timeB) {
        int span=0;
        try {
            long YourDateA = TimeUtils.getMillSecondsByStringDate(timeA);
            long YourDateB = TimeUtils.getMillSecondsByStringDate(timeB);
            long diff = YourDateB-YourDateA;
            long span1 = diff / (1000 * 60);
            if(span1>0){
                span= (int) span1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return span;
    }
    /**
     * Example: 2160 minutes / 1440 = 1.5, giving 1.5, and 2000 minutes gives 1.388…, which rounds
     * half-up to 1.4. A negative gap gives 0.0 because the minute count is clamped at 0.
     */
    public static double getDayCntBetweenTimes(String timeA,String timeB) {
        int minutes = getMinuteCntBetweenTimes(timeA, timeB);
        return new BigDecimal(minutes / (double) (60 * 24)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String getBeforeTimeFromNowHHMM(String datestring) {
        long millSecondsByStringDate = TimeUtils.getMillSecondsByStringDate(datestring);
        return TimeUtils.getBeforeTimeFromNowHourMin(millSecondsByStringDate);
    }

    /**
     * duration is an epoch instant, not a span. Only the largest non-zero unit is shown. More than
     * one whole day gives a "yyyy-MM-dd HH:mm" stamp, exactly one day gives "1天前", and anything
     * less gives hours, minutes or seconds ago. For example, 3 h 20 min ago gives "3小时前". A future
     * instant makes every part negative, so no branch matches and the result is empty.
     */
    public static String getBeforeTimeFromNow(long duration) {
        String tempTime = "";
        long days=0,hours=0,minutes=0,second=0;
        try {
            now = new Date();
            long ms = (now.getTime() - duration);

            days = ms / (1000 * 60 * 60 * 24);
            hours = (ms - days * (1000 * 60 * 60 * 24))
                    / (1000 * 60 * 60);
            minutes = (ms - days * (1000 * 60 * 60 * 24) - hours
                    * (1000 * 60 * 60))
                    / (1000 * 60);
            second = ms / 1000 - days * 24 * 60 * 60 - hours * 60 * 60
                    - minutes * 60;

        } catch (Exception e) {
            e.printStackTrace();
            return tempTime;
        }
        try {

            if (days > 0) {
                if(days>1){
                    String timeStringByMillSeconds = TimeUtils.getTimeStringByMillSeconds(duration);
                    // The first 16 characters of the full "yyyy-MM-dd HH:mm:ss" stamp drop the
                    // seconds.
                    tempTime = timeStringByMillSeconds.substring(0, "yyyy-MM-dd HH:mm".length());
                }else{
                    tempTime =  days + "天前";
                }
            } else if (hours > 0) {
                tempTime = hours + "小时前";
            } else if (minutes > 0) {
                tempTime = minutes + "分钟前";
            } else if (second >= 0) {
                tempTime = second + "秒前";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempTime;
    }

    /**
     * The split matches getBeforeTimeFromNow, but the date stamp keeps its seconds. Under an hour,
     * minutes or seconds ago are shown, and a future instant gives an empty string.
     */
    public static String getTimeStringFromNow(long duration) {
        String tempTime = "";
        long days=0,hours=0,minutes=0,second=0;
        try {
            now = new Date();
            long ms = (now.getTime() - duration);

            days = ms / (1000 * 60 * 60 * 24);
            hours = (ms - days * (1000 * 60 * 60 * 24))
                    / (1000 * 60 * 60);
            minutes = (ms - days * (1000 * 60 * 60 * 24) - hours
                    * (1000 * 60 * 60))
                    / (1000 * 60);
            second = ms / 1000 - days * 24 * 60 * 60 - hours * 60 * 60
                    - minutes * 60;

        } catch (Exception e) {
            e.printStackTrace();
            return tempTime;
        }
        try {

            // A gap of one hour or more shows the full "yyyy-MM-dd HH:mm:ss" stamp; below that,
            // minutes or seconds ago.
            if (days > 0 || hours > 0) {
                if(days > 0 || hours>=1){
                        tempTime = getTimeStringByMillSeconds(duration);
                }else{
                    tempTime =  hours + "小时前";
                }
            } else if (minutes > 0) {
                tempTime = minutes + "分钟前";
            } else if (second >= 0) {
                tempTime = second + "秒前";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempTime;
    }
    /**
     * Both arguments are epoch instants, and the gap runs from A to B. Only days, hours and
     * minutes appear, so a gap under one minute gives an empty string. Example: 3,720,000 ms gives
     * hours 1 and minutes 2, so the result is "1小时2分钟".
     */
    public static String getPassedTimeFromTimeAToTimeB(long durationA, long durationB) {
        String tempTime = "";
        long ms = (durationB-  durationA);
        long days = ms / (1000 * 60 * 60 * 24);
        long hours = (ms - days * (1000 * 60 * 60 * 24))
                / (1000 * 60 * 60);
        long minutes = (ms - days * (1000 * 60 * 60 * 24) - hours
                * (1000 * 60 * 60))/ (1000 * 60);
        long second = ms / 1000;

        try {

            if (days > 0) {
                tempTime =  days + "天";
            }
            if (hours > 0) {
                tempTime += hours + "小时";
            }
            if (minutes > 0) {
                tempTime += minutes + "分钟";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempTime;
    }
    /**
     * Same unit choice as getBeforeTimeFromNow, but a gap of more than one day shows only the
     * clock time.
     */
    public static String getBeforeTimeFromNowHourMin(long duration) {
        String tempTime = "";
        long days=0,hours=0,minutes=0,second=0;
        try {
            now = new Date();
            long time = now.getTime();
            long ms = (time - duration);

            days = ms / (1000 * 60 * 60 * 24);
            hours = (ms - days * (1000 * 60 * 60 * 24))
                    / (1000 * 60 * 60);
            minutes = (ms - days * (1000 * 60 * 60 * 24) - hours
                    * (1000 * 60 * 60))
                    / (1000 * 60);
            second = ms / 1000 - days * 24 * 60 * 60 - hours * 60 * 60
                    - minutes * 60;
        } catch (Exception e) {
            e.printStackTrace();
            return tempTime;
        }
        try {

            if (days > 0) {
                if (days > 1) {
                    String timeStringByMillSeconds = TimeUtils.getTimeStringByMillSeconds(duration);
                    // Indexes 10 to 15 of the full stamp are the space before the hour and
                    // "HH:mm", so the result keeps a leading space, as in " HH:mm".
                    tempTime = timeStringByMillSeconds.substring("yyyy-MM-dd HH:mm".length() - 6, "yyyy-MM-dd HH:mm".length());
                } else {
                    tempTime = days + "天前";
                }

            } else if (hours > 0) {
                tempTime = hours + "小时前";
            } else if (minutes > 0) {
                tempTime = minutes + "分钟前";
            } else if (second >= 0) {
                tempTime = second + "秒前";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tempTime;
    }

    /**
     * Every non-zero part is joined in order and seconds always close the text. For example, 1
     * day, 0 h, 5 min and 7 s ago gives "1天5分钟7秒". A future instant leaves every part negative, so
     * the result is empty.
     */
    public static String getWholeBeforeTimeFromNow(long duration) {
        String tempTime = "";
        long days=0,hours=0,minutes=0,second=0;
        try {
            now = new Date();
            long ms = (now.getTime() - duration);

            days = ms / (1000 * 60 * 60 * 24);
            hours = (ms - days * (1000 * 60 * 60 * 24))
                    / (1000 * 60 * 60);
            minutes = (ms - days * (1000 * 60 * 60 * 24) - hours
                    * (1000 * 60 * 60))
                    / (1000 * 60);
            second = ms / 1000 - days * 24 * 60 * 60 - hours * 60 * 60
                    - minutes * 60;

        } catch (Exception e) {
            e.printStackTrace();
            return tempTime;
        }
        try {

            if (days > 0) {
                    tempTime =  days + "天";
            }
             if (hours > 0) {
                tempTime += hours + "小时";
            }
             if (minutes > 0) {
                 tempTime += minutes + "分钟";
            }
             if (second >= 0) {
                tempTime += second + "秒";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempTime;
    }
    /**
     * The countdown runs from now to a future instant and shows only the largest non-zero unit,
     * with no "前". For example, 2 days 3 hours left gives "2天", and reaching the instant exactly
     * gives "0秒". A past instant makes every part negative, so the result is empty.
     */
    public static String getRestTimeToTheTime(long duration) {
        String tempTime = "";
        long days=0,hours=0,minutes=0,second=0;
        try {
            now = new Date();
            long time = now.getTime();
            long ms =(duration-time )  ;
            days = ms / (1000 * 60 * 60 * 24);
            hours = (ms - days * (1000 * 60 * 60 * 24))
                    / (1000 * 60 * 60);
            minutes = (ms - days * (1000 * 60 * 60 * 24) - hours
                    * (1000 * 60 * 60))
                    / (1000 * 60);
            second = ms / 1000 - days * 24 * 60 * 60 - hours * 60 * 60
                    - minutes * 60;

        } catch (Exception e) {
            e.printStackTrace();
            return tempTime;
        }
        try {

            if (days > 0) {
                tempTime =  days + "天";
            }  else if (hours > 0) {
                tempTime =  hours + "小时";
            }  else if (minutes > 0) {
                tempTime =  minutes + "分钟";
            }  else if (second >= 0) {
                tempTime =  second + "秒";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempTime;
    }

    /**
     * The result is in the device's default time zone. The Calendar step gives the same instant as
     * a Date built straight from the millis.
     */
    public static String getTimeStringByMillSeconds(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        String dateString = sdf.format(calendar.getTime());
        return dateString;
    }

    public static String getTimeStringYMDByMillSeconds(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return sdf.format(calendar.getTime());
    }

    public static String getTimeStringYMDHMByMillSeconds(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return sdf.format(calendar.getTime());
    }

    /**
     * A ParseException returns 0, which callers cannot tell apart from a real epoch timestamp.
     * parse reads from the start of the text and ignores anything after the seconds, so a trailing
     * millisecond field is dropped.
     */
    public static long getMillSecondsByStringDate(String str) {
        long duration = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            duration = sdf.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * The result is local midnight of the given day, and a parse failure returns 0.
     */
    public static long getMillSecondsByYMDStringDate(String str) {
        long duration = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            duration = sdf.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return duration;
    }

    public static String getDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf
                .format(Calendar.getInstance().getTime());
        return dateString;
    }

    public static String getTimeString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = sdf
                .format(Calendar.getInstance().getTime());
        return dateString;
    }
    /**
     * The caller's formatter decides the pattern and the time zone.
     */
    public static String getTimeStringByFormat(Date date,SimpleDateFormat sdf) {
        String dateString = sdf
                .format(date);
        return dateString;
    }

    public static String getHourAndMinString() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String dateString = sdf.format(Calendar.getInstance().getTime());
        return dateString;
    }

    /**
     * A negative count is made positive first. Values over 1440 wrap to the time of day: 1500
     * becomes 60, giving "1小时". The hour branch is already chosen before wrapping, so 1445 becomes
     * 5 and gives "0小时5分钟". Exactly 1440 does not wrap and gives "24小时".
     */
    public static String getHourAndMinBaseOnMin(int minute) {
        String time = "";
        if (minute < 0) {
            minute = Math.abs(minute);
        }
        if (minute < 60) {
            time = minute + "分钟";
        } else {
            if (minute > 24 * 60) {
                minute = minute % (24 * 60);
            }
            int remainingMinutes = minute % 60;// 剩余分钟
            int min = minute;
            if (remainingMinutes == 0) {
                time = min / 60 + "小时";
            } else {
                time = min / 60 + "小时" + remainingMinutes + "分钟";
            }
        }
        return time;
    }

    /**
     * The result is a zero-padded "HH:mm" with no wrap at 24 hours. For example, 75 gives "01:15"
     * and 1500 gives "25:00".
     */
    public static String getHourMin(int minite) {
        int hour = minite / 60;
        String hourStr = hour >= 10 ? hour + "" : "0" + hour;
        int min = minite % 60;
        String minStr = min >= 10 ? min + "" : "0" + min;
        return hourStr + ":" + minStr;
    }

    /**
     * Example: "08:30" gives 8*60+30 = 510. The input needs at least two colon-separated integers,
     * or the array index or Integer.parseInt throws.
     */
    public static int getMinutes(String time) {
        String[] arr = time.split(":");
        int hour = Integer.parseInt(arr[0]);
        int min = Integer.parseInt(arr[1]);
        return hour * 60 + min;
    }

    /**
     * An empty or null string gives the current minute of the day, and an unparseable one gives 0.
     * Only the hour and minute of the parsed value count.
     */
    public static int getMinutes(String datestr, String formate) {
        Calendar calendar = Calendar.getInstance();
        try {
            if (TextUtils.isEmpty(datestr)) {
                return calendar.get(Calendar.HOUR_OF_DAY) * 60
                        + calendar.get(Calendar.MINUTE);
            }
            SimpleDateFormat sdf = new SimpleDateFormat(formate);
            Date date = sdf.parse(datestr);
            calendar.setTime(date);
            return calendar.get(Calendar.HOUR_OF_DAY) * 60
                    + calendar.get(Calendar.MINUTE);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * The input must hold at least 16 characters of "yyyy-MM-dd HH:mm...". Only its date prefix is
     * parsed. Today's date is formatted and parsed again so that both values are local midnight
     * and can be compared exactly. For today the result is " HH:mm", with a leading space from
     * index 10. Any other day, or a parse failure that leaves start at 0, gives "MM-dd HH:mm".
     */
    public static String getCurrentTimeString(String dateStr) {
        String timeStr = "";
        if (dateStr == null || "".equals(dateStr)) {
            return timeStr;
        }
        long start = 0;
        long end = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = sdf.parse(dateStr);
            start = startDate.getTime();
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            String endStr = sdf.format(new Date());
            Date endDate = sdf.parse(endStr);
            end = endDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (start > 0 && end > 0 && end == start) {
            timeStr = dateStr.substring(10, 16);
        } else {
            timeStr = dateStr.substring(5, 16);
        }
        return timeStr;
    }

    /**
     * The milliseconds follow the seconds after a space, not a dot. A parse failure returns 0.
     */
    public static long getMillSecondsByStringDateMills(String str) {
        long duration = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        try {
            duration = sdf.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * The zone is fixed at GMT+8, whatever the device zone. The month and day are not zero-padded,
     * so March shows as 3.
     */
    public static String getDataAndWeek() {
        Calendar calendar = java.util.Calendar.getInstance();
        TimeZone timeZoneChina = TimeZone.getTimeZone("GMT+8:00");
        calendar.setTimeZone(timeZoneChina);

        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String date = String.valueOf(calendar.get(java.util.Calendar.DAY_OF_MONTH));
        String day_of_week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and Sunday maps to "天".
        if ("1".equals(day_of_week)) {
            day_of_week = "天";
        } else if ("2".equals(day_of_week)) {
            day_of_week = "一";
        } else if ("3".equals(day_of_week)) {
            day_of_week = "二";
        } else if ("4".equals(day_of_week)) {
            day_of_week = "三";
        } else if ("5".equals(day_of_week)) {
            day_of_week = "四";
        } else if ("6".equals(day_of_week)) {
            day_of_week = "五";
        } else if ("7".equals(day_of_week)) {
            day_of_week = "六";
        }
        return "今天是 "+year + "-" + month + "-" + date + " 星期" + day_of_week;
    }

    /**
     * Both strings must be "yyyy-MM-dd HH:mm:ss". If they fail to parse, the first block keeps
     * "正常", and the second block fails on the same strings and returns "".
     */
    public static String getTime(String startTime, String endTime, int isSignIn) {
        L.i(startTime + "  == " + endTime + " type=" + isSignIn);
        String state = "正常";
        long endTimeMillis = 0;
        long longtime = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        long currentTimeMills = date.getTime();

        try {

            longtime = format.parse(startTime).getTime();
            endTimeMillis = format.parse(endTime).getTime();

            // With isSignIn 0, startTime after endTime is "迟到". With isSignIn 1, startTime before
            // endTime is "早退". Equal times and every other case stay "正常".
            if (longtime > endTimeMillis) {
                if (isSignIn == 0) {
                    state = "迟到";
                } else {
                    state = "正常";
                }

            } else if (longtime < endTimeMillis) {
                if (isSignIn == 1) {
                    state = "早退";
                } else {
                    state = "正常";
                }
            }

            L.i(endTimeMillis + "  == " + format.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            Date end = format.parse(endTime);
            Date start = format.parse(startTime);
            Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(end);
            int endhour = calendar.get(Calendar.HOUR_OF_DAY);
            int enMinuter = calendar.get(Calendar.MINUTE);
            int enSecond = calendar.get(Calendar.SECOND);
            long endMinites = endhour * 60 * 60 + enMinuter * 60 + enSecond;
            calendar.setTime(start);
            int starthour = calendar.get(Calendar.HOUR_OF_DAY);
            int stMinuter = calendar.get(Calendar.MINUTE);
            int stSecond = calendar.get(Calendar.SECOND);
            long startminites = starthour * 60 * 60 + stMinuter * 60 + stSecond / 60;

            calendar.setTime(date);
            int nowhour = calendar.get(Calendar.HOUR_OF_DAY);
            int ntMinuter = calendar.get(Calendar.MINUTE);
            int ntSecond = calendar.get(Calendar.SECOND);
            long nowMinites = nowhour * 60 * 60 + ntMinuter * 60 + ntSecond / 60;
            Long l = endMinites - nowMinites;
            l= l/60/60;
            long remainingMillis = endTimeMillis - currentTimeMills;
            L.i("还有"+l+"小时"+(remainingMillis/1000/60%60)+"分"+(remainingMillis/1000%60)+"秒");
            L.i("nowMinites=" + nowMinites + " startminites=" + startminites);
            // The hour part, like minutes and seconds, comes from the real millisecond gap.
            long hour = (endTimeMillis - longtime) / 1000 / 60 / 60;
            hour = Math.abs(hour);

            long lhour = hour == 0 ? 0 : hour;
            String jilushijian = "";
            if (Math.abs(hour) == 0) {
                jilushijian = lhour == 0 ? "" : "" + Math.abs(hour) + "小时";
            } else {
                jilushijian = "" + Math.abs(hour) + "小时";
            }
            // Example: startTime 09:05:30 and endTime 09:00:00 give s = -330,000. The hour part is
            // 0 and is left out, minutes are 330 / 60 % 60 = 5, and seconds are 330 % 60 = 30.
            // With isSignIn 0 the result is "迟到5分30秒". The seconds part is always added, even when
            // it is 0.
            long s = endTimeMillis - longtime;
            long min = Math.abs(s) / 1000 / 60 % 60;
            long minbuchong = min == 0 ? 0 : min;
            jilushijian += (minbuchong == 0 ? "" : "" + Math.abs(s) / 1000 / 60 % 60 + "分");
            long snum = Math.abs(s) / 1000 % 60;
            jilushijian += ("" + snum + "秒");

            state += jilushijian;
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return state;
    }

    /**
     * Formatting today's date and parsing it back gives local midnight of today in epoch millis.
     */
    public static long getCurrentTimeByYMD() {
        long duration = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String format = sdf.format(new Date());
            duration = sdf.parse(format).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return duration;
    }

    public static String getWeekOfDate(long timeMills) {
        // Calendar.DAY_OF_WEEK minus 1 indexes 0 to 6, with Sunday first, matching this array's
        // order.
        String[] weekDays = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};//取日期对应的字符串
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMills);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    public static String getWeekOfDate(String datetime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekDays = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};//取日期对应的字符串
        Calendar cal = Calendar.getInstance();
        try {
            // On a parse failure the Calendar keeps the current time, so the current weekday is
            // returned.
            cal.setTime(sdf.parse(datetime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }
    /**
     * The input uses the full date-time pattern, and the names are the short "周" forms. An
     * unparseable input falls back to the current weekday.
     */
    public static String getWeekOfDate1(String datetime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};//取日期对应的字符串
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(datetime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    public static int getWeekNumOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The week number follows the default Calendar's first-day-of-week and minimal-days
        // settings, which depend on the default locale.
        int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
        return weekOfYear;

    }

    public static String getDateStringByDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf
                .format(calendar.getTime());
        return dateString;
    }

    public static String getHMSStringByDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String dateString = sdf
                .format(calendar.getTime());
        return dateString;
    }

    /**
     * 得到某一天所在周的开始日期和结束日期
     * 根据一个日期，判断这一天所在周的的开始日期和结束日期
     * @param dataStr
     * @return
     * @throws ParseException
     */
    public static String getFirstAndLastOfWeek(String dataStr) throws ParseException {

        // A ParseException is not caught here and reaches the caller.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date date = sdf.parse(dataStr);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        //获得当前日期是一个星期的第几天
        int dayWeek = cal.get(Calendar.DAY_OF_WEEK);
        //一个星期的第一天按星期一计算，周日算作所在周的最后一天
        cal.add(Calendar.DAY_OF_WEEK, dayWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayWeek);
        String imptimeBegin = sdf.format(cal.getTime());
        cal.add(Calendar.DAY_OF_WEEK, 6);
        String imptimeEnd = sdf.format(cal.getTime());
        // Both dates are joined with "-", so the result reads "yyyy-MM-dd-yyyy-MM-dd".
        return imptimeBegin + "-" + imptimeEnd;
    }

    /**
     * 取得当前日期所在周的第一天（周日）
     *
     * @param dataStr
     */
    public static String getFirstDayOfWeekByDate(String dataStr) {
        Calendar c = Calendar.getInstance();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            c.setTime(sdf.parse(dataStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int day = c.get(Calendar.DAY_OF_WEEK);

        // Calendar.SUNDAY is 1, so the shift is 1 - day. For example, Wednesday (4) moves back 3
        // days. A parse failure leaves the current date, so the current week's Sunday is returned.
        c.add(Calendar.DAY_OF_WEEK, day == Calendar.SUNDAY ? 0 : Calendar.SUNDAY - day);

        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * 取得当前日期所在周的最后一天（周六）
     *
     * @param dataStr
     */
    public static String getLastDayOfWeekByDate(String dataStr) {

        Calendar c = Calendar.getInstance();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            c.setTime(sdf.parse(dataStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int day = c.get(Calendar.DAY_OF_WEEK);
        // The first line moves to that week's Sunday, and adding 6 days reaches the Saturday after
        // it.
        c.add(Calendar.DAY_OF_WEEK, day == Calendar.SUNDAY ? 0 : Calendar.SUNDAY - day);
        c.add(Calendar.DAY_OF_WEEK, 6);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * 取得某年某周的第一天
     */
    public static String getYearWeekFirstDay(int calendarYear, int calendarWeek) {
        // Years outside 1900 to 9999 throw a NullPointerException carrying this message.
        if (calendarYear < 1900 || calendarYear > 9999) {
            throw new NullPointerException("年度必须大于等于1900年小于等于9999年");
        }
        Calendar cal = Calendar.getInstance();
        // 设置一周的第一天，按中国的习惯一个星期的第一天是周一
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // With Monday as the first day and seven minimal days, week 1 is the first full
        // Monday-to-Sunday week of the year. This makes the result the Monday of week calendarWeek
        // counted from the first Monday of the year.
        cal.setMinimalDaysInFirstWeek(7);
        // 设置年份
        cal.set(Calendar.YEAR, calendarYear);
        // 设置周
        cal.set(Calendar.WEEK_OF_YEAR, calendarWeek);
        // The fields resolve only here. The time of day from the current instant remains but is
        // left out by the date-only pattern.
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    /**
     * 获取当前时间的毫秒值
     */
    public static long getCurrentTimeMills() {
        Calendar cal = Calendar.getInstance();
        return cal.getTimeInMillis();
    }

    /**
     * Saturday or Sunday gives true. An unparseable date falls back to today.
     */
    public static boolean isWeekend(String datetime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(datetime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return (w == 0 || w == 6);
    }

    /**
     * The result is [days, hours, minutes, seconds] of a millisecond span, and leftover
     * milliseconds are dropped. For example, 90,061,000 gives [1, 1, 1, 1].
     */
    public static long[] formatTime(long time) {
        long[] temp = new long[4];
        long oneDay = 1000 * 60 * 60 * 24;
        long oneHour = 1000 * 60 * 60;
        long oneMinute = 1000 * 60;

        long day = time / oneDay;
        long hour = (time - day * oneDay) / oneHour;
        long minute = ((time - day * oneDay) - hour * oneHour) / 1000 / 60;
        long second = ((time - day * oneDay) - hour * oneHour - minute * oneMinute) / 1000;
        temp[0] = day;
        temp[1] = hour;
        temp[2] = minute;
        temp[3] = second;
        return temp;
    }

    public static double getTimeLongHour(long time) {
        // The hours are truncated as a long before BigDecimal, so the result is always a whole
        // number. For example, 5,400,000 ms (1.5 h) gives 1.0.
        long hours=time/1000/60/60;
        return new BigDecimal(hours).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static int differentDaysByMillisecond(Date date1, Date date2) {
        // The count truncates toward zero, so 47 hours gives 1 and -47 hours gives -1. It counts
        // 24-hour blocks, not calendar dates.
        return (int) ((date2.getTime() - date1.getTime()) / (1000*3600*24));
    }
}
