/*
 * Read-only record of one festival or anniversary; it has no setters or constructor arguments, so
 * its fields can only be filled reflectively, for example by the Gson mapping in JSONBuilder.
 */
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

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public int getRemarks() {
        return remarks;
    }
}
