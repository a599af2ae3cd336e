/*
 * Groups the insurance settings response: the base configuration and two ratio lists, one for
 * social security and one for the provident fund, both of InsuranceRatioRep.
 */
package com.pribetro.school.view.setting.rep;

import java.util.List;

public class SettingInsuranceRatioRep {//设置 社保缴纳比例/公积金缴纳比例  返回

    private InsuranceBaseRep insuranceBaseConfig;//社保基数
    private List<InsuranceRatioRep> insuranceList;//社保缴纳比例列表
    private List<InsuranceRatioRep> providentFundList;//公积金缴纳比例列表

    public InsuranceBaseRep getInsuranceBaseConfig() {
        return insuranceBaseConfig;
    }

    public void setInsuranceBaseConfig(InsuranceBaseRep insuranceBaseConfig) {
        this.insuranceBaseConfig = insuranceBaseConfig;
    }

    public List<InsuranceRatioRep> getInsuranceList() {
        return insuranceList;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show through the
     * getter.
     */
    public void setInsuranceList(List<InsuranceRatioRep> insuranceList) {
        this.insuranceList = insuranceList;
    }

    public List<InsuranceRatioRep> getProvidentFundList() {
        return providentFundList;
    }

    public void setProvidentFundList(List<InsuranceRatioRep> providentFundList) {
        this.providentFundList = providentFundList;
    }
}
