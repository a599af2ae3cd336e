/*
 * Holds one month's calendar data: year, month, current day, weekday, day count, and three int
 * arrays of days grouped as finished, unfinished or exceptional. It is a plain getter and setter
 * holder with no checks or derived values.
 */
package com.pribetro.school.view.xiaoliyuan;

/**
 * 日历项的JavaBean
 *
 */
public class DiaryCalendarItem {
    private int tmonth;
    private int tyear;
    private int tday;// 当前日期
    private int tdayOfWeek;// 星期几
    private int tmaxDayNum;// 一个月有多少天
    /**
     * All three arrays are stored and returned by reference, so changing an array after setting it
     * also changes this item.
     */
    private int[] finished;// 完成的日期
    private int[] unFinished;// 未完成的日期
    private int[] exCeption;// 异常的日期

    public int getTmonth() {
        return tmonth;
    }

    public void setTmonth(int tmonth) {
        this.tmonth = tmonth;
    }

    public int getTyear() {
        return tyear;
    }

    public void setTyear(int tyear) {
        this.tyear = tyear;
    }

    public int getTday() {
        return tday;
    }

    public void setTday(int tday) {
        this.tday = tday;
    }

    public int getTdayOfWeek() {
        return tdayOfWeek;
    }

    public void setTdayOfWeek(int tdayOfWeek) {
        this.tdayOfWeek = tdayOfWeek;
    }

    public int getTmaxDayNum() {
        return tmaxDayNum;
    }

    public void setTmaxDayNum(int tmaxDayNum) {
        this.tmaxDayNum = tmaxDayNum;
    }

    public int[] getFinished() {
        return finished;
    }

    public void setFinished(int[] finished) {
        this.finished = finished;
    }

    public int[] getUnFinished() {
        return unFinished;
    }

    public void setUnFinished(int[] unFinished) {
        this.unFinished = unFinished;
    }

    public int[] getExCeption() {
        return exCeption;
    }

    public void setExCeption(int[] exCeption) {
        this.exCeption = exCeption;
    }

}
