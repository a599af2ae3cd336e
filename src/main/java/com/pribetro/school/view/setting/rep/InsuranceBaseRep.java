/*
 * Carries a college's insurance base settings: the social security base and the provident fund
 * base, with who last updated them and when. All five values are kept as strings, so any numeric
 * parsing or formatting happens where they are read.
 */
package com.pribetro.school.view.setting.rep;

public class InsuranceBaseRep {//社保基数

    private String collegeId;
    private String baseSocialSecurity;// 社保基数
    private String baseProvidentFund;//公积金基数
    /**
     * The update time is stored as text exactly as supplied; nothing here parses or checks it.
     */
    private String updateTime;
    private String updateUser;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getBaseSocialSecurity() {
        return baseSocialSecurity;
    }

    public void setBaseSocialSecurity(String baseSocialSecurity) {
        this.baseSocialSecurity = baseSocialSecurity;
    }

    public String getBaseProvidentFund() {
        return baseProvidentFund;
    }

    public void setBaseProvidentFund(String baseProvidentFund) {
        this.baseProvidentFund = baseProvidentFund;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
}
