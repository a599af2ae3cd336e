/*
 * Holds one partner record that views read through data binding, that Android components pass
 * around as a Parcelable, and that is turned into a key/value map by getReq. Each bindable setter
 * stores its value and then calls notifyPropertyChanged, so bound views read the matching getter
 * again. The Parcel constructor and writeToParcel share one fixed field order. getReq falls back
 * to a stored college id when none is set on the record.
 */
package com.pribetro.school.view.basic_data.rep;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class PartnerRep extends BaseObservable implements Parcelable {


    private String id;
    private String collegeId;
    private String name;//企业名称
    private String logo;//企业logo
    private String orderNum;//排序
    private String website;//企业官网
    private String startDate;//合作开始时间
    private String endDate;//合作结束时间
    private String contact;//联络人
    private String contactPhone;//联络人电话
    private String area;//地区
    /**
     * isDelete is the only int field, so it is parceled with readInt/writeInt while every other
     * field goes through readString/writeString.
     */
    private int isDelete;
    private String createTime;
    private String createUser;
    private String customTextArea;

    public PartnerRep() {
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or moving
     * a field in one method but not the other shifts every later read; for example, moving
     * isDelete would make readInt consume string data.
     */
    protected PartnerRep(Parcel in) {
        id = in.readString();
        collegeId = in.readString();
        name = in.readString();
        logo = in.readString();
        orderNum = in.readString();
        website = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        contact = in.readString();
        contactPhone = in.readString();
        area = in.readString();
        isDelete = in.readInt();
        createTime = in.readString();
        createUser = in.readString();
        customTextArea = in.readString();
    }

    /**
     * Parcelable needs this so Android can recreate PartnerRep objects and arrays when
     * unparceling; createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<PartnerRep> CREATOR = new Creator<PartnerRep>() {
        @Override
        public PartnerRep createFromParcel(Parcel in) {
            return new PartnerRep(in);
        }

        @Override
        public PartnerRep[] newArray(int size) {
            return new PartnerRep[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Bindable
    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
        // The numeric argument tells the binding layer which bindable property changed, and each
        // setter passes its own number; a setter copied without changing it would refresh the
        // wrong property.
        notifyPropertyChanged(5);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(36);
    }

    @Bindable
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
        notifyPropertyChanged(29);
    }

    /**
     * Unlike the other getters, this one passes orderNum through StringUtil.formatNullTo_ before
     * it reaches the view, while getReq and writeToParcel use the raw field.
     */
    @Bindable
    public String getOrderNum() {
        return StringUtil.formatNullTo_(orderNum);
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
        notifyPropertyChanged(38);
    }

    @Bindable
    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
        notifyPropertyChanged(63);
    }

    @Bindable
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
        notifyPropertyChanged(54);
    }

    @Bindable
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
        notifyPropertyChanged(18);
    }

    @Bindable
    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
        notifyPropertyChanged(7);
    }

    @Bindable
    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
        notifyPropertyChanged(8);
    }

    @Bindable
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
        notifyPropertyChanged(1);
    }


    @Bindable
    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
        notifyPropertyChanged(24);
    }

    @Bindable
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
        notifyPropertyChanged(10);
    }

    @Bindable
    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
        notifyPropertyChanged(11);
    }

    @Bindable
    public String getCustomTextArea() {
        return customTextArea;
    }

    public void setCustomTextArea(String customTextArea) {
        this.customTextArea = customTextArea;
        notifyPropertyChanged(12);
    }

    @Override
    public String toString() {
        return "PartnerRep{" +
                "id='" + id + '\'' +
                ", collegeId=" + collegeId +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", orderNum='" + orderNum + '\'' +
                ", website='" + website + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", contact='" + contact + '\'' +
                ", contactPhone='" + contactPhone + '\'' +
                ", area='" + area + '\'' +
                ", isDelete=" + isDelete +
                ", createTime='" + createTime + '\'' +
                ", createUser='" + createUser + '\'' +
                ", customTextArea='" + customTextArea + '\'' +
                '}';
    }


    /**
     * Builds a key/value map of the editable fields. The id is added only when it is non-null, so
     * a new record yields no "id" key while an existing one carries it. isDelete, createTime and
     * createUser are left out, and the other values are put in even when they are null.
     */
    public Map<String, Object> getReq() {
        Map<String, Object> map = new HashMap<String, Object>(10);
        if (id != null) {
            map.put("id", id);
        }
        // When collegeId is null, the value SPUtil holds under "collegeIdTwo" is used, with "" as
        // the default; a record whose collegeId is "c1" sends "c1" whatever is stored.
        map.put("collegeId", collegeId == null ? SPUtil.getInstance().getValue("collegeIdTwo", "") : collegeId);
        map.put("name", name);
        map.put("logo", logo);
        map.put("orderNum", orderNum);
        map.put("website", website);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("contact", contact);
        map.put("area", area);
        map.put("contactPhone", contactPhone);
        map.put("customTextArea", customTextArea);

        return map;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor field by field; the flags argument is not used.
        dest.writeString(id);
        dest.writeString(collegeId);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(orderNum);
        dest.writeString(website);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(contact);
        dest.writeString(contactPhone);
        dest.writeString(area);
        dest.writeInt(isDelete);
        dest.writeString(createTime);
        dest.writeString(createUser);
        dest.writeString(customTextArea);
    }
}
