package com.pribetro.school.bean;

import java.io.Serializable;

/**
 * One unit tab of the student management screen (getAllUnitName query): its name, type, college and
 * how many it holds (null when the server sends none).
 */
public class UnitNameBean implements Serializable {
    private String collegeId;
    private String unitName;
    private String unitType;
    private String totalUnit;

    public String getCollegeId() {
        return collegeId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getTotalUnit() {
        return totalUnit;
    }
}
