/*
 * Serializable holder for one calendar payload: a list of arrangements, a list of festivals, an
 * int flag and a text value, each with a getter and setter. The lists stay null until set, so
 * readers must check for null, as the day adapter does for its month item's lists.
 */
package com.pribetro.school.view.xiaolinew;

import com.pribetro.school.view.xiaoliyuan.Festival;

import java.io.Serializable;
import java.util.List;

public class SchoolCalendarBean implements Serializable {

    private int ifFestival;
    private String todayFestival;
    private List<Arranges> arranges;
    private List<Festival> festivals;

    public List<Arranges> getArranges() {
        return arranges;
    }

    public void setArranges(List<Arranges> arranges) {
        this.arranges = arranges;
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
