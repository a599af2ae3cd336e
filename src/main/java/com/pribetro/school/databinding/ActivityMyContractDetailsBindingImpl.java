/*
 * Binds a ContractDetailsRep model and a click listener to the contract details layout. The
 * constructor pulls twenty-four views from the inflated tree. Each setter stores its value, raises
 * a dirty bit and asks for a rebind. The model is registered as an observed field, so its property
 * notifications come back through onFieldChange, which turns each known property id into its own
 * dirty bit. executeBindings takes the bits gathered in mDirtyFlags under a lock, calls only the
 * getters those bits require, and pushes the results into text, visibility, image loads and the
 * listener on tvMemberSign.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

    /**
     * Owns all change tracking for the two variables it accepts and keeps references to the views
     * the superclass does not expose.
     */
    public class ActivityMyContractDetailsBindingImpl extends ActivityMyContractDetailsBinding {

        /**
         * Both tables are null: the layout includes no other layouts, and no view is looked up by
         * id, so mapBindings finds every bound view through the binding tags in the layout.
         */
        @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
        @Nullable
        private static final android.util.SparseIntArray sViewsWithIds;
        static {
            sIncludes = null;
            sViewsWithIds = null;
        }
        // views
        @NonNull
         private final android.widget.LinearLayout mboundView0;
        /**
         * Each mboundViewN holds the view in slot N of the bindings array built in the
         * constructor; slots 19 and 20 are not held here but go to the superclass fields
         * tvMemberSign and ivSignPhoto.
         */
        @NonNull
         private final android.widget.LinearLayout mboundView1;
        @NonNull
         private final com.pribetro.school.widget.BaseTextView mboundView10;
        @NonNull
         private final com.pribetro.school.widget.BaseTextView mboundView11;
        @NonNull
         private final com.pribetro.school.widget.BaseTextView mboundView12;
        @NonNull
         private final com.pribetro.school.widget.BaseTextView mboundView13;
        @NonNull
         private final com.pribetro.school.widget.BaseTextView mboundView14;
        @NonNull
         private final com.pribetro.school.widget.BaseTextView mboundView15;
        @NonNull
         private final com.pribetro.school.widget.BaseTextView mboundView16;
        @NonNull
         private final com.pribetro.school.widget.BaseTextView mboundView17;
        @NonNull
         private final com.pribetro.school.widget.BaseTextView mboundView18;
        @NonNull
         private final com.pribetro.school.widget.BaseTextView mboundView2;
        /**
         * Shows the member seal photo; its visibility (bit 0x20) and its image (bit 0x40) are set
         * under separate masks, so either can refresh without the other.
         */
        @NonNull
         private final android.widget.ImageView mboundView21;
        /**
         * mboundView22 and mboundView23 show the company sign and seal photos; both are refreshed
         * only with the full model set under mask 0x81.
         */
        @NonNull
         private final android.widget.ImageView mboundView22;
        @NonNull
         private final android.widget.ImageView mboundView23;
        /**
         * Receives the large image through GlideUtil.getTransImageView, the only view here that
         * does not use loadImageUrl.
         */
        @NonNull
         private final android.widget.ImageView mboundView3;
        @NonNull
         private final com.pribetro.school.widget.BaseTextView mboundView4;
        @NonNull
         private final com.pribetro.school.widget.BaseTextView mboundView5;
        @NonNull
         private final com.pribetro.school.widget.BaseTextView mboundView6;
        @NonNull
         private final com.pribetro.school.widget.BaseTextView mboundView7;
        @NonNull
         private final com.pribetro.school.widget.BaseTextView mboundView8;
        @NonNull
         private final com.pribetro.school.widget.BaseTextView mboundView9;
        // dirty flag

        private long mDirtyFlags = -1L;
        /**
         * mapBindings walks root and collects the 24 tagged views into an array indexed by binding
         * slot, which the private constructor then unpacks.
         */
        public ActivityMyContractDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
        }
        private ActivityMyContractDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The 1 is the number of observed local fields, which setDetailsRep uses as field 0;
            // slots 20 and 19 become the superclass views ivSignPhoto and tvMemberSign.
            super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[20]
                , (com.pribetro.school.widget.BaseTextView) bindings[19]
                );
            // Clearing the tag removes the binding marker the layout put on the view once the view
            // has been found.
            this.ivSignPhoto.setTag(null);
            this.mboundView0 = (android.widget.LinearLayout) bindings[0];
            this.mboundView0.setTag(null);
            this.mboundView1 = (android.widget.LinearLayout) bindings[1];
            this.mboundView1.setTag(null);
            this.mboundView10 = (com.pribetro.school.widget.BaseTextView) bindings[10];
            this.mboundView10.setTag(null);
            this.mboundView11 = (com.pribetro.school.widget.BaseTextView) bindings[11];
            this.mboundView11.setTag(null);
            this.mboundView12 = (com.pribetro.school.widget.BaseTextView) bindings[12];
            this.mboundView12.setTag(null);
            this.mboundView13 = (com.pribetro.school.widget.BaseTextView) bindings[13];
            this.mboundView13.setTag(null);
            this.mboundView14 = (com.pribetro.school.widget.BaseTextView) bindings[14];
            this.mboundView14.setTag(null);
            this.mboundView15 = (com.pribetro.school.widget.BaseTextView) bindings[15];
            this.mboundView15.setTag(null);
            this.mboundView16 = (com.pribetro.school.widget.BaseTextView) bindings[16];
            this.mboundView16.setTag(null);
            this.mboundView17 = (com.pribetro.school.widget.BaseTextView) bindings[17];
            this.mboundView17.setTag(null);
            this.mboundView18 = (com.pribetro.school.widget.BaseTextView) bindings[18];
            this.mboundView18.setTag(null);
            this.mboundView2 = (com.pribetro.school.widget.BaseTextView) bindings[2];
            this.mboundView2.setTag(null);
            this.mboundView21 = (android.widget.ImageView) bindings[21];
            this.mboundView21.setTag(null);
            this.mboundView22 = (android.widget.ImageView) bindings[22];
            this.mboundView22.setTag(null);
            this.mboundView23 = (android.widget.ImageView) bindings[23];
            this.mboundView23.setTag(null);
            this.mboundView3 = (android.widget.ImageView) bindings[3];
            this.mboundView3.setTag(null);
            this.mboundView4 = (com.pribetro.school.widget.BaseTextView) bindings[4];
            this.mboundView4.setTag(null);
            this.mboundView5 = (com.pribetro.school.widget.BaseTextView) bindings[5];
            this.mboundView5.setTag(null);
            this.mboundView6 = (com.pribetro.school.widget.BaseTextView) bindings[6];
            this.mboundView6.setTag(null);
            this.mboundView7 = (com.pribetro.school.widget.BaseTextView) bindings[7];
            this.mboundView7.setTag(null);
            this.mboundView8 = (com.pribetro.school.widget.BaseTextView) bindings[8];
            this.mboundView8.setTag(null);
            this.mboundView9 = (com.pribetro.school.widget.BaseTextView) bindings[9];
            this.mboundView9.setTag(null);
            this.tvMemberSign.setTag(null);
            // setRootTag ties root to this binding, and invalidateAll schedules the first full
            // pass, so views are filled even if no variable is ever set: text views then get null,
            // every visibility becomes GONE and tvMemberSign gets a null listener.
            setRootTag(root);
            invalidateAll();
        }
        /**
         * Stores 0x80 instead of OR-ing it in, because every mask tested in executeBindings
         * includes 0x80. Bit meanings: 0x1 is a model swap or all its properties changed, 0x2 is
         * the click listener, and 0x4, 0x8, 0x10, 0x20 and 0x40 are single model properties
         * reported through onChangeDetailsRep.
         */
        @Override
        public void invalidateAll() {
            synchronized(this) {
                    mDirtyFlags = 0x80L;
            }
            requestRebind();
        }
        /**
         * mDirtyFlags starts at -1 and invalidateAll then stores 0x80, so a new binding reports
         * pending work until its first executeBindings clears the flags.
         */
        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Routes a variable by its generated id to the typed setter. Only ids 16 and 4 are
         * accepted; any other id returns false and changes nothing. A value of the wrong type
         * fails on the cast.
         */
        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            boolean variableSet = true;
                if (16 == variableId) {
                    setDetailsRep((com.pribetro.school.view.wode.rep.ContractDetailsRep) variable);
                }
                else if (4 == variableId) {
                    setClickListener((android.view.View.OnClickListener) variable);
                }
                else {
                    variableSet = false;
                }
            return variableSet;
        }

        /**
         * updateRegistration(0, ...) comes first so the field 0 listener moves to the new object
         * and its later property changes reach onFieldChange. Bit 0x1 then marks every
         * model-derived view for refresh, and notifyPropertyChanged(16) informs observers of this
         * binding before the rebind is requested.
         */
        @Override
        public void setDetailsRep(@Nullable com.pribetro.school.view.wode.rep.ContractDetailsRep DetailsRep) {
            updateRegistration(0, DetailsRep);
            this.mDetailsRep = DetailsRep;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(16);
            super.requestRebind();
        }
        /**
         * Only bit 0x2 is raised, and 0x2 lies outside the 0xfd mask in executeBindings. Replacing
         * the listener therefore never re-reads the model and only reaches
         * tvMemberSign.setOnClickListener. The listener is stored but not observed.
         */
        @Override
        public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
            this.mClickListener = ClickListener;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
        }

        /**
         * Local field 0 (the model) is the only observed field, so any other id returns false; the
         * result tells the base class whether a rebind is needed.
         */
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            switch (localFieldId) {
                case 0 :
                    return onChangeDetailsRep((com.pribetro.school.view.wode.rep.ContractDetailsRep) object, fieldId);
            }
            return false;
        }
        /**
         * Maps a model property id to one dirty bit. Id 0 means all properties, so it raises 0x1
         * like a model swap. Ids 52, 51, 32, 53 and 31 raise 0x4, 0x8, 0x10, 0x20 and 0x40, each
         * feeding one group in executeBindings. Unknown ids return false, so properties this
         * layout does not show cause no rebind.
         */
        private boolean onChangeDetailsRep(com.pribetro.school.view.wode.rep.ContractDetailsRep DetailsRep, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            else if (fieldId == 52) {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            else if (fieldId == 51) {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            else if (fieldId == 32) {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            else if (fieldId == 53) {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            else if (fieldId == 31) {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            return false;
        }

        /**
         * Copies and clears the flags inside the lock, so a change that arrives during this pass
         * sets fresh bits and causes another pass instead of being lost. Bits added to the local
         * copy later in this method never reach mDirtyFlags.
         */
        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            java.lang.String detailsRepGraduatedSchool = null;
            boolean detailsRepIsShowMemberSignPhoto = false;
            int detailsRepIsShowMemberSignPhotoViewVISIBLEViewGONE = 0;
            // The listener and model are read once into locals, so the whole pass uses one
            // consistent pair even if a setter replaces them meanwhile.
            android.view.View.OnClickListener clickListener = mClickListener;
            boolean detailsRepIsShowSealPhoto = false;
            int detailsRepIsShowSealPhotoViewVISIBLEViewGONE = 0;
            boolean detailsRepIsShowCompanySignPhoto = false;
            int detailsRepIsShowCompanySignPhotoViewVISIBLEViewGONE = 0;
            boolean detailsRepIsShowCompanySealPhoto = false;
            int detailsRepIsShowCompanySealPhotoViewVISIBLEViewGONE = 0;
            java.lang.String detailsRepPost = null;
            java.lang.String detailsRepMemberSignPhoto = null;
            java.lang.String detailsRepMemberSealPhoto = null;
            com.pribetro.school.view.wode.rep.ContractDetailsRep detailsRep = mDetailsRep;
            java.lang.String detailsRepAddress = null;
            java.lang.String detailsRepAppointmentDate = null;
            java.lang.String detailsRepTrialendDate = null;
            java.lang.String detailsRepFormalSalary = null;
            boolean detailsRepIsShowMemberSignText = false;
            int detailsRepIsShowMemberSignTextViewVISIBLEViewGONE = 0;
            java.lang.String detailsRepSalaryRatio = null;
            java.lang.String detailsRepContractExpireDate = null;
            java.lang.String detailsRepContractText = null;
            java.lang.String detailsRepName = null;
            java.lang.String detailsRepCompanySignPhoto = null;
            java.lang.String detailsRepCompanySealPhoto = null;
            java.lang.String detailsRepLargeImageUrl = null;
            java.lang.String detailsRepIdentityNo = null;
            java.lang.String detailsRepSex = null;
            java.lang.String detailsRepAge = null;
            java.lang.String detailsRepNation = null;
            java.lang.String detailsRepNativePlace = null;
            java.lang.String detailsRepTelephone = null;

            // 0xfd is every low bit except 0x2, so the model is read only when it or one of its
            // properties changed. A listener-only update (flags 0x2) skips this block. Example: a
            // change to property 52 gives 0x4, which fails 0x81 but passes 0x85, so only
            // isShowMemberSignText is read.
            if ((dirtyFlags & 0xfdL) != 0) {

                // 0x81 (model swap, all properties, or invalidateAll) re-reads every property that
                // has no bit of its own. Since 0x1 and 0x80 also pass each narrower mask below, a
                // full refresh runs every group.
                if ((dirtyFlags & 0x81L) != 0) {

                    // With a null model these getters are skipped, leaving strings null and flags
                    // false, which later become null text and GONE.
                    if (detailsRep != null) {
                        // read detailsRep.graduatedSchool
                        detailsRepGraduatedSchool = detailsRep.getGraduatedSchool();
                        // read detailsRep.post
                        detailsRepPost = detailsRep.getPost();
                        // read detailsRep.address
                        detailsRepAddress = detailsRep.getAddress();
                        // read detailsRep.appointmentDate
                        detailsRepAppointmentDate = detailsRep.getAppointmentDate();
                        // read detailsRep.trialendDate
                        detailsRepTrialendDate = detailsRep.getTrialendDate();
                        // read detailsRep.formalSalary
                        detailsRepFormalSalary = detailsRep.getFormalSalary();
                        // read detailsRep.salaryRatio
                        detailsRepSalaryRatio = detailsRep.getSalaryRatio();
                        // read detailsRep.contractExpireDate
                        detailsRepContractExpireDate = detailsRep.getContractExpireDate();
                        // read detailsRep.contractText
                        detailsRepContractText = detailsRep.getContractText();
                        // read detailsRep.name
                        detailsRepName = detailsRep.getName();
                        // read detailsRep.companySignPhoto
                        detailsRepCompanySignPhoto = detailsRep.getCompanySignPhoto();
                        // read detailsRep.isShowCompanySignPhoto
                        detailsRepIsShowCompanySignPhoto = detailsRep.isShowCompanySignPhoto();
                        // read detailsRep.companySealPhoto
                        detailsRepCompanySealPhoto = detailsRep.getCompanySealPhoto();
                        // read detailsRep.isShowCompanySealPhoto
                        detailsRepIsShowCompanySealPhoto = detailsRep.isShowCompanySealPhoto();
                        // read detailsRep.largeImageUrl
                        detailsRepLargeImageUrl = detailsRep.getLargeImageUrl();
                        // read detailsRep.identityNo
                        detailsRepIdentityNo = detailsRep.getIdentityNo();
                        // read detailsRep.sex
                        detailsRepSex = detailsRep.getSex();
                        // read detailsRep.age
                        detailsRepAge = detailsRep.getAge();
                        // read detailsRep.nation
                        detailsRepNation = detailsRep.getNation();
                        // read detailsRep.nativePlace
                        detailsRepNativePlace = detailsRep.getNativePlace();
                        // read detailsRep.telephone
                        detailsRepTelephone = detailsRep.getTelephone();
                    }
                    // Bits from 0x100 upward only record, in the local copy, which side of each
                    // visibility choice was taken; every mask tested afterwards is below 0x100, so
                    // these bits do not change which views are updated.
                    if((dirtyFlags & 0x81L) != 0) {
                        if(detailsRepIsShowCompanySignPhoto) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    if((dirtyFlags & 0x81L) != 0) {
                        if(detailsRepIsShowCompanySealPhoto) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    // read detailsRep.isShowCompanySignPhoto ? View.VISIBLE : View.GONE
                    detailsRepIsShowCompanySignPhotoViewVISIBLEViewGONE = ((detailsRepIsShowCompanySignPhoto) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read detailsRep.isShowCompanySealPhoto ? View.VISIBLE : View.GONE
                    detailsRepIsShowCompanySealPhotoViewVISIBLEViewGONE = ((detailsRepIsShowCompanySealPhoto) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x89 adds property 51 (0x8); only isShowMemberSignPhoto is read, for the
                // visibility of ivSignPhoto.
                if ((dirtyFlags & 0x89L) != 0) {

                        if (detailsRep != null) {
                            // read detailsRep.isShowMemberSignPhoto
                            detailsRepIsShowMemberSignPhoto = detailsRep.isShowMemberSignPhoto();
                        }
                    if((dirtyFlags & 0x89L) != 0) {
                        if(detailsRepIsShowMemberSignPhoto) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                    // read detailsRep.isShowMemberSignPhoto ? View.VISIBLE : View.GONE
                    detailsRepIsShowMemberSignPhotoViewVISIBLEViewGONE = ((detailsRepIsShowMemberSignPhoto) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0xc1 adds property 31 (0x40), the member seal photo URL loaded into
                // mboundView21.
                if ((dirtyFlags & 0xc1L) != 0) {

                        if (detailsRep != null) {
                            // read detailsRep.memberSealPhoto
                            detailsRepMemberSealPhoto = detailsRep.getMemberSealPhoto();
                        }
                }
                // 0x91 adds property 32 (0x10), the member sign photo URL loaded into ivSignPhoto.
                if ((dirtyFlags & 0x91L) != 0) {

                        if (detailsRep != null) {
                            // read detailsRep.memberSignPhoto
                            detailsRepMemberSignPhoto = detailsRep.getMemberSignPhoto();
                        }
                }
                // 0xa1 adds property 53 (0x20), which decides whether mboundView21 is shown.
                if ((dirtyFlags & 0xa1L) != 0) {

                        if (detailsRep != null) {
                            // read detailsRep.isShowSealPhoto
                            detailsRepIsShowSealPhoto = detailsRep.isShowSealPhoto();
                        }
                    if((dirtyFlags & 0xa1L) != 0) {
                        if(detailsRepIsShowSealPhoto) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    // read detailsRep.isShowSealPhoto ? View.VISIBLE : View.GONE
                    detailsRepIsShowSealPhotoViewVISIBLEViewGONE = ((detailsRepIsShowSealPhoto) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x85 adds property 52 (0x4), which decides whether tvMemberSign is shown.
                if ((dirtyFlags & 0x85L) != 0) {

                        if (detailsRep != null) {
                            // read detailsRep.isShowMemberSignText
                            detailsRepIsShowMemberSignText = detailsRep.isShowMemberSignText();
                        }
                    if((dirtyFlags & 0x85L) != 0) {
                        if(detailsRepIsShowMemberSignText) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    // read detailsRep.isShowMemberSignText ? View.VISIBLE : View.GONE
                    detailsRepIsShowMemberSignTextViewVISIBLEViewGONE = ((detailsRepIsShowMemberSignText) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            // Each view update repeats the mask used to compute its value, so a local left at its
            // default in this pass is never written to a view. Example: with flags 0x4,
            // detailsRepIsShowMemberSignPhoto stays false, but 0x89 fails, so ivSignPhoto keeps
            // its visibility.
            if ((dirtyFlags & 0x89L) != 0) {

                this.ivSignPhoto.setVisibility(detailsRepIsShowMemberSignPhotoViewVISIBLEViewGONE);
            }
            // A change to the sign photo URL alone (0x10) reloads the image here without touching
            // the visibility set just above.
            if ((dirtyFlags & 0x91L) != 0) {

                com.pribetro.school.glide.GlideUtil.loadImageUrl(this.ivSignPhoto, detailsRepMemberSignPhoto);
            }
            // Every text field, the company sign and seal photos with their visibility, and the
            // large image are refreshed together, but only when 0x1 or 0x80 is set.
            if ((dirtyFlags & 0x81L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, detailsRepAddress);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, detailsRepGraduatedSchool);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, detailsRepPost);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, detailsRepAppointmentDate);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, detailsRepTrialendDate);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, detailsRepFormalSalary);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, detailsRepSalaryRatio);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, detailsRepContractExpireDate);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, detailsRepContractText);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, detailsRepName);
                this.mboundView22.setVisibility(detailsRepIsShowCompanySignPhotoViewVISIBLEViewGONE);
                com.pribetro.school.glide.GlideUtil.loadImageUrl(this.mboundView22, detailsRepCompanySignPhoto);
                this.mboundView23.setVisibility(detailsRepIsShowCompanySealPhotoViewVISIBLEViewGONE);
                com.pribetro.school.glide.GlideUtil.loadImageUrl(this.mboundView23, detailsRepCompanySealPhoto);
                com.pribetro.school.glide.GlideUtil.getTransImageView(this.mboundView3, detailsRepLargeImageUrl);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, detailsRepIdentityNo);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, detailsRepSex);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, detailsRepAge);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, detailsRepNation);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, detailsRepNativePlace);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, detailsRepTelephone);
            }
            if ((dirtyFlags & 0xa1L) != 0) {

                this.mboundView21.setVisibility(detailsRepIsShowSealPhotoViewVISIBLEViewGONE);
            }
            if ((dirtyFlags & 0xc1L) != 0) {

                com.pribetro.school.glide.GlideUtil.loadImageUrl(this.mboundView21, detailsRepMemberSealPhoto);
            }
            // The model bit 0x1 is not in 0x82, so swapping the model leaves the listener as it
            // was; only setClickListener or invalidateAll reach this call.
            if ((dirtyFlags & 0x82L) != 0) {

                this.tvMemberSign.setOnClickListener(clickListener);
            }
            // The visibility of tvMemberSign and its listener use separate masks, so a property 52
            // change updates visibility only.
            if ((dirtyFlags & 0x85L) != 0) {

                this.tvMemberSign.setVisibility(detailsRepIsShowMemberSignTextViewVISIBLEViewGONE);
            }
        }
    }
