/*
 * Holds one department's IC card issuing summary as plain strings: the name, sub-organization,
 * head count, issued and not-issued figures, and an optional department id. It extends
 * BaseObservable for use with data binding, though the accessors here only read and write fields.
 */
package com.pribetro.school.view.person_mag.rep;

import androidx.databinding.BaseObservable;

public class IssueIcCardDepartmentRep extends BaseObservable {

    /**
     * The constructor does not set this field; it stays null until setDepartmentId is called.
     */
    private String departmentId;
    private String name;
    private String subOrganization;
    /**
     * Counts are stored as text exactly as given, with no parsing or checks.
     */
    private String peopleNumber;
    private String issued;
    private String notIssued;

    /**
     * Takes every field except departmentId, in the order name, subOrganization, peopleNumber,
     * issued, notIssued.
     */
    public IssueIcCardDepartmentRep(String name, String subOrganization, String peopleNumber, String issued, String notIssued) {
        this.name = name;
        this.subOrganization = subOrganization;
        this.peopleNumber = peopleNumber;
        this.issued = issued;
        this.notIssued = notIssued;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubOrganization() {
        return subOrganization;
    }

    public void setSubOrganization(String subOrganization) {
        this.subOrganization = subOrganization;
    }

    public String getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public String getIssued() {
        return issued;
    }

    public void setIssued(String issued) {
        this.issued = issued;
    }

    public String getNotIssued() {
        return notIssued;
    }

    public void setNotIssued(String notIssued) {
        this.notIssued = notIssued;
    }
}
