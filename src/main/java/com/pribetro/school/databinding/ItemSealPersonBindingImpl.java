/*
 * Shows one person row: an image loaded from LargeImageUrl, then name, sex and age, college and
 * department as text. setRep and invalidateAll mark mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the flags under the lock, reads five values from one
 * snapshot of mRep and writes them to the views fixed at construction. With a null rep each text
 * view is set to no text.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemSealPersonBindingImpl extends ItemSealPersonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 marks a new rep and bit 0x2 a full refresh. -1L sets every bit until the
     * constructor's invalidateAll reduces the flags to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView2;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView3;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView4;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView5;

    public ItemSealPersonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views, at indexes 0 to 5, are collected from the layout and cast below in index
        // order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSealPersonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields are tracked, so onFieldChange returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view; the same is done for each view
        // below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pribetro.school.widget.BaseTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.pribetro.school.widget.BaseTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.pribetro.school.widget.BaseTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.pribetro.school.widget.BaseTextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Triggers the first bind so the row reflects the current rep, or empty text while it is
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending 0x1 bit; executeBindings treats both bits alike through its
                // 0x3 mask.
                mDirtyFlags = 0x2L;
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
        // Only id 43 is accepted; any other id returns false, and a non-SealPersonRep value for 43
        // throws ClassCastException at the cast.
        boolean variableSet = true;
        // 43 is the id of the "rep" variable
        if (43 == variableId) {
            setRep((com.pribetro.school.view.wode.rep.SealPersonRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRep(@Nullable com.pribetro.school.view.wode.rep.SealPersonRep Rep) {
        this.mRep = Rep;
        synchronized(this) {
            // The bit is set under the lock that executeBindings uses, so it is either seen by a
            // running pass or left for the next one.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners immediately, while the views change only when the scheduled rebind
        // runs.
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and zeroing the flags under the lock lets a concurrent setRep set new bits
        // for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String repCollegeName = null;
        java.lang.String repSexAndAge = null;
        java.lang.String repLargeImageUrl = null;
        java.lang.String repName = null;
        java.lang.String repDepartmentName = null;
        // mRep is read once, so all five values come from the same object.
        com.pribetro.school.view.wode.rep.SealPersonRep rep = mRep;

        // Either flag bit passes; for example, setRep leaves 0x1, and 0x1 & 0x3 = 0x1.
        if ((dirtyFlags & 0x3L) != 0) {



                if (rep != null) {
                    // read rep.CollegeName
                    repCollegeName = rep.getCollegeName();
                    // read rep.SexAndAge
                    repSexAndAge = rep.getSexAndAge();
                    // read rep.LargeImageUrl
                    repLargeImageUrl = rep.getLargeImageUrl();
                    // read rep.name
                    repName = rep.getName();
                    // read rep.departmentName
                    repDepartmentName = rep.getDepartmentName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image view receives LargeImageUrl through GlideUtil, which is null when rep is
            // null.
            com.pribetro.school.glide.GlideUtil.loadImageUrl(this.mboundView1, repLargeImageUrl);
            TextViewBindingAdapter.setText(this.mboundView2, repName);
            TextViewBindingAdapter.setText(this.mboundView3, repSexAndAge);
            TextViewBindingAdapter.setText(this.mboundView4, repCollegeName);
            TextViewBindingAdapter.setText(this.mboundView5, repDepartmentName);
        }
    }
}
