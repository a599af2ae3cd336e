/*
 * Fills an item_value_change row from a ValueChangeRep and a click listener. The constructor takes
 * eight views from mapBindings: the root LinearLayout, five private text views, and the two public
 * ones at indexes 3 and 2. It then invalidates everything. setItem, setClickListener and
 * setVariable each OR one bit into mDirtyFlags under the lock and request a rebind.
 * executeBindings clears the flags and recomputes text and color only for the item or invalidate
 * bit, and reassigns listeners only for the listener or invalidate bit.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public class ItemValueChangeBindingImpl extends ItemValueChangeBinding {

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
    private final com.pribetro.school.widget.BaseTextView mboundView4;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView5;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView6;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView7;

    public ItemValueChangeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the length of the bindings array, so indexes 0 to 7 are the views cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemValueChangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matters: bindings[3] becomes tvQuantityTypeCount and bindings[2] becomes
        // tvSubOrganization. Swapping them would put each text and the color change into the wrong
        // view.
        super(bindingComponent, root, 0
            , (com.pribetro.school.widget.BaseTextView) bindings[3]
            , (com.pribetro.school.widget.BaseTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pribetro.school.widget.BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (com.pribetro.school.widget.BaseTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.pribetro.school.widget.BaseTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.pribetro.school.widget.BaseTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.pribetro.school.widget.BaseTextView) bindings[7];
        this.mboundView7.setTag(null);
        // The two public views have their tags cleared too, like the private ones above.
        this.tvQuantityTypeCount.setTag(null);
        this.tvSubOrganization.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the invalidate bit. Both masks 0x5 and 0x6 contain it, so the first
                // pass writes the texts, the color and the listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A binding is pending whenever any bit is left, including the local color-branch
            // bits, which are only set on a local copy and never stored here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 27 selects item and id 4 selects clickListener. Any other id returns false and
        // changes nothing; a value of the wrong type throws ClassCastException.
        if (27 == variableId) {
            setItem((com.pribetro.school.view.zichan.rep.ValueChangeRep) variable);
        }
        else if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.pribetro.school.view.zichan.rep.ValueChangeRep Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 only feeds the 0x6 branch, so changing the listener does not re-read the
            // item or reset the texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no observable fields are registered (local field count
        // 0), so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset in one locked step, so a setter called during this pass
        // schedules a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pribetro.school.view.zichan.rep.ValueChangeRep item = mItem;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String itemGetCurrentPeriodDepreciation = null;
        java.lang.String itemGetChildCount = null;
        java.lang.String itemGetName = null;
        java.lang.String itemGetExistingValue = null;
        java.lang.String itemGetQuantityAndTypeCount = null;
        java.lang.String itemGetTotalConsumption = null;
        java.lang.String itemGetAssetOriginalValue = null;
        boolean itemIsClick = false;
        int tvSubOrganizationAndroidColorTextGreenTvSubOrganizationAndroidColorTextBlack = 0;

        // Mask 0x5 is the item bit plus the invalidate bit. If only setClickListener ran, the
        // flags are 0x2 and 0x2 & 0x5 = 0, so the item is not read.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item every string stays null and itemIsClick stays false, so the
                // texts are cleared and the color resolves to text_black.
                if (item != null) {
                    // read item.getCurrentPeriodDepreciation()
                    itemGetCurrentPeriodDepreciation = item.getCurrentPeriodDepreciation();
                    // read item.getChildCount()
                    itemGetChildCount = item.getChildCount();
                    // read item.isClick()
                    itemIsClick = item.isClick();
                    // read item.getName()
                    itemGetName = item.getName();
                    // read item.getExistingValue()
                    itemGetExistingValue = item.getExistingValue();
                    // read item.getQuantityAndTypeCount()
                    itemGetQuantityAndTypeCount = item.getQuantityAndTypeCount();
                    // read item.getTotalConsumption()
                    itemGetTotalConsumption = item.getTotalConsumption();
                    // read item.getAssetOriginalValue()
                    itemGetAssetOriginalValue = item.getAssetOriginalValue();
                }
            // This records which color branch was taken on the local copy only: 0x10 for green and
            // 0x8 for black. The color itself is then resolved through tvSubOrganization's context
            // from R.color.text_green or R.color.text_black.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemIsClick) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read itemIsClick ? @color/text_green : @color/text_black
                tvSubOrganizationAndroidColorTextGreenTvSubOrganizationAndroidColorTextBlack = itemIsClick ? getColorFromResource(tvSubOrganization, R.color.text_green) : getColorFromResource(tvSubOrganization, R.color.text_black);
        }
        // Mask 0x6 is the listener bit plus the invalidate bit. If only setItem ran, the flags are
        // 0x1 and 0x1 & 0x6 = 0, so the listeners are left alone.
        if ((dirtyFlags & 0x6L) != 0) {

            this.tvQuantityTypeCount.setOnClickListener(clickListener);
            this.tvSubOrganization.setOnClickListener(clickListener);
        }
        // This uses the same mask as the read block, so only values computed in this pass are
        // written. mboundView1 gets getName, 4 getAssetOriginalValue, 5
        // getCurrentPeriodDepreciation, 6 getTotalConsumption, and 7 getExistingValue.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemGetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemGetAssetOriginalValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemGetCurrentPeriodDepreciation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, itemGetTotalConsumption);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, itemGetExistingValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQuantityTypeCount, itemGetQuantityAndTypeCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubOrganization, itemGetChildCount);
            // The color is set after the text on every item pass: green when isClick() is true,
            // black otherwise or when the item is null.
            this.tvSubOrganization.setTextColor(tvSubOrganizationAndroidColorTextGreenTvSubOrganizationAndroidColorTextBlack);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
        flag 3 (0x8L): item.isClick()? @color/text_green : @color/text_black
        flag 4 (0x10L): item.isClick()? @color/text_green : @color/text_black
    flag mapping end*/
}
