/*
 * Carries the cost breakdown of one repair, made up of labor, material, other and total, plus
 * payment channel and status, all as strings, and makes it Parcelable. Values are stored exactly
 * as given. totalCost is its own field and is never computed from the other three.
 */
package com.pribetro.school.view.weixiu.rep;

import android.os.Parcel;
import android.os.Parcelable;

public class CostRep implements Parcelable {
    private String laborCost;//	人工费	String
    private String materialCost;//		材料费	String
    private String otherCost;//		其他费用	String
    private String totalCost;//		总费用	String
    private String workerPaidChannel;
    private String payStatus;


    /**
     * Takes the six values in field order and assigns them without parsing or checks.
     */
    public CostRep(String laborCost, String materialCost, String otherCost, String totalCost,
                   String workerPaidChannel, String payStatus) {
        this.laborCost = laborCost;
        this.materialCost = materialCost;
        this.otherCost = otherCost;
        this.totalCost = totalCost;
        this.workerPaidChannel = workerPaidChannel;
        this.payStatus = payStatus;
    }

    /**
     * Reads in the same order writeToParcel writes; both must change together when fields are
     * added.
     */
    protected CostRep(Parcel in) {
        laborCost = in.readString();
        materialCost = in.readString();
        otherCost = in.readString();
        totalCost = in.readString();
        workerPaidChannel = in.readString();
        payStatus = in.readString();
    }

    /**
     * Android locates this factory by the name CREATOR when unparcelling.
     */
    public static final Creator<CostRep> CREATOR = new Creator<CostRep>() {
        @Override
        public CostRep createFromParcel(Parcel in) {
            return new CostRep(in);
        }

        @Override
        public CostRep[] newArray(int size) {
            return new CostRep[size];
        }
    };

    public String getLaborCost() {
        return laborCost;
    }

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

    public String getWorkerPaidChannel() {
        return workerPaidChannel;
    }

    public void setWorkerPaidChannel(String workerPaidChannel) {
        this.workerPaidChannel = workerPaidChannel;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, or values land in the wrong fields.
        dest.writeString(laborCost);
        dest.writeString(materialCost);
        dest.writeString(otherCost);
        dest.writeString(totalCost);
        dest.writeString(workerPaidChannel);
        dest.writeString(payStatus);
    }
}
