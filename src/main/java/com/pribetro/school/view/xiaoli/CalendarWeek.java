/*
 * Holds one week of a term. It is Serializable because SchoolTerm holds a list of these and cannot
 * be serialized unless every element can. weekNum is the number and weekStr the display text.
 */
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

    public String getWeek() {
        return week;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public String getWeekStr() {
        return weekStr;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getIsCurrent() {
        return isCurrent;
    }
}
