/*
 * Holds one college or department entry: its ids, unit type, school, name, session string and
 * headcounts, each kept as a String, plus a department flag. It has only plain getters and setters
 * with no checks, so values come back exactly as set. Unset strings stay null and the flag stays
 * false. Because it implements Serializable, it can be carried in an Intent or Bundle extra.
 */
package com.pribetro.school.adapter;

import java.io.Serializable;

public class GradeListBean implements Serializable {

    /**
     * Kept apart from collegeId. Both are plain strings, and no link between them is enforced
     * here.
     */
    private String id;
    //学院id
    private String collegeId;
    //单位类型
    private String unitType;
    //学院对应的班级总数
    private String num;
    //所在学校
    private String subSchool;
    //学院的名字
    private String name;
    //民族总数
    private String nationTotal;
    //女生总数
    private String womenTotal;
    //男生总数
    private String menTotal;
    //学院下部门总数
    private String totalDepartment;
    //学校历届字符串
    private String sessionName;
    //隶属部门总数
    private String totalEmpl;
    /**
     * Stays false until setDepartment is called. The getter follows the boolean "is" naming
     * convention.
     */
    private boolean department;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getNationTotal() {
        return nationTotal;
    }

    public void setNationTotal(String nationTotal) {
        this.nationTotal = nationTotal;
    }

    public String getWomenTotal() {
        return womenTotal;
    }

    public void setWomenTotal(String womenTotal) {
        this.womenTotal = womenTotal;
    }

    public String getMenTotal() {
        return menTotal;
    }

    public void setMenTotal(String menTotal) {
        this.menTotal = menTotal;
    }

    public String getTotalDepartment() {
        return totalDepartment;
    }

    public void setTotalDepartment(String totalDepartment) {
        this.totalDepartment = totalDepartment;
    }

    public String getTotalEmpl() {
        return totalEmpl;
    }

    public void setTotalEmpl(String totalEmpl) {
        this.totalEmpl = totalEmpl;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isDepartment() {
        return department;
    }

    public void setDepartment(boolean department) {
        this.department = department;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubSchool() {
        return subSchool;
    }

    public void setSubSchool(String subSchool) {
        this.subSchool = subSchool;
    }

    public String getSessionName() { return sessionName; }

    public void setSessionName(String sessionName) { this.sessionName = sessionName; }
}
