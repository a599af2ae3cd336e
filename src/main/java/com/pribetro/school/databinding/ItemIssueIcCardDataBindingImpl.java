/*
 * Fills an IC card issue row from an IssueIcCardDepartmentRep: a name label and four count text
 * views show the item's strings, and one click listener is set on the four count views. setItem,
 * setClickListener and item change notices each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then updates only the views whose bits are set. The item is observed through
 * slot 0, but only a notice with field id 0 marks it dirty.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemIssueIcCardDataBindingImpl extends ItemIssueIcCardDataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView1;

    public ItemIssueIcCardDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 6 views: 0 the root, 1 the name label, 2 to 5 the four count views
        // passed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemIssueIcCardDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order differs from parameter order: 4 issued, 5 not issued, 3 people number, 2 sub
        // organization.
        super(bindingComponent, root, 1
            , (com.pribetro.school.widget.BaseTextView) bindings[4]
            , (com.pribetro.school.widget.BaseTextView) bindings[5]
            , (com.pribetro.school.widget.BaseTextView) bindings[3]
            , (com.pribetro.school.widget.BaseTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pribetro.school.widget.BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvIssued.setTag(null);
        this.tvNotIssued.setTag(null);
        this.tvPeopleNumber.setTag(null);
        this.tvSubOrganization.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4 is the full-refresh bit; it falls in both masks 0x5 and 0x6, so one pass reapplies every
     * text and the listener.
     */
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

    /**
     * Id 27 goes to setItem and id 4 to setClickListener; any other id returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setItem((com.pribetro.school.view.person_mag.rep.IssueIcCardDepartmentRep) variable);
        }
        else if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.pribetro.school.view.person_mag.rep.IssueIcCardDepartmentRep Item) {
        // Moves the slot-0 observer to the new item so its notices reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    /**
     * Not observed; only bit 0x2 is set, so the next pass reassigns the listener without touching
     * any text.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.pribetro.school.view.person_mag.rep.IssueIcCardDepartmentRep) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the item dirty; a notice for any other field returns false, so the
     * texts stay until the next whole-item notice, setItem or invalidateAll.
     */
    private boolean onChangeItem(com.pribetro.school.view.person_mag.rep.IssueIcCardDepartmentRep Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, then applies by mask. Example: after
     * setClickListener dirtyFlags is 0x2; 0x2 & 0x5 is zero so no text is read, and 0x2 & 0x6 is
     * nonzero so the four views get the listener. After setItem, 0x1 & 0x5 refreshes all five
     * texts and 0x1 & 0x6 is zero.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pribetro.school.view.person_mag.rep.IssueIcCardDepartmentRep item = mItem;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String itemNotIssued = null;
        java.lang.String itemSubOrganization = null;
        java.lang.String itemIssued = null;
        java.lang.String itemPeopleNumber = null;
        java.lang.String itemName = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item all five strings stay null and the views get null text.
                if (item != null) {
                    // read item.notIssued
                    itemNotIssued = item.getNotIssued();
                    // read item.name
                    itemName = item.getName();
                    // read item.peopleNumber
                    itemPeopleNumber = item.getPeopleNumber();
                    // read item.subOrganization
                    itemSubOrganization = item.getSubOrganization();
                    // read item.issued
                    itemIssued = item.getIssued();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIssued, itemIssued);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotIssued, itemNotIssued);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeopleNumber, itemPeopleNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubOrganization, itemSubOrganization);
        }
        // A null listener is passed straight through, leaving the four views with no click
        // listener.
        if ((dirtyFlags & 0x6L) != 0) {

            this.tvIssued.setOnClickListener(clickListener);
            this.tvNotIssued.setOnClickListener(clickListener);
            this.tvPeopleNumber.setOnClickListener(clickListener);
            this.tvSubOrganization.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
