/*
 * Holds one work arrangement as received; day is a string, so a calendar date must be formatted
 * the same way to match it.
 */
package com.pribetro.school.view.xiaolinew;

import java.io.Serializable;

/**
 * 工作安排：日期（yyyy-MM-dd）和简称
 */
public class Arranges implements Serializable {

    private String day;
    private String abbreviation;

    public String getDay() {
        return day;
    }

    public String getAbbreviation() {
        return abbreviation;
    }
}
