/*
 * Shows a PersonalIncomeTaxRep as three texts inside a LinearLayout root: key in mboundView1,
 * value in mboundView2 and deduct in mboundView3. setRep sets bit 0x1 and invalidateAll sets bit
 * 0x2; either one makes executeBindings read all three getters and write all three views. The rep
 * is not registered for property changes, so edits inside a rep that is already set appear only
 * after setRep or invalidateAll.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemPersonalIncomeTaxBindingImpl extends ItemPersonalIncomeTaxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so only the bound views are
        // collected.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView1;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView2;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView3;

    public ItemPersonalIncomeTaxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views: the root at index 0 and the three texts at indexes 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemPersonalIncomeTaxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed slots, matching onFieldChange always returning false.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pribetro.school.widget.BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pribetro.school.widget.BaseTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.pribetro.school.widget.BaseTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules the first full bind through bit 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 check, so all three texts are written on the next pass.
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
        boolean variableSet = true;
        // 43 is the only accepted variable id; any other id returns false and leaves mRep
        // unchanged.
        if (43 == variableId) {
            setRep((com.pribetro.school.view.setting.rep.PersonalIncomeTaxRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRep(@Nullable com.pribetro.school.view.setting.rep.PersonalIncomeTaxRep Rep) {
        // Stores the rep without registering it, so later changes inside it need another setRep
        // call to show.
        this.mRep = Rep;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        synchronized(this) {
            // Clearing the bits inside the same lock keeps a concurrent setRep from being lost; it
            // sets a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String repDeduct = null;
        java.lang.String repValue = null;
        com.pribetro.school.view.setting.rep.PersonalIncomeTaxRep rep = mRep;
        java.lang.String repKey = null;

        // Worked example: a new rep gives 0x1 & 0x3 = 0x1 and invalidateAll gives 0x2 & 0x3 = 0x2;
        // both are nonzero, so the two cases do the same full read and write.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null rep leaves key, value and deduct null, so all three views receive null
                // text.
                if (rep != null) {
                    // read rep.deduct
                    repDeduct = rep.getDeduct();
                    // read rep.key
                    repKey = rep.getKey();
                    // read rep.value
                    repValue = rep.getValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, repKey);
            TextViewBindingAdapter.setText(this.mboundView2, repValue);
            TextViewBindingAdapter.setText(this.mboundView3, repDeduct);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rep
        flag 1 (0x2L): null
    flag mapping end*/
}
