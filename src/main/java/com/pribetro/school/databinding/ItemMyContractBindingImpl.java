/*
 * Displays one MyContractRep as five text columns: serialNumber, typeName, dueDate, memberSignTime
 * and statusStr. setRep stores the object, sets bit 0x1 and requests a rebind; executeBindings
 * then reads all seven properties together and writes the texts and colors. The first four columns
 * share textColor, while the status column uses statusColor. The rep is not observed, so edits
 * inside the same MyContractRep appear only after setRep or invalidateAll runs again.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemMyContractBindingImpl extends ItemMyContractBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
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
    private final com.pribetro.school.widget.BaseTextView mboundView4;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView5;

    public ItemMyContractBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 6 tagged views: the root LinearLayout in slot 0 and the five
        // BaseTextViews in slots 1 to 5, in column order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMyContractBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pribetro.school.widget.BaseTextView) bindings[1];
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
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; together with the setRep bit 0x1 it forms the 0x3
                // mask tested in executeBindings.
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
        // Only variable id 43 is recognised; any other id returns false and changes nothing.
        if (43 == variableId) {
            setRep((com.pribetro.school.view.wode.rep.MyContractRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRep(@Nullable com.pribetro.school.view.wode.rep.MyContractRep Rep) {
        // No observer is registered on the new rep, so only this call, not later changes inside
        // it, marks the row dirty.
        this.mRep = Rep;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because nothing is observed, so field changes never mark this row
        // dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setRep call made during the pass
        // schedules a further pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pribetro.school.view.wode.rep.MyContractRep rep = mRep;
        java.lang.String repMemberSignTime = null;
        int repStatusColor = 0;
        int repTextColor = 0;
        java.lang.String repSerialNumber = null;
        java.lang.String repTypeName = null;
        java.lang.String repDueDate = null;
        java.lang.String repStatusStr = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null rep all five texts become null and both colors stay 0.
                if (rep != null) {
                    // read rep.statusColor
                    repStatusColor = rep.getStatusColor();
                    // read rep.textColor
                    repTextColor = rep.getTextColor();
                    // read rep.serialNumber
                    repSerialNumber = rep.getSerialNumber();
                    // read rep.typeName
                    repTypeName = rep.getTypeName();
                    // read rep.memberSignTime
                    repMemberSignTime = rep.getMemberSignTime();
                    // read rep.dueDate
                    repDueDate = rep.getDueDate();
                    // read rep.statusStr
                    repStatusStr = rep.getStatusStr();
                }
        }
        // A single mask covers every column, so any pending bit rewrites all five texts and
        // colors, even if only one value changed.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, repSerialNumber);
            this.mboundView1.setTextColor(repTextColor);
            TextViewBindingAdapter.setText(this.mboundView2, repTypeName);
            this.mboundView2.setTextColor(repTextColor);
            TextViewBindingAdapter.setText(this.mboundView3, repDueDate);
            this.mboundView3.setTextColor(repTextColor);
            TextViewBindingAdapter.setText(this.mboundView4, repMemberSignTime);
            this.mboundView4.setTextColor(repTextColor);
            TextViewBindingAdapter.setText(this.mboundView5, repStatusStr);
            // The status column is the only one colored by statusColor instead of textColor.
            this.mboundView5.setTextColor(repStatusColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rep
        flag 1 (0x2L): null
    flag mapping end*/
}
