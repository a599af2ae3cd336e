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

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getIsStartMonth() {
        return isStartMonth;
    }

    public void setIsStartMonth(int isStartMonth) {
        this.isStartMonth = isStartMonth;
    }

    public List<String> getWeeks() {
        return weeks;
    }

    public void setWeeks(List<String> weeks) {
        this.weeks = weeks;
    }

    public List<DateDetail> getDateDetails() {
        return dateDetails;
    }

    public void setDateDetails(List<DateDetail> dateDetails) {
        this.dateDetails = dateDetails;
    }
}
