/*
 * Holds one entry of a repair's operation log as eighteen string fields and makes it Parcelable so
 * it can travel in an Intent or Bundle. The Parcel constructor and writeToParcel handle the same
 * fields in the same order. The class declares no public constructor, and CREATOR is the only
 * shown way to build an instance.
 */
package com.pribetro.school.view.weixiu.rep;

import android.os.Parcel;
import android.os.Parcelable;

public class CompleteLogRep implements Parcelable {
    private String id;
    private String repairId;
    private String collegeId;
    private String operator;
    private String operatType;
    private String operatStr;
    private String preId;
    private String preOperatType;
    private String createTime;
    private String remark;
    private String sort;
    private String stayDuration;
    private String stayDurationStr;
    private String takeTime;
    private String takeTimeStr;
    private String description;
    private String beforeAttached;
    private String afterAttached;




    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added in one place
     * but not at the same position in the other shifts every later value into the wrong field.
     */
    protected CompleteLogRep(Parcel in) {
        id = in.readString();
        repairId = in.readString();
        collegeId = in.readString();
        operator = in.readString();
        operatType = in.readString();
        operatStr = in.readString();
        preId = in.readString();
        preOperatType = in.readString();
        createTime = in.readString();
        remark = in.readString();
        sort = in.readString();
        stayDuration = in.readString();
        stayDurationStr = in.readString();
        takeTime = in.readString();
        takeTimeStr = in.readString();
        description = in.readString();
        beforeAttached = in.readString();
        afterAttached = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(repairId);
        dest.writeString(collegeId);
        dest.writeString(operator);
        dest.writeString(operatType);
        dest.writeString(operatStr);
        dest.writeString(preId);
        dest.writeString(preOperatType);
        dest.writeString(createTime);
        dest.writeString(remark);
        dest.writeString(sort);
        dest.writeString(stayDuration);
        dest.writeString(stayDurationStr);
        dest.writeString(takeTime);
        dest.writeString(takeTimeStr);
        dest.writeString(description);
        dest.writeString(beforeAttached);
        dest.writeString(afterAttached);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android finds the Parcelable factory through this public static final field named CREATOR,
     * so the field name and modifiers must stay as they are.
     */
    public static final Creator<CompleteLogRep> CREATOR = new Creator<CompleteLogRep>() {
        @Override
        public CompleteLogRep createFromParcel(Parcel in) {
            return new CompleteLogRep(in);
        }

        @Override
        public CompleteLogRep[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which the framework then
            // fills.
            return new CompleteLogRep[size];
        }
    };

    /**
     * Accessors store and return values unchanged, with no validation or conversion; every value
     * stays a string.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatType() {
        return operatType;
    }

    public void setOperatType(String operatType) {
        this.operatType = operatType;
    }

    public String getOperatStr() {
        return operatStr;
    }

    public void setOperatStr(String operatStr) {
        this.operatStr = operatStr;
    }

    public String getPreId() {
        return preId;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public String getPreOperatType() {
        return preOperatType;
    }

    public void setPreOperatType(String preOperatType) {
        this.preOperatType = preOperatType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStayDuration() {
        return stayDuration;
    }

    public void setStayDuration(String stayDuration) {
        this.stayDuration = stayDuration;
    }

    public String getStayDurationStr() {
        return stayDurationStr;
    }

    public void setStayDurationStr(String stayDurationStr) {
        this.stayDurationStr = stayDurationStr;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public String getTakeTimeStr() {
        return takeTimeStr;
    }

    public void setTakeTimeStr(String takeTimeStr) {
        this.takeTimeStr = takeTimeStr;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBeforeAttached() {
        return beforeAttached;
    }

    public void setBeforeAttached(String beforeAttached) {
        this.beforeAttached = beforeAttached;
    }

    public String getAfterAttached() {
        return afterAttached;
    }

    public void setAfterAttached(String afterAttached) {
        this.afterAttached = afterAttached;
    }

}
