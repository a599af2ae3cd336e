package com.pribetro.school.view.setting.rep;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ratio row of the social insurance or provident fund settings: the item's name and its rate.
 * The id is only carried along, so that an edited row is saved back as the same row.
 */
public class InsuranceRatioRep implements Parcelable {

    private String id;
    private String name;//名称
    private String rate;//缴纳比例

    public InsuranceRatioRep() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.rate);
    }

    protected InsuranceRatioRep(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.rate = in.readString();
    }

    public static final Creator<InsuranceRatioRep> CREATOR = new Creator<InsuranceRatioRep>() {
        @Override
        public InsuranceRatioRep createFromParcel(Parcel source) {
            return new InsuranceRatioRep(source);
        }

        @Override
        public InsuranceRatioRep[] newArray(int size) {
            return new InsuranceRatioRep[size];
        }
    };
}
