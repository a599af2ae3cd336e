/*
 * Read-only pair of a vacation name and the dates it covers; with no setters its fields can only
 * be filled reflectively.
 */
package com.pribetro.school.view.xiaoliyuan;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 假期：名称及其包含的日期
 */
public class VacationSet implements Serializable {

    private String name;
    private List<Date> dateList;

    public String getName() {
        return name;
    }

    public List<Date> getDateList() {
        return dateList;
    }
}
