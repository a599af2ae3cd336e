/*
 * Serializable holder for a school calendar response: a festival flag and name for the current
 * day, a list of SchoolCalendar entries and a list of Festival holidays. It only stores and
 * returns these values.
 */
package com.pribetro.school.view.xiaoliyuan;

import java.io.Serializable;
import java.util.List;

public class SchoolCalendarBean implements Serializable {

    private int ifFestival;//当前日期是否是节假日
    private String todayFestival;//当前日期的节日名称
    /**
     * Both lists start as null and stay null until set; they are held by reference, not copied.
     */
    private List<SchoolCalendar> schoolCalendarList;
    private List<Festival> festivals;//节假日列表


    public List<SchoolCalendar> getSchoolCalendarList() {
        return schoolCalendarList;
    }

    public void setSchoolCalendarList(List<SchoolCalendar> schoolCalendarList) {
        this.schoolCalendarList = schoolCalendarList;
    }

    public List<Festival> getFestivals() {
        return festivals;
    }

    public void setFestivals(List<Festival> festivals) {
        this.festivals = festivals;
    }

    public int getIfFestival() {
        return ifFestival;
    }

    public void setIfFestival(int ifFestival) {
        this.ifFestival = ifFestival;
    }

    public String getTodayFestival() {
        return todayFestival;
    }

    public void setTodayFestival(String todayFestival) {
        this.todayFestival = todayFestival;
    }
}
