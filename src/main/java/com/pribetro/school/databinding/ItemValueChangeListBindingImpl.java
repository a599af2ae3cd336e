/*
 * Fills an item_value_change_list row from a ValueChangeListRep. The constructor takes the root
 * LinearLayout and seven BaseTextViews from mapBindings, clears their tags and invalidates the
 * binding. setItem and setVariable OR bit 0x1 into mDirtyFlags under the object lock and request a
 * rebind. executeBindings takes and clears the flags, reads seven strings from the item, and
 * writes each into its own view.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemValueChangeListBindingImpl extends ItemValueChangeListBinding {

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
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView6;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView7;

    public ItemValueChangeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 8 views at indexes 0 to 7. No includes and no id map are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemValueChangeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so onFieldChange is never given fields to watch.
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
        this.mboundView6 = (com.pribetro.school.widget.BaseTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.pribetro.school.widget.BaseTextView) bindings[7];
        this.mboundView7.setTag(null);
        // setRootTag runs after the fields are assigned, and invalidateAll comes last so the first
        // pass sees every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate bit. Assigning it replaces the all-ones starting
                // value, so the flags become exactly 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts as pending. The check holds the lock so it never sees a
            // half-updated value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 27 selects item, the same id ItemValueChangeBindingImpl uses for its item. Other ids
        // return false, and a value of the wrong type throws ClassCastException.
        if (27 == variableId) {
            setItem((com.pribetro.school.view.zichan.rep.ValueChangeListRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.pribetro.school.view.zichan.rep.ValueChangeListRep Item) {
        this.mItem = Item;
        synchronized(this) {
            // The lock pairs with the read-and-clear in executeBindings, so a setItem during a
            // bind leaves its bit for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so the empty switch falls through and this always
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and zeroed together, so the rest of the method works on a
            // private copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pribetro.school.view.zichan.rep.ValueChangeListRep item = mItem;
        java.lang.String itemGetCurrentPeriodDepreciation = null;
        java.lang.String itemGetAssetNum = null;
        java.lang.String itemGetName = null;
        java.lang.String itemGetExistingValue = null;
        java.lang.String itemGetTotalConsumption = null;
        java.lang.String itemGetBrandAndModel = null;
        java.lang.String itemGetAssetOriginalValue = null;

        // Mask 0x3 is the item bit plus the invalidate bit. After the constructor the flags are
        // 0x2, and 0x2 & 0x3 = 0x2, so the row is filled even before any item is set.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all seven strings stay null, and the write block below clears
                // every text view.
                if (item != null) {
                    // read item.getCurrentPeriodDepreciation()
                    itemGetCurrentPeriodDepreciation = item.getCurrentPeriodDepreciation();
                    // read item.getAssetNum()
                    itemGetAssetNum = item.getAssetNum();
                    // read item.getName()
                    itemGetName = item.getName();
                    // read item.getExistingValue()
                    itemGetExistingValue = item.getExistingValue();
                    // read item.getTotalConsumption()
                    itemGetTotalConsumption = item.getTotalConsumption();
                    // read item.getBrandAndModel()
                    itemGetBrandAndModel = item.getBrandAndModel();
                    // read item.getAssetOriginalValue()
                    itemGetAssetOriginalValue = item.getAssetOriginalValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // mboundView1 gets getAssetNum, 2 getName, 3 getBrandAndModel, 4
            // getAssetOriginalValue, 5 getCurrentPeriodDepreciation, 6 getTotalConsumption, and 7
            // getExistingValue.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemGetAssetNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemGetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemGetBrandAndModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemGetAssetOriginalValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemGetCurrentPeriodDepreciation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, itemGetTotalConsumption);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, itemGetExistingValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
