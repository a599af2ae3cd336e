/*
 * Binds the medical-archives layout to a click listener and a MemberInfoRep. Each setter stores
 * its value, sets a dirty bit and requests a rebind; executeBindings later reads and clears the
 * bits under a lock and writes only the affected views. The constructor unpacks ten view slots,
 * clears their tags and calls invalidateAll, so the first pass updates every view. Bit 0x1 marks
 * the listener, 0x2 the member info and 0x4 a full refresh.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pribetro.school.R;

public class ActivityMedicalArchivesBindingImpl extends ActivityMedicalArchivesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression get the last slots: tv_date takes slot 8 and
        // rv_medical_archives slot 9, so mapBindings must fill ten entries, 0 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_date, 8);
        sViewsWithIds.put(R.id.rv_medical_archives, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView1;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView2;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView5;

    public ActivityMedicalArchivesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root with the id table above and returns the ten-slot array that
        // the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMedicalArchivesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6 and 7 are the delete and select-date layouts, 9 the recycler view and 8 the date
        // text; the local field count of 0 matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.pribetro.school.widget.BaseTextView) bindings[8]
            );
        this.llDelete.setTag(null);
        this.llSelectDate.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pribetro.school.widget.BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pribetro.school.widget.BaseTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.pribetro.school.widget.BaseTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.pribetro.school.widget.BaseTextView) bindings[5];
        this.mboundView5.setTag(null);
        // Links the root view to this binding before the first rebind is requested.
        setRootTag(root);
        // Replaces the all-ones start value with 0x4, so the first pass writes the listener and
        // member views even while both values are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
          if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (30 == variableId) {
            setMemberInfoRep((com.pribetro.school.view.jjyy.rep.MemberInfoRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener, sets bit 0x1, notifies property 4 and schedules a rebind; the views
     * change only when executeBindings runs.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Same pattern with bit 0x2 and property 30; a null value is allowed and later sends null to
     * every member view.
     */
    public void setMemberInfoRep(@Nullable com.pribetro.school.view.jjyy.rep.MemberInfoRep MemberInfoRep) {
        this.mMemberInfoRep = MemberInfoRep;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock the setters use, so a setter that runs
        // after this block sets a fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        com.pribetro.school.view.jjyy.rep.MemberInfoRep memberInfoRep = mMemberInfoRep;
        java.lang.String memberInfoRepDepartmentName = null;
        java.lang.String memberInfoRepSexAndAge = null;
        java.lang.String memberInfoRepName = null;
        java.lang.String memberInfoRepPhoto = null;
        java.lang.String memberInfoRepJobTitleAndJobName = null;

        // 0x6 covers the member bit and the full-refresh bit; after setClickListener alone the
        // flags are 0x1, 0x1 & 0x6 is 0, so the getters are skipped and the member views keep
        // their values.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null member info all five strings stay null and are still written below.
                if (memberInfoRep != null) {
                    // read memberInfoRep.jobTitleAndJobName
                    memberInfoRepJobTitleAndJobName = memberInfoRep.getJobTitleAndJobName();
                    // read memberInfoRep.departmentName
                    memberInfoRepDepartmentName = memberInfoRep.getDepartmentName();
                    // read memberInfoRep.sexAndAge
                    memberInfoRepSexAndAge = memberInfoRep.getSexAndAge();
                    // read memberInfoRep.name
                    memberInfoRepName = memberInfoRep.getName();
                    // read memberInfoRep.photo
                    memberInfoRepPhoto = memberInfoRep.getPhoto();
                }
        }
        // 0x5 covers the listener bit and the full-refresh bit; one listener receives clicks from
        // both layouts.
        if ((dirtyFlags & 0x5L) != 0) {

            this.llDelete.setOnClickListener(clickListener);
            this.llSelectDate.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, memberInfoRepName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, memberInfoRepSexAndAge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, memberInfoRepJobTitleAndJobName);
            // The photo string, null included, goes to GlideUtil instead of a text adapter.
            com.pribetro.school.glide.GlideUtil.getTransImageView(this.mboundView4, memberInfoRepPhoto);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, memberInfoRepDepartmentName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): memberInfoRep
        flag 2 (0x4L): null
    flag mapping end*/
}
