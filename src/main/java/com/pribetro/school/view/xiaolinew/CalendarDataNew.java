/*
 * Holds one month of the calendar grid as a plain bean; every field is set through its setter and
 * read back unchanged.
 */
package com.pribetro.school.view.xiaolinew;

import java.util.List;

/**
 * 日历中的一个月：年、月（从0开始）及该月各行的周次（0为空格）
 */
public class CalendarDataNew {

    private int cYear;
    private int cMonth;
    private List<Integer> countList;

    public int getcYear() {
        return cYear;
    }

    public void setcYear(int cYear) {
        this.cYear = cYear;
    }

    /**
     * The month counts from 0 like Calendar.MONTH, so 11 is December.
     */
    public int getcMonth() {
        return cMonth;
    }

    public void setcMonth(int cMonth) {
        this.cMonth = cMonth;
    }

    public List<Integer> getCountList() {
        return countList;
    }

    public void setCountList(List<Integer> countList) {
        this.countList = countList;
    }
}
