package com.pribetro.school.view.xiaoliyuan;

import java.io.Serializable;

/**
 * 节日/纪念日：简称、日期（yyyy-MM-dd）、remarks为1时每年重复
 */
public class Festival implements Serializable {

    private String abbreviation;
    private String date;
    private String day;
    private int remarks;

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getRemarks() {
        return remarks;
    }

    public void setRemarks(int remarks) {
        this.remarks = remarks;
    }
}
