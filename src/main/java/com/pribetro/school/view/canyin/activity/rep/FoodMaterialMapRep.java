/*
 * Groups a recipe's ingredients into main materials, mixed ingredients and seasonings, filled by
 * Gson from a JSON object whose keys are "0", "1" and "2". The class implements Parcelable so it
 * can be passed inside a Bundle. writeToParcel and the Parcel constructor handle the three lists
 * in the same order, and CREATOR uses that constructor when rebuilding.
 */
package com.pribetro.school.view.canyin.activity.rep;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoodMaterialMapRep implements Parcelable {

    /**
     * Gson fills this field from the key "0", and the next two fields from "1" and "2".
     */
    @SerializedName("0")
    private List<MaterialContentRep> mainMaterialList;
    @SerializedName("1")
    private List<MaterialContentRep> mixedIngredientsList;
    @SerializedName("2")
    private List<MaterialContentRep> seasoningList;

    public List<MaterialContentRep> getMainMaterialList() {
        return mainMaterialList;
    }

    public void setMainMaterialList(List<MaterialContentRep> mainMaterialList) {
        this.mainMaterialList = mainMaterialList;
    }

    public List<MaterialContentRep> getMixedIngredientsList() {
        return mixedIngredientsList;
    }

    public void setMixedIngredientsList(List<MaterialContentRep> mixedIngredientsList) {
        this.mixedIngredientsList = mixedIngredientsList;
    }

    public List<MaterialContentRep> getSeasoningList() {
        return seasoningList;
    }

    public void setSeasoningList(List<MaterialContentRep> seasoningList) {
        this.seasoningList = seasoningList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; swapping two lines
        // would put each list into the wrong field. A null list is written as a -1 length and read
        // back as null, so the null checks in readers still apply.
        dest.writeTypedList(this.mainMaterialList);
        dest.writeTypedList(this.mixedIngredientsList);
        dest.writeTypedList(this.seasoningList);
    }

    protected FoodMaterialMapRep(Parcel in) {
        // MaterialContentRep.CREATOR rebuilds each element, so that class must stay Parcelable.
        this.mainMaterialList = in.createTypedArrayList(MaterialContentRep.CREATOR);
        this.mixedIngredientsList = in.createTypedArrayList(MaterialContentRep.CREATOR);
        this.seasoningList = in.createTypedArrayList(MaterialContentRep.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field by name when it unparcels the object.
     */
    public static final Creator<FoodMaterialMapRep> CREATOR = new Creator<FoodMaterialMapRep>() {
        @Override
        public FoodMaterialMapRep createFromParcel(Parcel source) {
            return new FoodMaterialMapRep(source);
        }

        @Override
        public FoodMaterialMapRep[] newArray(int size) {
            return new FoodMaterialMapRep[size];
        }
    };
}
