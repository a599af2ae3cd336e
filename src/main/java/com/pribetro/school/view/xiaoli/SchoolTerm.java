/*
 * Holds one term with its weeks. Because it is Serializable and CalendarWeek is too, the whole
 * term, weeks included, can be put in an Intent or Bundle in one piece.
 */
package com.pribetro.school.view.xiaoli;

import java.io.Serializable;
import java.util.List;

/**
 * 学期：名称、起止日期、是否当前学期（1为当前）及其各周
 */
public class SchoolTerm implements Serializable {

    private String id;
    private String termName;
    private int isCurrent;//是否为当前学期
    private String startDate;
    private String endDate;
    /**
     * This is null when the data carries no weeks, so check it before iterating.
     */
    private List<CalendarWeek> calendarWeeks;

    public String getId() {
        return id;
    }

    public String getTermName() {
        return termName;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<CalendarWeek> getCalendarWeeks() {
        return calendarWeeks;
    }
}
