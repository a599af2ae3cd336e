/*
 * Holds one row of a department salary summary: the child and employee counts and the base,
 * benefit, other and total pay, all as strings. The row also decides whether it can be opened,
 * which is false for the summary row and for departments without children.
 */
package com.pribetro.school.view.setting.rep;

import com.pribetro.school.util.NumFormat;

public class SalaryCountByOrgRep {

    private String departmentId;
    private String departmentName;
    private String childCount;
    private String employeeCount;
    private String baseSalary;
    private String benefitSalary;
    private String otherSalary;
    private String totalSalary;

    /**
     * Returns false when the department id is the literal "total", then false when
     * NumFormat.str2Int of the child count is 0, and otherwise true; for example, childCount "3"
     * on a normal department makes the row clickable, while "0" does not.
     */
    public boolean isClick() {
        if ("total".equals(departmentId))
            return false;
        if (NumFormat.str2Int(childCount) == 0)
            return false;
        return true;
    }

    private boolean isClick;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getChildCount() {
        return childCount;
    }

    public void setChildCount(String childCount) {
        this.childCount = childCount;
    }

    public String getEmployeeCount() {
        return employeeCount;
    }

    public void setEmployeeCount(String employeeCount) {
        this.employeeCount = employeeCount;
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

    public String getTotalSalary() {
        return totalSalary;
    }

    public void setTotalSalary(String totalSalary) {
        this.totalSalary = totalSalary;
    }
}
