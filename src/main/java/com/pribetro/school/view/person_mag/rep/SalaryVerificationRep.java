package com.pribetro.school.view.person_mag.rep;

import androidx.databinding.Bindable;
import androidx.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * One person's salary for a month, as loaded for checking and posted back when saved. Amounts are
 * text. The computed sums notify their bound views when set; the rest are shown once per rep. A list the answer does not hold
 * stays empty (the screen's adapters take it whole).
 */
public class SalaryVerificationRep extends BaseObservable {

    /**
     * Not read by the screen; kept so the rep posted back on save still names the record it was
     * loaded from.
     */
    private String id;
    private String name;
    private String sexAndAge;
    private String telephone;
    private String photo;
    private String departmentName;
    private String jobTitleAndJobName;
    private String month;
    private String monthDayCount;
    private String attendanceDayCount;
    private String leaveDayCount;
    private String legalHolidayCount;
    private String performanceScore;
    private String baseSalary;
    private String benefitSalary;
    private String otherSalary;
    private String salarySum;
    private List<AdditionalItemsRep> incAdditional = new ArrayList<>();
    private String incSalarySum;
    private List<AdditionalItemsRep> decAdditional = new ArrayList<>();
    private String decSalarySum;
    private String baseSocialSecurity;
    private String baseProvidentFund;
    private List<InsuranceDataRep> insuranceList = new ArrayList<>();
    private String insuranceSum;
    private String beforeTaxSalary;
    private String individual;
    private String realSalary;

    public String getName() {
        return name;
    }

    public String getSexAndAge() {
        return sexAndAge;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getJobTitleAndJobName() {
        return jobTitleAndJobName;
    }

    public String getMonth() {
        return month;
    }

    public String getMonthDayCount() {
        return monthDayCount;
    }

    public String getAttendanceDayCount() {
        return attendanceDayCount;
    }

    public String getLeaveDayCount() {
        return leaveDayCount;
    }

    public String getLegalHolidayCount() {
        return legalHolidayCount;
    }

    public String getPerformanceScore() {
        return performanceScore;
    }

    public String getBaseSalary() {
        return baseSalary;
    }

    public void setBaseSalary(String baseSalary) {
        this.baseSalary = baseSalary;
    }

    public String getBenefitSalary() {
        return benefitSalary;
    }

    public void setBenefitSalary(String benefitSalary) {
        this.benefitSalary = benefitSalary;
    }

    public String getOtherSalary() {
        return otherSalary;
    }

    public void setOtherSalary(String otherSalary) {
        this.otherSalary = otherSalary;
    }

    @Bindable
    public String getSalarySum() {
        return salarySum;
    }

    public void setSalarySum(String salarySum) {
        this.salarySum = salarySum;
        // generated binding id of the "salarySum" property
        notifyPropertyChanged(47);
    }

    public List<AdditionalItemsRep> getIncAdditional() {
        return incAdditional;
    }

    public void setIncAdditional(List<AdditionalItemsRep> incAdditional) {
        this.incAdditional = incAdditional;
    }

    @Bindable
    public String getIncSalarySum() {
        return incSalarySum;
    }

    public void setIncSalarySum(String incSalarySum) {
        this.incSalarySum = incSalarySum;
        // generated binding id of the "incSalarySum" property
        notifyPropertyChanged(21);
    }

    public List<AdditionalItemsRep> getDecAdditional() {
        return decAdditional;
    }

    public void setDecAdditional(List<AdditionalItemsRep> decAdditional) {
        this.decAdditional = decAdditional;
    }

    @Bindable
    public String getDecSalarySum() {
        return decSalarySum;
    }

    public void setDecSalarySum(String decSalarySum) {
        this.decSalarySum = decSalarySum;
        // generated binding id of the "decSalarySum" property
        notifyPropertyChanged(14);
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

    public List<InsuranceDataRep> getInsuranceList() {
        return insuranceList;
    }

    public void setInsuranceList(List<InsuranceDataRep> insuranceList) {
        this.insuranceList = insuranceList;
    }

    public String getInsuranceSum() {
        return insuranceSum;
    }

    public void setInsuranceSum(String insuranceSum) {
        this.insuranceSum = insuranceSum;
    }

    @Bindable
    public String getBeforeTaxSalary() {
        return beforeTaxSalary;
    }

    public void setBeforeTaxSalary(String beforeTaxSalary) {
        this.beforeTaxSalary = beforeTaxSalary;
        // generated binding id of the "beforeTaxSalary" property
        notifyPropertyChanged(2);
    }

    @Bindable
    public String getIndividual() {
        return individual;
    }

    public void setIndividual(String individual) {
        this.individual = individual;
        // generated binding id of the "individual" property
        notifyPropertyChanged(22);
    }

    @Bindable
    public String getRealSalary() {
        return realSalary;
    }

    public void setRealSalary(String realSalary) {
        this.realSalary = realSalary;
        // generated binding id of the "realSalary" property
        notifyPropertyChanged(42);
    }
}
