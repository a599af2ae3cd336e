/*
 * Carries one food material (a name and a description) and makes it Parcelable, so it can travel
 * inside a MaterialContentRep through an Intent or a Bundle.
 */
package com.pribetro.school.view.canyin.activity.rep;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One food material as nested in a recipe's material rows and in price data.
 */
public class FoodMaterialRep implements Parcelable {

    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (name, then desc) must match the read order in the Parcel constructor.
        // Swapping either side would put each value into the other field.
        dest.writeString(this.name);
        dest.writeString(this.desc);
    }

    protected FoodMaterialRep(Parcel in) {
        this.name = in.readString();
        this.desc = in.readString();
    }

    public static final Creator<FoodMaterialRep> CREATOR = new Creator<FoodMaterialRep>() {
        @Override
        public FoodMaterialRep createFromParcel(Parcel source) {
            return new FoodMaterialRep(source);
        }

        @Override
        public FoodMaterialRep[] newArray(int size) {
            return new FoodMaterialRep[size];
        }
    };
}
