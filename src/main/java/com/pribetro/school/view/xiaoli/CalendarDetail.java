/*
 * Holds one month of the school calendar as received. weeks holds the month's week labels as
 * strings and dateDetails holds its days. isStartMonth is a plain int, so any value but 1 means
 * not the start month.
 */
package com.pribetro.school.view.xiaoli;

import java.util.List;

/**
 * 校历中的一个月：年、月（1-12）、是否学期开始月（1为是）、该月的周次和每一天
 */
public class CalendarDetail {

    private int year;
    private int month;
    private int isStartMonth;
    private List<String> weeks;
    private List<DateDetail> dateDetails;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getIsStartMonth() {
        return isStartMonth;
    }

    public List<String> getWeeks() {
        return weeks;
    }

    public List<DateDetail> getDateDetails() {
        return dateDetails;
    }
}
