/*
 * Holds the editable form for one employee's salary record: the record and employee ids, the start
 * and end months, and three pay parts whose sum is the total. It is observable, so bound views
 * refresh when the dates or pay parts change, and it is Parcelable, so it can be passed between
 * screens. A new record starts from an employee id alone; an existing one is copied from a
 * SalaryFileRep, which also parses the two dates into Date values. The fields marked with Gson's
 * Expose are the ones serialized when Gson is set to honor that annotation, so the two Date fields
 * are left out.
 */
package com.pribetro.school.view.setting.req;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.Expose;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.view.setting.rep.SalaryFileRep;

import java.util.Date;
import java.util.Locale;

public class EditSalaryFileReq extends BaseObservable implements Parcelable {

    @Expose
    private String id;
    @Expose
    private String empId;
    @Expose
    private String startDate;
    @Expose
    private String endDate;
    @Expose
    private String baseSalary;
    @Expose
    private String benefitSalary;
    @Expose
    private String otherSalary;
    @Expose
    private String totalSalary;

    /**
     * These are Date forms of the month strings, and they carry no Expose mark.
     */
    private Date startDateValue;
    private Date endDateValue;

    /**
     * The id and both Date values are left out of this text.
     */
    @Override
    public String toString() {
        return "EditSalaryFileReq{" +
                "empId='" + empId + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", baseSalary='" + baseSalary + '\'' +
                ", benefitSalary='" + benefitSalary + '\'' +
                ", otherSalary='" + otherSalary + '\'' +
                ", totalSalary='" + totalSalary + '\'' +
                '}';
    }

    /**
     * Starts a new record with only the employee id; every other field stays null until it is set.
     */
    public EditSalaryFileReq(String empId) {
        this.empId = empId;
    }

    public EditSalaryFileReq(SalaryFileRep salaryFileRep) {
        this.id = salaryFileRep.getId();
        this.empId = salaryFileRep.getEmpId();
        this.startDate = salaryFileRep.getStartDate();
        this.endDate = salaryFileRep.getEndDate();
        this.baseSalary = salaryFileRep.getBaseSalary();
        this.benefitSalary = salaryFileRep.getBenefitSalary();
        this.otherSalary = salaryFileRep.getOtherSalary();
        this.totalSalary = salaryFileRep.getTotalSalary();
        // Converts the copied start and end strings into the Date fields using the "yyyy-MM"
        // pattern.
        this.startDateValue = DateUtil.formate_yyyyMMddHHmmssToDate("yyyy-MM", startDate);
        this.endDateValue = DateUtil.formate_yyyyMMddHHmmssToDate("yyyy-MM", endDate);
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    @Bindable
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
        // generated binding id of the "startDate" property
        notifyPropertyChanged(54);
    }

    @Bindable
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
        // generated binding id of the "endDate" property
        notifyPropertyChanged(18);
    }

    public Date getStartDateValue() {
        return startDateValue;
    }

    /**
     * Changing the Date does not update the startDate string; the two forms stay in step only when
     * callers set both.
     */
    public void setStartDateValue(Date startDateValue) {
        this.startDateValue = startDateValue;
    }

    public Date getEndDateValue() {
        return endDateValue;
    }

    public void setEndDateValue(Date endDateValue) {
        this.endDateValue = endDateValue;
    }

    public String getBaseSalary() {
        return baseSalary;
    }

    /**
     * Each pay-part setter notifies the total rather than its own property, because the total is
     * recomputed on every read, so a bound total view redraws after any part changes.
     */
    public void setBaseSalary(String baseSalary) {
        this.baseSalary = baseSalary;
        // generated binding id of the "totalSalary" property
        notifyPropertyChanged(57);
    }

    public String getBenefitSalary() {
        return benefitSalary;
    }

    public void setBenefitSalary(String benefitSalary) {
        this.benefitSalary = benefitSalary;
        notifyPropertyChanged(57);
    }

    public String getOtherSalary() {
        return otherSalary;
    }

    public void setOtherSalary(String otherSalary) {
        this.otherSalary = otherSalary;
        notifyPropertyChanged(57);
    }

    /**
     * Reading the total overwrites any stored, set or parceled value. For example, base "3000",
     * benefit "500.5" and other "0" give "3500.50" in every locale.
     */
    @Bindable
    public String getTotalSalary() {
        //每次都算总
        double totalSalaryNew = NumFormat.str2Double(this.baseSalary) + NumFormat.str2Double(this.benefitSalary) + NumFormat.str2Double(this.otherSalary);
        // The formatted sum is stored back into the field, so writeToParcel and toString see the
        // value from the last read, not the last set.
        this.totalSalary = String.format(Locale.US, "%.2f", totalSalaryNew);
        return totalSalary;
    }

    public void setTotalSalary(String totalSalary) {
        this.totalSalary = totalSalary;
        notifyPropertyChanged(57);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must mirror the Parcel constructor. Only these eight fields cross the
     * parcel.
     */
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

    /**
     * Reads the eight strings back in the order they were written; startDateValue and endDateValue
     * are not restored and stay null.
     */
    protected EditSalaryFileReq(Parcel in) {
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
     * Android rebuilds instances through this creator, which delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<EditSalaryFileReq> CREATOR = new Creator<EditSalaryFileReq>() {
        @Override
        public EditSalaryFileReq createFromParcel(Parcel source) {
            return new EditSalaryFileReq(source);
        }

        @Override
        public EditSalaryFileReq[] newArray(int size) {
            return new EditSalaryFileReq[size];
        }
    };
}
