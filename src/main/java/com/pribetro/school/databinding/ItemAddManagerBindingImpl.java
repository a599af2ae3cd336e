/*
 * Fills six text views of the add-manager item from a ManageAddApplyRep, in slots 1 to 6: name,
 * start date string, end date string, duration, create time and creator name. setRep stores the
 * value, sets dirty bit 0x1, notifies observers and requests a rebind, while invalidateAll sets
 * bit 0x2. executeBindings snapshots and clears the flags under the lock, reads all six getters
 * once when either bit is set, then writes them to the views.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemAddManagerBindingImpl extends ItemAddManagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No table is needed, because all seven slots (the root and six text views) are found by
        // mapBindings from their binding tags.
        sViewsWithIds = null;
    }
    private final android.widget.LinearLayout mboundView0;
    private final com.pribetro.school.widget.BaseTextView mboundView1;
    private final com.pribetro.school.widget.BaseTextView mboundView2;
    private final com.pribetro.school.widget.BaseTextView mboundView3;
    private final com.pribetro.school.widget.BaseTextView mboundView4;
    private final com.pribetro.school.widget.BaseTextView mboundView5;
    private final com.pribetro.school.widget.BaseTextView mboundView6;

    public ItemAddManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Uses 7 slots: index 0 for the root LinearLayout and 1 to 6 for the text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemAddManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each setTag(null) removes the locating tag once the view is captured, so it does not
        // linger as the view's tag.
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
        this.mboundView6 = (com.pribetro.school.widget.BaseTextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x2, so the first pass fills every text view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 43 matches the id that setRep passes to notifyPropertyChanged. Other ids return false
        // and are ignored.
        if (43 == variableId) {
            setRep((com.pribetro.school.view.oa.lx.rep.ManageAddApplyRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRep(@Nullable com.pribetro.school.view.oa.lx.rep.ManageAddApplyRep Rep) {
        // The field is assigned before the dirty bit is set, so the scheduled pass reads the new
        // rep.
        this.mRep = Rep;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and then cleared under the lock. A setRep arriving mid-pass
        // therefore sets a fresh bit and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String repDuration = null;
        java.lang.String repCreateTime = null;
        boolean repJavaLangObjectNull = false;
        java.lang.String repStartDateStr = null;
        java.lang.String repName = null;
        java.lang.String repCreateUserName = null;
        java.lang.String repEndDateStr = null;
        com.pribetro.school.view.oa.lx.rep.ManageAddApplyRep rep = mRep;

        // If rep is null, all six strings stay null and each text view is set to null. For
        // example, setRep(null) after a filled pass empties the row.
        if ((dirtyFlags & 0x3L) != 0) {
            repJavaLangObjectNull = (rep) != (null);
            if (repJavaLangObjectNull) {
                repDuration = rep.getDuration();
                repCreateTime = rep.getCreateTime();
                repStartDateStr = rep.getStartDateStr();
                repName = rep.getName();
                repCreateUserName = rep.getCreateUserName();
                repEndDateStr = rep.getEndDateStr();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // All six views are refreshed together, since any rep change sets the one shared bit
            // 0x1.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, repName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, repStartDateStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, repEndDateStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, repDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, repCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, repCreateUserName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
