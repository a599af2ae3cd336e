/*
 * Represents one income tax bracket: an income range from min to max, the rate applied to it and a
 * deduction, all as strings. It can be passed between Android components as a Parcelable, and it
 * builds a range label and a percent label for display.
 */
package com.pribetro.school.view.setting.rep;

import android.os.Parcel;
import android.os.Parcelable;

import com.pribetro.school.util.NumFormat;

import java.util.Locale;

public class PersonalIncomeTaxRep implements Parcelable {

    //收入区间
    private String id;
    private String min;
    private String max;

    //适用
    private String rate;
    private String deduct;
    private String isDelete;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getDeduct() {
        return deduct;
    }

    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Formats both bounds to two decimals in the device locale, joined by a hyphen; min "3000" and
     * max "12000" give "3000.00-12000.00" where the locale uses a dot, and "3000,00-12000,00"
     * where it uses a comma.
     */
    public String getKey() {
        return String.format(Locale.getDefault(), "%.2f%s%.2f", NumFormat.str2Double(min), "-", NumFormat.str2Double(max));
    }

    /**
     * Appends a percent sign to the raw rate text with no formatting, so "10" gives "10%", and a
     * null rate gives "null%" by Java string concatenation.
     */
    public String getValue() {
        return rate + "%";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor. Only these six fields
     * cross the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.min);
        dest.writeString(this.max);
        dest.writeString(this.rate);
        dest.writeString(this.deduct);
        dest.writeString(this.isDelete);
    }

    protected PersonalIncomeTaxRep(Parcel in) {
        this.id = in.readString();
        this.min = in.readString();
        this.max = in.readString();
        this.rate = in.readString();
        this.deduct = in.readString();
        this.isDelete = in.readString();
    }

    /**
     * Android rebuilds instances from a parcel through this creator, which delegates to the
     * protected constructor.
     */
    public static final Creator<PersonalIncomeTaxRep> CREATOR = new Creator<PersonalIncomeTaxRep>() {
        @Override
        public PersonalIncomeTaxRep createFromParcel(Parcel source) {
            return new PersonalIncomeTaxRep(source);
        }

        @Override
        public PersonalIncomeTaxRep[] newArray(int size) {
            return new PersonalIncomeTaxRep[size];
        }
    };
}
