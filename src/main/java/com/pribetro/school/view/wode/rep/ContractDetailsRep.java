package com.pribetro.school.view.wode.rep;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.pribetro.school.util.StrUtil;

/**
 * A member's contract as the contract detail request answers it; the whole bean is sent back on
 * submit. status "0" means the member may still sign. The show* flags follow the photos: a photo
 * is shown once its url is set, and the sign prompt until the member's signature is set.
 */
public class ContractDetailsRep extends BaseObservable {
    private String id;
    private String status;
    private String name;
    private String sex;
    private String age;
    private String nation;
    private String nativePlace;
    private String identityNo;
    private String telephone;
    private String address;
    private String graduatedSchool;
    private String largeImageUrl;
    private String post;
    private String appointmentDate;
    private String trialendDate;
    private String formalSalary;
    private String salaryRatio;
    private String contractExpireDate;
    private String contractText;
    private String companySignPhoto;
    private String companySealPhoto;
    private String memberSignPhoto;
    private String memberSealPhoto;
    private String memberSignStatus;

    public boolean isShowCompanySignPhoto() {
        return !StrUtil.isEmpty(companySignPhoto);
    }

    public boolean isShowCompanySealPhoto() {
        return !StrUtil.isEmpty(companySealPhoto);
    }

    @Bindable
    public boolean isShowMemberSignPhoto() {
        return !StrUtil.isEmpty(memberSignPhoto);
    }

    @Bindable
    public boolean isShowMemberSignText() {
        return StrUtil.isEmpty(memberSignPhoto);
    }

    @Bindable
    public boolean isShowSealPhoto() {
        return !StrUtil.isEmpty(memberSealPhoto);
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getNation() {
        return nation;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public String getGraduatedSchool() {
        return graduatedSchool;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public String getPost() {
        return post;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public String getTrialendDate() {
        return trialendDate;
    }

    public String getFormalSalary() {
        return formalSalary;
    }

    public String getSalaryRatio() {
        return salaryRatio;
    }

    public String getContractExpireDate() {
        return contractExpireDate;
    }

    public String getContractText() {
        return contractText;
    }

    public String getCompanySignPhoto() {
        return companySignPhoto;
    }

    public String getCompanySealPhoto() {
        return companySealPhoto;
    }

    @Bindable
    public String getMemberSignPhoto() {
        return memberSignPhoto;
    }

    public void setMemberSignPhoto(String memberSignPhoto) {
        this.memberSignPhoto = memberSignPhoto;
        // generated binding id of the "memberSignPhoto" property
        notifyPropertyChanged(32);
        // generated binding id of the "showMemberSignPhoto" property
        notifyPropertyChanged(51);
        // generated binding id of the "showMemberSignText" property
        notifyPropertyChanged(52);
    }

    @Bindable
    public String getMemberSealPhoto() {
        return memberSealPhoto;
    }

    public void setMemberSealPhoto(String memberSealPhoto) {
        this.memberSealPhoto = memberSealPhoto;
        // generated binding id of the "memberSealPhoto" property
        notifyPropertyChanged(31);
        // generated binding id of the "showSealPhoto" property
        notifyPropertyChanged(53);
    }

    public void setMemberSignStatus(String memberSignStatus) {
        this.memberSignStatus = memberSignStatus;
    }
}
