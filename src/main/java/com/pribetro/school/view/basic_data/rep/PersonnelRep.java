/*
 * Holds one person's profile data for display. Several getters turn an empty value into the
 * placeholder "--", and two getters join pairs of fields into "a/b" strings. Values come in
 * through the setters unchanged and are only formatted on the way out, so the fields keep whatever
 * was set, including null.
 */
package com.pribetro.school.view.basic_data.rep;

import com.pribetro.school.util.StrUtil;

/**
 * @个人信息
 */
public class PersonnelRep {

    private String id;
    /**
     * serialNumber is an int that defaults to 0, but getSerialNumber returns it as text; for
     * example, 7 becomes "7".
     */
    private int serialNumber;//序号
    private String name;//姓名
    private String sex;
    private String largeImageUrl;//头像
    private String jobTitle;//职务

    private String jobName;//职称
    private String highestDegree;//最高学历
    private String lastEducation;//最后学位
    private String age;//年龄
    private String politicalStatusName;//政治面貌

    private String familyCount;
    private boolean createUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSerialNumber() {
        return String.valueOf(serialNumber);
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getJobName() {
        // Returns "--" when StrUtil.isEmpty reports jobName empty. The getters for highestDegree,
        // lastEducation, age and politicalStatusName use the same rule, while name, sex, jobTitle
        // and familyCount are returned as stored.
        return StrUtil.isEmpty(jobName) ? "--" : jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getHighestDegree() {
        return StrUtil.isEmpty(highestDegree) ? "--" : highestDegree;
    }

    public void setHighestDegree(String highestDegree) {
        this.highestDegree = highestDegree;
    }

    public String getLastEducation() {
        return StrUtil.isEmpty(lastEducation) ? "--" : lastEducation;
    }

    public void setLastEducation(String lastEducation) {
        this.lastEducation = lastEducation;
    }

    public String getAge() {
        return StrUtil.isEmpty(age) ? "--" : age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPoliticalStatusName() {
        return StrUtil.isEmpty(politicalStatusName) ? "--" : politicalStatusName;
    }

    public void setPoliticalStatusName(String politicalStatusName) {
        this.politicalStatusName = politicalStatusName;
    }

    public String getFamilyCount() {
        return familyCount;
    }

    public void setFamilyCount(String familyCount) {
        this.familyCount = familyCount;
    }

    public boolean isCreateUser() {
        return createUser;
    }

    public void setCreateUser(boolean createUser) {
        this.createUser = createUser;
    }

    /**
     * 性别+年龄
     */
    public String getAgeSex() {
        // Sex code "0" maps to 男, "1" maps to 女, and anything else, including null, maps to "--".
        // Calling equals on the literal keeps a null sex from throwing. With sex "1" and age "30"
        // the result is "女/30"; with both unset it is "--/--".
        String sexhStr = "0".equals(sex) ? "男" : "1".equals(sex) ? "女" : "--";
        return sexhStr + "/" + (!StrUtil.isEmpty(age) ? age : "--");
    }

    public String getJobNameTitle() {
        // Applies the "--" fallback to each half separately; for example, jobName "Lecturer" with
        // an empty jobTitle gives "Lecturer/--".
        return (StrUtil.isEmpty(jobName) ? "--" : jobName) + "/" + (!StrUtil.isEmpty(jobTitle) ? jobTitle : "--");
    }
}
