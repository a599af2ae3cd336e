/*
 * Holds one row of the salary list with getters only. No code here sets a field, so the list only
 * reads values filled in when the object is built.
 */
package com.pribetro.school.view.person_mag.rep;

/**
 * One person's salary row in the salary list. Amounts are text as the server sends them.
 */
public class PersonSalaryRep {

    private String id;
    private String name;
    private String photo;
    private String attendanceDayCountAndPerformanceScore;
    private String baseSalary;
    private String benefitSalary;
    private String otherSalary;
    /**
     * totalSalary is its own field and is not summed from the three parts here, so it shows the
     * value received even if the parts add up to something else.
     */
    private String totalSalary;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAttendanceDayCountAndPerformanceScore() {
        return attendanceDayCountAndPerformanceScore;
    }

    public String getBaseSalary() {
        return baseSalary;
    }

    public String getBenefitSalary() {
        return benefitSalary;
    }

    public String getOtherSalary() {
        return otherSalary;
    }

    public String getTotalSalary() {
        return totalSalary;
    }
}
