/*
 * Holds one month for the diary calendar view as a mutable bean. It has the year, month and day,
 * the festivals and work arrangements in that month, and the week number for each grid row. Every
 * field has a getter and setter, and the lists are stored by reference without copying, so later
 * edits to them show here.
 */
package com.pribetro.school.view.xiaolinew;

import com.pribetro.school.view.xiaoliyuan.Festival;

import java.util.List;

/**
 * 日历中的一个月：年、月、日，该月的节日、工作安排及各行的周次
 */
public class DiaryCalendarItemNew {

    private int tyear;
    private int tmonth;
    private int tday;
    private List<Festival> festivals;
    private List<Arranges> arranges;
    /**
     * The week number shown beside each grid row, as in CalendarDataNew.
     */
    private List<Integer> countList;

    public int getTyear() {
        return tyear;
    }

    public void setTyear(int tyear) {
        this.tyear = tyear;
    }

    public int getTmonth() {
        return tmonth;
    }

    public void setTmonth(int tmonth) {
        this.tmonth = tmonth;
    }

    public int getTday() {
        return tday;
    }

    public void setTday(int tday) {
        this.tday = tday;
    }

    public List<Festival> getFestivals() {
        return festivals;
    }

    public void setFestivals(List<Festival> festivals) {
        this.festivals = festivals;
    }

    public List<Arranges> getArranges() {
        return arranges;
    }

    public void setArranges(List<Arranges> arranges) {
        this.arranges = arranges;
    }

    public List<Integer> getCountList() {
        return countList;
    }

    public void setCountList(List<Integer> countList) {
        this.countList = countList;
    }
}
