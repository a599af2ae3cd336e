/*
 * Serializable holder that ties a name and an int flag for the current school year to a list of
 * SchoolTerm entries. It only stores values, with no validation.
 */
package com.pribetro.school.view.xiaoliyuan;

import com.pribetro.school.view.xiaoli.SchoolTerm;

import java.io.Serializable;
import java.util.List;

public class NameAndTerm implements Serializable {

    private int isCurrentYear;//是否为当前学年
    private String name;
    /**
     * The list is kept by reference, and neither the setter nor the getter makes a copy.
     */
    private List<SchoolTerm> schoolTermList;

    public int getIsCurrentYear() {
        return isCurrentYear;
    }

    public void setIsCurrentYear(int isCurrentYear) {
        this.isCurrentYear = isCurrentYear;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SchoolTerm> getSchoolTermList() {
        return schoolTermList;
    }

    public void setSchoolTermList(List<SchoolTerm> schoolTermList) {
        this.schoolTermList = schoolTermList;
    }
}
