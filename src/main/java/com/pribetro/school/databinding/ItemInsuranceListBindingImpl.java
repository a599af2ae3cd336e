/*
 * Keeps one insurance list row in step with an InsuranceDataRep: a name label and the money and
 * rate edit fields show the item's values, and text typed into the two fields goes back through
 * the item's setters. setItem and observed item changes set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose bits are set. invalidateAll must run once, as the constructor does, because it is
 * the only path that installs the text watchers.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemInsuranceListBindingImpl extends ItemInsuranceListBinding  {

    /**
     * Both tables are null because this layout needs no included-layout table and no id-to-index
     * table; every view kept here has a binding index.
     */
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
    /**
     * Shows item.name one way only, so unlike the two edit fields it has no inverse listener.
     */
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etMoneyandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the money field's text changes: it reads the current text and pushes it into
        // the item, so the model follows what the user types; with no item bound the text stays
        // only in the view.
        @Override
        public void onChange() {
            // Inverse of item.money
            //         is item.setMoney((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMoney);
            // localize variables for thread safety
            // item
            com.pribetro.school.view.person_mag.rep.InsuranceDataRep item = mItem;

            if ((item) != (null)) {
                item.setMoney(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Same pattern for the rate field: its text goes to item.setRate, and nothing happens while
     * mItem is null.
     */
    private androidx.databinding.InverseBindingListener etRateandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.rate
            //         is item.setRate((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRate);
            // localize variables for thread safety
            // item
            com.pribetro.school.view.person_mag.rep.InsuranceDataRep item = mItem;

            if ((item) != (null)) {
                item.setRate(((java.lang.String) callbackArg_0));
            }
        }
    };

    /**
     * Entry used when the layout is inflated or bound: mapBindings walks root and returns an array
     * of 4 views, indexed 0 to 3, which the private constructor unpacks.
     */
    public ItemInsuranceListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemInsuranceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, slot 0, is reserved for observing the item; index 3 is the money
        // field and index 2 the rate field, matching their use in executeBindings.
        super(bindingComponent, root, 1
            , (com.pribetro.school.widget.BaseEditText) bindings[3]
            , (com.pribetro.school.widget.BaseEditText) bindings[2]
            );
        // The tags were only needed to locate the views during mapBindings, so they are cleared
        // once references are held.
        this.etMoney.setTag(null);
        this.etRate.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pribetro.school.widget.BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so a later bind on the same view can find it.
        setRootTag(root);
        // Must come last, after every view field is assigned, because the rebind it schedules
        // reads those fields.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x8 alone; since 0x8 is part of every mask in
     * executeBindings, the next pass reads all three item values and also reattaches both text
     * watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True from a setter or change notice until the executeBindings pass that clears the flags.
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
     * Only variable id 27 is handled and goes to setItem; any other id returns false and changes
     * nothing, and a wrong object type for id 27 fails with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setItem((com.pribetro.school.view.person_mag.rep.InsuranceDataRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.pribetro.school.view.person_mag.rep.InsuranceDataRep Item) {
        // Moves the observer in slot 0 to the new item so its change notices reach onFieldChange;
        // passing null drops the old observation.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces variable 27 as changed; the rebind request then schedules executeBindings with
        // bit 0x1 set.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Only slot 0, the item, is observed; any other slot returns false so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.pribetro.school.view.person_mag.rep.InsuranceDataRep) object, fieldId);
        }
        return false;
    }
    /**
     * Turns an item notice into a dirty bit: field id 0 sets 0x1, which refreshes all three views,
     * 41 sets 0x2, used only by the rate mask 0xb, and 35 sets 0x4, used only by the money mask
     * 0xd. Any other field id returns false.
     */
    private boolean onChangeItem(com.pribetro.school.view.person_mag.rep.InsuranceDataRep Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so bits set during the pass wait for the next
     * one. Example: a money-only change leaves 0x4; 0x4 & 0xd is nonzero so the money text is read
     * and set, while 0x4 & 0xb, 0x4 & 0x9 and 0x4 & 0x8 are zero, leaving the rate, name and
     * watchers alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemRate = null;
        java.lang.String itemMoney = null;
        // A null item leaves all three strings null, so each refreshed view gets null text.
        com.pribetro.school.view.person_mag.rep.InsuranceDataRep item = mItem;
        java.lang.String itemName = null;

        // 0xf covers all four bits, so this guard only skips the reads when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {



                if (((dirtyFlags & 0x9L) != 0)) {
                        if (item != null) {
                            // read item.name
                            itemName = item.getName();
                        }
                }
                if (((dirtyFlags & 0xdL) != 0)) {
                        if (item != null) {
                            // read item.money
                            itemMoney = item.getMoney();
                        }
                }
                if (((dirtyFlags & 0xbL) != 0)) {
                        if (item != null) {
                            // read item.rate
                            itemRate = item.getRate();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMoney, itemMoney);
        }
        // Watchers are attached only on a full invalidation, so setItem and field changes never
        // add them again.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMoney, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMoneyandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etRateandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRate, itemRate);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.rate
        flag 2 (0x4L): item.money
        flag 3 (0x8L): null
    flag mapping end*/
}
