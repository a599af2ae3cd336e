package com.pribetro.school.view.jjyy.rep;

/**
 * The person whose medical archive is shown: name, sex and age, job, photo and department as the
 * server sends them.
 */
public class MemberInfoRep {

    private String id;

    private String name;

    private String sexAndAge;

    private String jobTitleAndJobName;

    private String photo;

    private String departmentName;

    private String userType;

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

    public String getSexAndAge() {
        return sexAndAge;
    }

    public void setSexAndAge(String sexAndAge) {
        this.sexAndAge = sexAndAge;
    }

    public String getJobTitleAndJobName() {
        return jobTitleAndJobName;
    }

    public void setJobTitleAndJobName(String jobTitleAndJobName) {
        this.jobTitleAndJobName = jobTitleAndJobName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
