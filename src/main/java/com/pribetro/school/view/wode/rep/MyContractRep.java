/*
 * Holds one contract record as plain string fields with getters and setters, and adds two methods
 * that turn the statusStr label into display colors. Every field is stored as a String, including
 * ages, salaries, counts and dates, so any parsing or date arithmetic is left to the callers.
 * getTextColor and getStatusColor read statusStr on each call and look up the color through
 * ResourcesUtil with App.context. The object itself keeps no color state, so setting statusStr
 * changes what both methods return on their next call.
 */
package com.pribetro.school.view.wode.rep;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.util.ResourcesUtil;

public class MyContractRep {

    /**
     * Each field is null until its setter is called or it is filled in some other way.
     */
    private String createTime;
    private String collegeId;
    private String num;
    /**
     * status is kept apart from statusStr; the two color methods read only statusStr.
     */
    private String status;
    private String serialNumber;
    private String typeName;
    private String id;
    private String memberId;
    private String createUser;
    private String sex;
    private String formalSalary;
    private String post;
    private String attached;
    private String dueDate;
    private String trialendDate;
    private String age;
    private String trialStartDate;
    private String appointmentDate;
    private String nationId;
    private String contractText;
    private String salaryRatio;
    private String contractExpireDate;
    /**
     * Status label that drives both color methods. They compare it against exact strings, so the
     * text must match one of their cases to get a color other than black.
     */
    private String statusStr;
    private String trialMonth;
    private String formalYear;
    /**
     * dateStatus and dayCount are only stored here; no method in this class works them out from
     * the dates.
     */
    private String dateStatus;
    private String dayCount;

    /**
     * Signing details for the member side, plus the company's signing status, kept apart from the
     * overall status fields.
     */
    private String memberSignStatus;
    private String memberSignTime;
    private String memberSignPhoto;
    private String companySignStatus;


    /**
     * Neither color method reads employeeStatus, so it has no effect on how the record is colored.
     */
    private String employeeStatus;

    public String getContractExpireDate() {
        return contractExpireDate;
    }

    public void setContractExpireDate(String contractExpireDate) {
        this.contractExpireDate = contractExpireDate;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }


    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getNationId() {
        return nationId;
    }

    public void setNationId(String nationId) {
        this.nationId = nationId;
    }


    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }


    public String getTrialStartDate() {
        return trialStartDate;
    }

    public void setTrialStartDate(String trialStartDate) {
        this.trialStartDate = trialStartDate;
    }

    public String getTrialendDate() {
        return trialendDate;
    }

    public void setTrialendDate(String trialendDate) {
        this.trialendDate = trialendDate;
    }


    public String getFormalSalary() {
        return formalSalary;
    }

    public void setFormalSalary(String formalSalary) {
        this.formalSalary = formalSalary;
    }


    public String getSalaryRatio() {
        return salaryRatio;
    }

    public void setSalaryRatio(String salaryRatio) {
        this.salaryRatio = salaryRatio;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getContractText() {
        return contractText;
    }

    public void setContractText(String contractText) {
        this.contractText = contractText;
    }

    public String getAttached() {
        return attached;
    }

    public void setAttached(String attached) {
        this.attached = attached;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }


    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getTrialMonth() {
        return trialMonth;
    }

    public void setTrialMonth(String trialMonth) {
        this.trialMonth = trialMonth;
    }

    public String getFormalYear() {
        return formalYear;
    }

    public void setFormalYear(String formalYear) {
        this.formalYear = formalYear;
    }

    public String getDateStatus() {
        return dateStatus;
    }

    public void setDateStatus(String dateStatus) {
        this.dateStatus = dateStatus;
    }

    public String getDayCount() {
        return dayCount;
    }

    public void setDayCount(String dayCount) {
        this.dayCount = dayCount;
    }

    public String getEmployeeStatus() {
        return employeeStatus;
    }

    public void setEmployeeStatus(String employeeStatus) {
        this.employeeStatus = employeeStatus;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getMemberSignStatus() {
        return memberSignStatus;
    }

    public void setMemberSignStatus(String memberSignStatus) {
        this.memberSignStatus = memberSignStatus;
    }

    public String getMemberSignTime() {
        return memberSignTime;
    }

    public void setMemberSignTime(String memberSignTime) {
        this.memberSignTime = memberSignTime;
    }

    public String getMemberSignPhoto() {
        return memberSignPhoto;
    }

    public void setMemberSignPhoto(String memberSignPhoto) {
        this.memberSignPhoto = memberSignPhoto;
    }

    public String getCompanySignStatus() {
        return companySignStatus;
    }

    public void setCompanySignStatus(String companySignStatus) {
        this.companySignStatus = companySignStatus;
    }

    /**
     * Main text color for the record: 已过期 gives text_gray and every other label gives black. For
     * example, statusStr 已签字 returns black here, while getStatusColor returns green for the same
     * label.
     */
    public int getTextColor() {
        switch (statusStr) {
            case "已过期":
                return ResourcesUtil.getColor(App.context, R.color.text_gray);
            default:
                return ResourcesUtil.getColor(App.context, R.color.black);
        }
    }

    /**
     * Color for the status label: 待签字 gives red, 已签字 green, 已过期 text_gray, and any other label
     * black. The match uses exact string equality, so a label with a trailing space, such as "已签字
     * ", takes the black default.
     */
    public int getStatusColor() {
        switch (statusStr) {
            case "待签字":
                return ResourcesUtil.getColor(App.context, R.color.red);
            case "已签字":
                return ResourcesUtil.getColor(App.context, R.color.green);
            case "已过期":
                return ResourcesUtil.getColor(App.context, R.color.text_gray);
            default:
                return ResourcesUtil.getColor(App.context, R.color.black);
        }
    }
}
