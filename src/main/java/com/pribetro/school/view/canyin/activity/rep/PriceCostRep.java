/*
 * Records the price and cost data of one food material for one college. It holds the ids, two
 * rates, three price values, an update time, a date status and the nested FoodMaterialRep, all as
 * Strings except the nested object. The class is Parcelable: writeToParcel writes the ten fields
 * in order, and the protected constructor, reached through CREATOR, reads them back in exactly the
 * same order.
 */
package com.pribetro.school.view.canyin.activity.rep;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceCostRep implements Parcelable {

    private String collegeId;
    private String foodMaterialId;
    /**
     * The rates and prices below are kept as raw Strings, so no numeric checking or rounding
     * happens in this class.
     */
    private String rateofNet;
    private String rateofNutrientLoss;
    private String price;
    private String jinPrice;
    private String kgPrice;
    private String updateTime;
    /**
     * The nested material is parcelled as a whole object, so FoodMaterialRep must itself be
     * Parcelable.
     */
    private FoodMaterialRep foodMaterial;
    private String dateStatus;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getFoodMaterialId() {
        return foodMaterialId;
    }

    public void setFoodMaterialId(String foodMaterialId) {
        this.foodMaterialId = foodMaterialId;
    }

    public String getRateofNet() {
        return rateofNet;
    }

    public void setRateofNet(String rateofNet) {
        this.rateofNet = rateofNet;
    }

    public String getRateofNutrientLoss() {
        return rateofNutrientLoss;
    }

    public void setRateofNutrientLoss(String rateofNutrientLoss) {
        this.rateofNutrientLoss = rateofNutrientLoss;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getJinPrice() {
        return jinPrice;
    }

    public void setJinPrice(String jinPrice) {
        this.jinPrice = jinPrice;
    }

    public String getKgPrice() {
        return kgPrice;
    }

    public void setKgPrice(String kgPrice) {
        this.kgPrice = kgPrice;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public FoodMaterialRep getFoodMaterial() {
        return foodMaterial;
    }

    public void setFoodMaterial(FoodMaterialRep foodMaterial) {
        this.foodMaterial = foodMaterial;
    }

    public String getDateStatus() {
        return dateStatus;
    }

    public void setDateStatus(String dateStatus) {
        this.dateStatus = dateStatus;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are part of the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data has no field names, so this sequence must stay identical to the reads in the
        // constructor. Inserting a field in only one place would shift every later value, for
        // example putting price into rateofNutrientLoss.
        dest.writeString(this.collegeId);
        dest.writeString(this.foodMaterialId);
        dest.writeString(this.rateofNet);
        dest.writeString(this.rateofNutrientLoss);
        dest.writeString(this.price);
        dest.writeString(this.jinPrice);
        dest.writeString(this.kgPrice);
        dest.writeString(this.updateTime);
        // writeParcelable records the class name before the contents, and a null foodMaterial is
        // written as a null marker that readParcelable turns back into null.
        dest.writeParcelable(this.foodMaterial, flags);
        dest.writeString(this.dateStatus);
    }

    protected PriceCostRep(Parcel in) {
        this.collegeId = in.readString();
        this.foodMaterialId = in.readString();
        this.rateofNet = in.readString();
        this.rateofNutrientLoss = in.readString();
        this.price = in.readString();
        this.jinPrice = in.readString();
        this.kgPrice = in.readString();
        this.updateTime = in.readString();
        // The class loader of FoodMaterialRep is passed so that the class name written by
        // writeParcelable can be resolved when unmarshalling.
        this.foodMaterial = in.readParcelable(FoodMaterialRep.class.getClassLoader());
        this.dateStatus = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances and arrays of this type
     * from a Parcel.
     */
    public static final Creator<PriceCostRep> CREATOR = new Creator<PriceCostRep>() {
        @Override
        public PriceCostRep createFromParcel(Parcel source) {
            return new PriceCostRep(source);
        }

        @Override
        public PriceCostRep[] newArray(int size) {
            return new PriceCostRep[size];
        }
    };
}
