/*
 * Concrete binding that shows CategoryTitleRep.getName() in the title text view, in one direction
 * only. ivSort has no expression and is located by id, while the root LinearLayout and the text
 * view fill slots 0 and 1. setItem raises bit 0x1 and invalidateAll raises bit 0x2 under the
 * object lock. executeBindings takes and clears the flags, then rewrites the text whenever either
 * bit was set, using null when no item is bound.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public class ItemBuildingMaintenanceTitleBindingImpl extends ItemBuildingMaintenanceTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 2 of the three-slot bindings array goes to iv_sort, which is found by id because
        // nothing binds to it.
        sViewsWithIds.put(R.id.iv_sort, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView1;

    public ItemBuildingMaintenanceTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, the title text view and the sort icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemBuildingMaintenanceTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives only ivSort, while the root and the text view stay private to
        // this class.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pribetro.school.widget.BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces the first pass with the full-refresh bit, so the title is written even before
        // setItem.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning replaces the all-ones starting value and drops any pending 0x1, which
            // changes nothing because both bits trigger the same text update.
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
        // 27 is the only id accepted, and any other id returns false.
        if (27 == variableId) {
            setItem((com.pribetro.school.view.weixiu.rep.CategoryTitleRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.pribetro.school.view.weixiu.rep.CategoryTitleRep Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORed so that a pending 0x2 survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps a concurrent setItem from being lost, because its bit
            // is set again after this point and triggers another pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        com.pribetro.school.view.weixiu.rep.CategoryTitleRep item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the name null. Changes inside an already bound item are not
                // observed, so the text updates only on setItem or invalidateAll.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
