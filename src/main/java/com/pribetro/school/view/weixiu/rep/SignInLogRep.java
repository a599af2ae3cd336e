/*
 * Carries one sign-in record between screens as a Parcelable. writeToParcel writes the eleven
 * fields in a fixed order, and the protected constructor, reached through CREATOR, reads them back
 * in that same order. The cost, pay status and worker paid channel fields have setters, so they
 * can be filled after the record is built. Id, attachment, description and coordinates have only
 * getters.
 */
package com.pribetro.school.view.weixiu.rep;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 签到记录（签到编辑时传给 ActivitySignAddress）。费用字段由维修单详情补入。
 */
public class SignInLogRep implements Parcelable {
    private String id;
    private String attached;
    private String description;
    /**
     * The coordinates are primitive doubles, so an unset location travels as 0.0, not null.
     */
    private double latitude;
    private double longitude;
    private String laborCost;
    private String materialCost;
    private String otherCost;
    private String totalCost;
    private String payStatus;
    private String workerPaidChannel;

    public SignInLogRep() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SignInLogRep(Parcel in) {
        id = in.readString();
        attached = in.readString();
        description = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        laborCost = in.readString();
        materialCost = in.readString();
        otherCost = in.readString();
        totalCost = in.readString();
        payStatus = in.readString();
        workerPaidChannel = in.readString();
    }

    /**
     * This field order is the parcel format. Adding, removing or reordering a field needs the same
     * change in the Parcel constructor, or the fields after it are read into the wrong slots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(attached);
        dest.writeString(description);
        // Both doubles must be read with readDouble at this same position, or the strings after
        // them come back wrong.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(laborCost);
        dest.writeString(materialCost);
        dest.writeString(otherCost);
        dest.writeString(totalCost);
        dest.writeString(payStatus);
        dest.writeString(workerPaidChannel);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild the object through the Parcel constructor
     * and to make arrays of it.
     */
    public static final Creator<SignInLogRep> CREATOR = new Creator<SignInLogRep>() {
        @Override
        public SignInLogRep createFromParcel(Parcel in) {
            return new SignInLogRep(in);
        }

        @Override
        public SignInLogRep[] newArray(int size) {
            return new SignInLogRep[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getAttached() {
        return attached;
    }

    public String getDescription() {
        return description;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLaborCost() {
        return laborCost;
    }

    /**
     * Cost values stay strings as given; nothing here parses them or checks that totalCost matches
     * the other costs.
     */
    public void setLaborCost(String laborCost) {
        this.laborCost = laborCost;
    }

    public String getMaterialCost() {
        return materialCost;
    }

    public void setMaterialCost(String materialCost) {
        this.materialCost = materialCost;
    }

    public String getOtherCost() {
        return otherCost;
    }

    public void setOtherCost(String otherCost) {
        this.otherCost = otherCost;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getWorkerPaidChannel() {
        return workerPaidChannel;
    }

    public void setWorkerPaidChannel(String workerPaidChannel) {
        this.workerPaidChannel = workerPaidChannel;
    }
}
