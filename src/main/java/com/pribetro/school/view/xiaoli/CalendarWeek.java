package com.pribetro.school.view.xiaoli;

import java.io.Serializable;

/**
 * 学期中的一周：第几周、显示文字、起始日期、是否当前周（1为当前）
 */
public class CalendarWeek implements Serializable {

    private String calendarId;
    private String week;
    private int weekNum;
    private String weekStr;
    private String startDate;
    private int isCurrent;//是否为当前周

    public String getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

    public String getWeekStr() {
        return weekStr;
    }

    public void setWeekStr(String weekStr) {
        this.weekStr = weekStr;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }
}
