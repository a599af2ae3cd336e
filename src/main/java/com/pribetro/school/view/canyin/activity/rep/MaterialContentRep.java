/*
 * Carries one recipe material row (its number, its amount and a nested FoodMaterialRep) and makes
 * it Parcelable. writeToParcel and the Parcel constructor handle the fields in the same order,
 * with the material nested as a Parcelable.
 */
package com.pribetro.school.view.canyin.activity.rep;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One material row of a recipe: its number, the amount (content) and the material itself.
 */
public class MaterialContentRep implements Parcelable {

    private String number;
    private String content;
    private FoodMaterialRep foodMaterial;

    public String getNumber() {
        return number;
    }

    public String getContent() {
        return content;
    }

    public FoodMaterialRep getFoodMaterial() {
        return foodMaterial;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.number);
        dest.writeString(this.content);
        // The material is written as a nested Parcelable, so its own writeToParcel runs here. A
        // null material is written as a null entry.
        dest.writeParcelable(this.foodMaterial, flags);
    }

    protected MaterialContentRep(Parcel in) {
        this.number = in.readString();
        this.content = in.readString();
        // Gives the FoodMaterialRep class loader so the nested object can be rebuilt through its
        // CREATOR. This read must come third, to match the write order.
        this.foodMaterial = in.readParcelable(FoodMaterialRep.class.getClassLoader());
    }

    public static final Creator<MaterialContentRep> CREATOR = new Creator<MaterialContentRep>() {
        @Override
        public MaterialContentRep createFromParcel(Parcel source) {
            return new MaterialContentRep(source);
        }

        @Override
        public MaterialContentRep[] newArray(int size) {
            return new MaterialContentRep[size];
        }
    };
}
