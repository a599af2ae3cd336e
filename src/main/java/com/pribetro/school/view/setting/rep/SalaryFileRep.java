/*
 * Carries one salary file between screens as eight strings. It has getters only, so its values
 * come from however it was built or from the Parcel constructor. writeToParcel and that
 * constructor use the same field order, and CREATOR lets Android rebuild the object.
 */
package com.pribetro.school.view.setting.rep;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One salary file (薪资档案) of an employee: the period it applies to and its salary parts.
 * Passed to ActivityEditSalaryFile as a Parcelable.
 */
public class SalaryFileRep implements Parcelable {

    private String id;
    private String empId;
    private String startDate;//开始年月
    private String endDate;//结束年月
    private String baseSalary;//基本工资
    private String benefitSalary;//绩效/福利工资
    private String otherSalary;//其他
    /**
     * Stored as given; nothing here computes it from baseSalary, benefitSalary and otherSalary.
     */
    private String totalSalary;//合计

    public String getId() {
        return id;
    }

    public String getEmpId() {
        return empId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.empId);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.baseSalary);
        dest.writeString(this.benefitSalary);
        dest.writeString(this.otherSalary);
        dest.writeString(this.totalSalary);
    }

    public SalaryFileRep() {
    }

    protected SalaryFileRep(Parcel in) {
        this.id = in.readString();
        this.empId = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.baseSalary = in.readString();
        this.benefitSalary = in.readString();
        this.otherSalary = in.readString();
        this.totalSalary = in.readString();
    }

    /**
     * Android uses this field to recreate a SalaryFileRep from a Parcel and to make arrays of it.
     */
    public static final Creator<SalaryFileRep> CREATOR = new Creator<SalaryFileRep>() {
        @Override
        public SalaryFileRep createFromParcel(Parcel source) {
            return new SalaryFileRep(source);
        }

        @Override
        public SalaryFileRep[] newArray(int size) {
            return new SalaryFileRep[size];
        }
    };
}
