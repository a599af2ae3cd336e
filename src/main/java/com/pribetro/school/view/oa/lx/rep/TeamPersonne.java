/*
 * Carries one team member's record as strings, plus two boolean flags, and turns a few coded
 * fields into display values. isShowManage, getSexImageRes and getUserTypeValue compare the role,
 * sex and user-type codes against fixed strings, so a null or unknown code falls to the default
 * result. The record can move between components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the same fields in the same order. The isChecked flag is set by the
 * single-choice adapter while a member is picked, and it lives only in memory.
 */
package com.pribetro.school.view.oa.lx.rep;

import android.os.Parcel;
import android.os.Parcelable;

import com.pribetro.school.R;

public class TeamPersonne implements Parcelable {
    private static final String MALE = "0";   // 男
    private static final String FEMALE = "1"; // 女
    /**
     * Holds the same string as FEMALE but is compared against userRole, not sex, so the two
     * constants never meet in one test.
     */
    private static final String MANAGE = "1"; // 管理员
    private String id;
    private String teamId;
    private String userId;
    private String userRole;// 1是管理员
    private String userType;// 1学生2职工
    private String createTime;
    private String createUser;
    private String isCurrentTeam;
    private String remark;
    private String name;
    private String collegeId;
    private String collegeName;
    private String age;
    private String sex;  //  0男 、1女
    private String largePortrait;
    private String manageWeight;
    private String assignWeight;
    private String pendingCount;
    private String manageCount;
    private boolean adminOrManage; //是管理员
    private String isUserParticipate;//是否参与了
    /**
     * Selection state for the single-choice list. It is neither parceled nor printed by toString,
     * so an instance rebuilt from a Parcel starts unchecked.
     */
    private boolean isChecked;

    /**
     * 是否显示管理图标
     *
     * @return boolean
     */
    public boolean isShowManage() {
        // Equals is called on the constant, so a null userRole gives false instead of throwing.
        return MANAGE.equals(userRole);
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public int getSexImageRes() {
        // Only the string "1" picks the female icon. "0", null and any other value fall through to
        // the male icon.
        if (FEMALE.equals(sex))
            return R.mipmap.office_female;
        return R.mipmap.office_male_nv;
    }

    public String getUserTypeValue() {
        // Example: userType "2" gives the staff label. Null or "3" gives the unknown label.
        if ("1".equals(userType))
            return "学生";
        if ("2".equals(userType))
            return "职工";
        return "未知";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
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

    public String getIsCurrentTeam() {
        return isCurrentTeam;
    }

    public void setIsCurrentTeam(String isCurrentTeam) {
        this.isCurrentTeam = isCurrentTeam;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLargePortrait() {
        return largePortrait;
    }

    public void setLargePortrait(String largePortrait) {
        this.largePortrait = largePortrait;
    }

    public String getManageWeight() {
        return manageWeight;
    }

    public void setManageWeight(String manageWeight) {
        this.manageWeight = manageWeight;
    }

    public String getAssignWeight() {
        return assignWeight;
    }

    public void setAssignWeight(String assignWeight) {
        this.assignWeight = assignWeight;
    }

    public String getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(String pendingCount) {
        this.pendingCount = pendingCount;
    }

    public String getManageCount() {
        return manageCount;
    }

    public void setManageCount(String manageCount) {
        this.manageCount = manageCount;
    }

    public boolean isAdminOrManage() {
        return adminOrManage;
    }

    public void setAdminOrManage(boolean adminOrManage) {
        this.adminOrManage = adminOrManage;
    }

    public String getIsUserParticipate() {
        return isUserParticipate;
    }

    public void setIsUserParticipate(String isUserParticipate) {
        this.isUserParticipate = isUserParticipate;
    }

    @Override
    public String toString() {
        // Lists every field except isChecked.
        return "TeamPersonne{" +
                "id='" + id + '\'' +
                ", teamId='" + teamId + '\'' +
                ", userId='" + userId + '\'' +
                ", userRole='" + userRole + '\'' +
                ", userType='" + userType + '\'' +
                ", createTime='" + createTime + '\'' +
                ", createUser='" + createUser + '\'' +
                ", isCurrentTeam='" + isCurrentTeam + '\'' +
                ", remark='" + remark + '\'' +
                ", name='" + name + '\'' +
                ", collegeId='" + collegeId + '\'' +
                ", collegeName='" + collegeName + '\'' +
                ", age='" + age + '\'' +
                ", sex='" + sex + '\'' +
                ", largePortrait='" + largePortrait + '\'' +
                ", manageWeight='" + manageWeight + '\'' +
                ", assignWeight='" + assignWeight + '\'' +
                ", pendingCount='" + pendingCount + '\'' +
                ", manageCount='" + manageCount + '\'' +
                ", adminOrManage=" + adminOrManage +
                ", isUserParticipate='" + isUserParticipate + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and a byte, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order. A field added here must be read at the same position there, or every later field
        // shifts.
        dest.writeString(this.id);
        dest.writeString(this.teamId);
        dest.writeString(this.userId);
        dest.writeString(this.userRole);
        dest.writeString(this.userType);
        dest.writeString(this.createTime);
        dest.writeString(this.createUser);
        dest.writeString(this.isCurrentTeam);
        dest.writeString(this.remark);
        dest.writeString(this.name);
        dest.writeString(this.collegeId);
        dest.writeString(this.collegeName);
        dest.writeString(this.age);
        dest.writeString(this.sex);
        dest.writeString(this.largePortrait);
        dest.writeString(this.manageWeight);
        dest.writeString(this.assignWeight);
        dest.writeString(this.pendingCount);
        dest.writeString(this.manageCount);
        // The boolean is stored as one byte, 1 or 0. Reading treats any non-zero byte as true.
        dest.writeByte(this.adminOrManage ? (byte) 1 : (byte) 0);
        dest.writeString(this.isUserParticipate);
    }

    /**
     * Used only by CREATOR. Reads are in the same order as writeToParcel, and isChecked is left at
     * its default of false.
     */
    protected TeamPersonne(Parcel in) {
        this.id = in.readString();
        this.teamId = in.readString();
        this.userId = in.readString();
        this.userRole = in.readString();
        this.userType = in.readString();
        this.createTime = in.readString();
        this.createUser = in.readString();
        this.isCurrentTeam = in.readString();
        this.remark = in.readString();
        this.name = in.readString();
        this.collegeId = in.readString();
        this.collegeName = in.readString();
        this.age = in.readString();
        this.sex = in.readString();
        this.largePortrait = in.readString();
        this.manageWeight = in.readString();
        this.assignWeight = in.readString();
        this.pendingCount = in.readString();
        this.manageCount = in.readString();
        this.adminOrManage = in.readByte() != 0;
        this.isUserParticipate = in.readString();
    }

    /**
     * Parcelable requires this static field to rebuild single instances and typed arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<TeamPersonne> CREATOR = new Parcelable.Creator<TeamPersonne>() {
        @Override
        public TeamPersonne createFromParcel(Parcel source) {
            return new TeamPersonne(source);
        }

        @Override
        public TeamPersonne[] newArray(int size) {
            return new TeamPersonne[size];
        }
    };
}
