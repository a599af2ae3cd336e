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

    public String getName() {
        return name;
    }

    public String getSexAndAge() {
        return sexAndAge;
    }

    public String getJobTitleAndJobName() {
        return jobTitleAndJobName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getUserType() {
        return userType;
    }
}
