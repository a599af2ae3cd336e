/*
 * Represents one seal record whose isEnable flag, "1" or "0", becomes a label, a text color and an
 * outline drawable for display. The three display methods test only for the ENABLE value, so "0",
 * null or any other value shows as disabled. Whether authorization is shown depends on collegeId,
 * through showAuthorize. Parcelable is implemented by writing nine string fields in a fixed order
 * and reading them back in the same order in the Parcel constructor. Both lists must change
 * together, or values would be read into the wrong fields.
 */
package com.pribetro.school.view.wode.rep;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.util.ResourcesUtil;
import com.pribetro.school.util.StrUtil;

import java.util.List;

public class SealRep implements Parcelable {


    /**
     * isEnable : 1启用，0禁用
     */

    public static final String ENABLE = "1";
    public static final String NOT_ENABLE = "0";


    private String id;
    private String memberId;
    private String name;
    private String seal;
    private String sealDescription;
    private String isEnable;
    private String isDelete;
    private String createTime;
    private String createUser;
    /**
     * 授权印章字段，collegeId 非空时显示授权
     */

    private String collegeId;
    /**
     * The authorized person count is held as a String, next to a name string and a list of
     * SealPersonRep entries.
     */
    private String collegeSealPersonCount;
    private String collegeSealPersonName;
    private List<SealPersonRep> collegeSealPersonList;

    /**
     * Leaves every field null, so getEnable returns 禁用 until isEnable is set to "1".
     */
    public SealRep() {
    }


    public boolean showAuthorize() {
        return !StrUtil.isEmpty(collegeId);
    }


    /**
     * Returns 启用 only when isEnable equals "1". equals is called on the constant, so a null
     * isEnable gives 禁用 instead of throwing.
     */
    public String getEnable() {
        if (ENABLE.equals(isEnable)) {
            return "启用";
        } else {
            return "禁用";
        }
    }

    public int getEnableTextColor() {
        if (ENABLE.equals(isEnable)) {
            return ResourcesUtil.getColor(App.context, R.color.text_green);
        } else {
            return ResourcesUtil.getColor(App.context, R.color.text_gray);
        }
    }

    /**
     * Follows the same rule as getEnable to choose between the green and the gray corner-10
     * outline; the drawable is looked up through App.context on every call.
     */
    public Drawable getEnableDrawable() {
        if (ENABLE.equals(isEnable)) {
            return ResourcesUtil.getDrawable(App.context, R.drawable.bg_green_line_corner10);
        } else {
            return ResourcesUtil.getDrawable(App.context, R.drawable.bg_gray_line_corner10);
        }
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeal() {
        return seal;
    }

    public void setSeal(String seal) {
        this.seal = seal;
    }

    public String getSealDescription() {
        return sealDescription;
    }

    public void setSealDescription(String sealDescription) {
        this.sealDescription = sealDescription;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, memberId, name, seal, sealDescription, isEnable, isDelete,
        // createTime, createUser, and SealRep(Parcel) reads them back in this same order.
        dest.writeString(this.id);
        dest.writeString(this.memberId);
        dest.writeString(this.name);
        dest.writeString(this.seal);
        dest.writeString(this.sealDescription);
        dest.writeString(this.isEnable);
        dest.writeString(this.isDelete);
        dest.writeString(this.createTime);
        dest.writeString(this.createUser);
    }

    /**
     * Each readString takes the next value in sequence, so moving one line here shifts every field
     * read after it.
     */
    protected SealRep(Parcel in) {
        this.id = in.readString();
        this.memberId = in.readString();
        this.name = in.readString();
        this.seal = in.readString();
        this.sealDescription = in.readString();
        this.isEnable = in.readString();
        this.isDelete = in.readString();
        this.createTime = in.readString();
        this.createUser = in.readString();
    }

    /**
     * Android looks up this public static CREATOR to rebuild SealRep objects and arrays from a
     * parcel.
     */
    public static final Parcelable.Creator<SealRep> CREATOR = new Parcelable.Creator<SealRep>() {
        @Override
        public SealRep createFromParcel(Parcel source) {
            return new SealRep(source);
        }

        @Override
        public SealRep[] newArray(int size) {
            return new SealRep[size];
        }
    };

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollegeSealPersonCount() {
        return collegeSealPersonCount;
    }

    public void setCollegeSealPersonCount(String collegeSealPersonCount) {
        this.collegeSealPersonCount = collegeSealPersonCount;
    }

    public String getCollegeSealPersonName() {
        return collegeSealPersonName;
    }

    public void setCollegeSealPersonName(String collegeSealPersonName) {
        this.collegeSealPersonName = collegeSealPersonName;
    }

    public List<SealPersonRep> getCollegeSealPersonList() {
        return collegeSealPersonList;
    }

    public void setCollegeSealPersonList(List<SealPersonRep> collegeSealPersonList) {
        this.collegeSealPersonList = collegeSealPersonList;
    }
}
