/*
 * Holds one record as text only. There are getters but no setters or constructor arguments, so the
 * fields are filled by code that sets fields directly, such as a reflection-based JSON parser.
 * Start, end, duration and creation time all stay strings.
 */
package com.pribetro.school.view.oa.lx.rep;

/**
 * An application a manager added for a team member (list of /smartoffice/mobilesign manager records).
 */
public class ManageAddApplyRep {
    private String name;
    private String startDateStr;
    private String endDateStr;
    private String duration;
    private String createUserName;
    private String createTime;

    public String getName() {
        return name;
    }

    public String getStartDateStr() {
        return startDateStr;
    }

    public String getEndDateStr() {
        return endDateStr;
    }

    public String getDuration() {
        return duration;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
