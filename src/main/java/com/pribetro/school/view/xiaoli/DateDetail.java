/*
 * Holds one calendar day's display data. It is filled through setters and read by
 * CalendarDayAdapter to render and style a day cell.
 */
package com.pribetro.school.view.xiaoli;

public class DateDetail {
    /**
     * This value is compared with DateUtil.getToday() for the today highlight and sent as the
     * "data" extra on a tap. A null date makes the cell ignore taps.
     */
    private String date; //年月日期 2022-01-01
    private String solarDay; // 阳历 几号
    private String lunarDay; //阴历 初一、二、三
    private String festivalStr; //节日
    /**
     * The day adapter treats 1 as a lunar festival and gives the lunar text the festival color.
     * Any other value gets gray.
     */
    private int isLunarFestival; //阴历节日【除夕，春节】
    /**
     * CalendarDayAdapter picks a festival-text color for 0 to 3 only. The value 4 has no case
     * there.
     */
    private int isArrange; //1:老师上班  2:学生上班  3:不上班  4:周末正常休息  0：无安排（默认）
    private int weekDay; //星期几
    /**
     * Any value other than 1 leaves the day number in its default color.
     */
    private int isHoliday; //是否是法定节假日,1是

    public int getIsLunarFestival() {
        return isLunarFestival;
    }

    public void setIsLunarFestival(int isLunarFestival) {
        this.isLunarFestival = isLunarFestival;
    }

    public int getIsArrange() {
        return isArrange;
    }

    public void setIsArrange(int isArrange) {
        this.isArrange = isArrange;
    }

    public String getFestivalStr() {
        return festivalStr;
    }

    public void setFestivalStr(String festivalStr) {
        this.festivalStr = festivalStr;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSolarDay() {
        return solarDay;
    }

    public void setSolarDay(String solarDay) {
        this.solarDay = solarDay;
    }

    public String getLunarDay() {
        return lunarDay;
    }

    public void setLunarDay(String lunarDay) {
        this.lunarDay = lunarDay;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public int getIsHoliday() {
        return isHoliday;
    }

    public void setIsHoliday(int isHoliday) {
        this.isHoliday = isHoliday;
    }
}
