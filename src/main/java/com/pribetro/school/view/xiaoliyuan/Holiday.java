/*
 * Mutable record of a holiday shown on the calendar; its getters and setters let it be filled from
 * JSON or built in code.
 */
package com.pribetro.school.view.xiaoliyuan;

import java.io.Serializable;

/**
 * 日历上显示的节日：名称、日期（yyyy-MM-dd）、repeat为1时每年重复
 */
public class Holiday implements Serializable {

    private String name;
    private String date;
    /**
     * repeat stays 0 unless something sets it; only the value 1 is documented as repeating every
     * year.
     */
    private int repeat;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }
}
