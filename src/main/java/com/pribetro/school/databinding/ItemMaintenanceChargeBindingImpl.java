/*
 * Binds one maintenance-charge row, made of a root LinearLayout and seven BaseTextViews: four are
 * held privately here and three come from the parent class as tvRepairCount,
 * tvPublicPayRepairCount and tvSelfPayRepairCount. setItem and setClickListener each store a
 * value, set a dirty bit and request a rebind. executeBindings later takes and clears those bits,
 * copies seven string getters of the MaintenanceChargeRep into the text views, and attaches the
 * single click listener to the three count views. mDirtyFlags is the state shared by the setters
 * and executeBindings, and every access to it synchronizes on this.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemMaintenanceChargeBindingImpl extends ItemMaintenanceChargeBinding {

    /**
     * Stays null because no included layouts are bound.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so mapBindings finds each view of this row through its binding tag rather than by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 marks the item as changed, 0x2 the click listener and 0x4 a full rebind; the -1
     * start value is replaced by 0x4 as soon as the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView1;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView3;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView5;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView7;

    public ItemMaintenanceChargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array with one slot per bound view; slots 2, 4 and 6 are
        // handed to the parent constructor and the others go to the private fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemMaintenanceChargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.pribetro.school.widget.BaseTextView) bindings[4], (com.pribetro.school.widget.BaseTextView) bindings[2], (com.pribetro.school.widget.BaseTextView) bindings[6]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root keeps a tag, which setRootTag sets below; the tags of the child views are
        // cleared once mapping is done.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pribetro.school.widget.BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.pribetro.school.widget.BaseTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (com.pribetro.school.widget.BaseTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (com.pribetro.school.widget.BaseTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvPublicPayRepairCount.setTag(null);
        this.tvRepairCount.setTag(null);
        this.tvSelfPayRepairCount.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings fill both the texts and the listeners, even before
        // either setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending bits, but 0x4 alone passes both the
            // 0x5 and the 0x6 masks, so everything is rebound anyway.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (27 == variableId) {
            setItem((com.pribetro.school.view.weixiu.rep.MaintenanceChargeRep) variable);
        } else if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.pribetro.school.view.weixiu.rep.MaintenanceChargeRep Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told of id 27 at once, but the views change only when executeBindings
        // runs.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together means a setter that runs during this pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemRepairCount = null;
        java.lang.String itemTotalFee = null;
        java.lang.String itemSelfPayRepairCount = null;
        java.lang.String itemName = null;
        java.lang.String itemPublicPayFee = null;
        java.lang.String itemPublicPayRepairCount = null;
        com.pribetro.school.view.weixiu.rep.MaintenanceChargeRep item = mItem;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String selfPayFee = null;

        // 0x5 covers an item change or a full rebind; for example, after only setClickListener the
        // flags are 0x2, 0x2 & 0x5 is 0, and the texts are left as they were.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item every string stays null, and null is then pushed to all seven
                // text views.
                if (item != null) {
                    // read item.repairCount
                    itemRepairCount = item.getRepairCount();
                    // read item.totalFee
                    itemTotalFee = item.getTotalFee();
                    // read item.selfPayRepairCount
                    itemSelfPayRepairCount = item.getSelfPayRepairCount();
                    // read item.name
                    itemName = item.getName();
                    // read item.publicPayFee
                    itemPublicPayFee = item.getPublicPayFee();
                    // read item.publicPayRepairCount
                    itemPublicPayRepairCount = item.getPublicPayRepairCount();
                    // read item.selfPayFee
                    selfPayFee = item.getSelfPayFee();
                }
        }

        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemTotalFee);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemPublicPayFee);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, selfPayFee);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPublicPayRepairCount, itemPublicPayRepairCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRepairCount, itemRepairCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelfPayRepairCount, itemSelfPayRepairCount);
        }
        // 0x6 covers a listener change or a full rebind; after only setItem the flags are 0x1, 0x1
        // & 0x6 is 0, and this block is skipped. A null listener is set as-is on all three views.
        if ((dirtyFlags & 0x6L) != 0) {

            this.tvPublicPayRepairCount.setOnClickListener(clickListener);
            this.tvRepairCount.setOnClickListener(clickListener);
            this.tvSelfPayRepairCount.setOnClickListener(clickListener);
        }
    }
}
