package com.pribetro.school.view.wode.rep;

import com.pribetro.school.util.StrUtil;

/**
 * A person a college seal is authorized to. sexAndAge joins sex and age for the row, e.g. "男 30岁".
 */
public class SealPersonRep {

    private String id;
    private String memberId;
    private String name;
    private String sex;
    private String age;
    private String largeImageUrl;
    private String collegeName;
    private String departmentName;

    public String getSexAndAge() {
        StringBuilder sb = new StringBuilder();
        if (!StrUtil.isEmpty(sex)) {
            sb.append(sex);
        }
        if (!StrUtil.isEmpty(age)) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(age).append("岁");
        }
        return sb.toString();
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
