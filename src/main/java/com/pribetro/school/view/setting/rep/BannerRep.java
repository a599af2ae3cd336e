/*
 * Holds one banner's settings as strings and moves them between screens as a Parcelable.
 * writeToParcel writes the eleven fields in one fixed order, and the Parcel constructor reads them
 * back in that same order. CREATOR lets Android rebuild the object on the receiving side. Flags
 * such as isEnable and isPermanent are kept as the text values 1 and 0 rather than as booleans.
 */
package com.pribetro.school.view.setting.rep;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One banner (轮播图) of a unit as /app/info/wheel/getListForSet lists it. Passed to
 * ActivityAddBannerImg as a Parcelable when an existing banner is edited.
 */
public class BannerRep implements Parcelable {

    private String id;
    /**
     * Has a setter but no getter here; it is still written to the parcel, so it survives the
     * hand-off.
     */
    private String type;//the type the setting screen was opened with
    private String picture;//图片地址
    private String url;//链接
    private String sort;//排序
    private String isEnable;//是否启用 1 是 0 否
    private String isPermanent;//是否永久 1 是 0 否 (有期限)
    private String startTime;//开始时间 yyyy-MM-dd HH:mm:ss
    private String endTime;//结束时间
    private String dateType;//0 公历 1 农历
    private String isEveryYearView;//每年显示 1 是 0 否

    public BannerRep() {
    }

    public String getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getIsPermanent() {
        return isPermanent;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDateType() {
        return dateType;
    }

    public String getIsEveryYearView() {
        return isEveryYearView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.picture);
        dest.writeString(this.url);
        dest.writeString(this.sort);
        dest.writeString(this.isEnable);
        dest.writeString(this.isPermanent);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.dateType);
        dest.writeString(this.isEveryYearView);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. writeString accepts null and readString
     * gives it back as null, so fields that were unset stay null.
     */
    protected BannerRep(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.picture = in.readString();
        this.url = in.readString();
        this.sort = in.readString();
        this.isEnable = in.readString();
        this.isPermanent = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.dateType = in.readString();
        this.isEveryYearView = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild a banner from a Parcel and to
     * make arrays of it. Without it, a banner put into a Parcel could not be read back.
     */
    public static final Creator<BannerRep> CREATOR = new Creator<BannerRep>() {
        @Override
        public BannerRep createFromParcel(Parcel source) {
            return new BannerRep(source);
        }

        @Override
        public BannerRep[] newArray(int size) {
            return new BannerRep[size];
        }
    };
}
