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

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
