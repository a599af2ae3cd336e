/*
 * Pairs a base amount with a list of insurance or provident fund ratio rows so that the pair can
 * be passed between Android components as a Parcelable.
 */
package com.pribetro.school.view.setting.vm;

import android.os.Parcel;
import android.os.Parcelable;

import com.pribetro.school.view.setting.rep.InsuranceRatioRep;

import java.util.List;

public class InsuranceView implements Parcelable {//社保缴纳比例/公积金缴纳比例

    private String baseMoney;
    private List<InsuranceRatioRep> list;

    public InsuranceView(String baseMoney, List<InsuranceRatioRep> list) {
        this.baseMoney = baseMoney;
        this.list = list;
    }

    public String getBaseMoney() {
        return baseMoney;
    }

    public void setBaseMoney(String baseMoney) {
        this.baseMoney = baseMoney;
    }


    public List<InsuranceRatioRep> getList() {
        return list;
    }

    public void setList(List<InsuranceRatioRep> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.baseMoney);
        // The list is written element by element as typed Parcelables, and a null list is written
        // as a null marker.
        dest.writeTypedList(this.list);
    }

    protected InsuranceView(Parcel in) {
        this.baseMoney = in.readString();
        // Rebuilds the list with InsuranceRatioRep's creator, giving a new ArrayList of new
        // elements; a list written as null comes back null.
        this.list = in.createTypedArrayList(InsuranceRatioRep.CREATOR);
    }

    public static final Parcelable.Creator<InsuranceView> CREATOR = new Parcelable.Creator<InsuranceView>() {
        @Override
        public InsuranceView createFromParcel(Parcel source) {
            return new InsuranceView(source);
        }

        @Override
        public InsuranceView[] newArray(int size) {
            return new InsuranceView[size];
        }
    };
}
