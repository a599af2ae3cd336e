package com.pribetro.school.view.oa.lx.rep;

/**
 * A leave type a team offers (/smartoffice/mobilesign/getLeaveApplyType).
 */
public class VacationTypeRep {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
