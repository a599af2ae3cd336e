/*
 * Shows a past medical archive row: the date, result, result status, data unit and range go into
 * five text views, and the status text is tinted with the item's status color. setItem and
 * observed property changes on the item set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object lock and writes only the views
 * whose mask matches. Bit 0x10 is set by invalidateAll and is part of every mask, so it forces a
 * full refresh. Every read from item is null-guarded, so a null item writes null text and color 0.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemPastMedicalArchivesBindingImpl extends ItemPastMedicalArchivesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so mapBindings collects just the
        // bound views.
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
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView4;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView5;

    public ItemPastMedicalArchivesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the number of bound views; indexes 0 to 5 of the returned array fill mboundView0
        // to mboundView5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemPastMedicalArchivesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is declared, and setItem uses it to observe the item for property
        // changes.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (LinearLayout) bindings[0];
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
        // Schedules the first full bind, so the item values replace the layout's own content on
        // the next pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone already satisfies every mask checked
                // in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x10 full-refresh bit, means a bind is still waiting.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the only variable id accepted here; any other id returns false and leaves mItem
        // untouched.
        if (27 == variableId) {
            setItem((com.pribetro.school.view.jjyy.rep.MedicalArchivesRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.pribetro.school.view.jjyy.rep.MedicalArchivesRep Item) {
        // Registers the new item in slot 0, so later property changes on it come back through
        // onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new item refreshes all five texts and the text color.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only slot, and it holds the item registered in setItem.
                return onChangeItem((com.pribetro.school.view.jjyy.rep.MedicalArchivesRep) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.pribetro.school.view.jjyy.rep.MedicalArchivesRep Item, int fieldId) {
        // Field id 0 is treated like a new item (0x1). The other ids each set one bit so only the
        // matching view is rebound: for example id 45 sets 0x2, which only mask 0x13 catches, so
        // only mboundView2 is rewritten. Unknown ids return false and set no bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing inside the lock means a change that arrives while views
            // are being written sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemMedicalDate = null;
        int itemStatusColor = 0;
        java.lang.String itemResult = null;
        java.lang.String itemMedicalItemRange = null;
        java.lang.String itemResultStatus = null;
        com.pribetro.school.view.jjyy.rep.MedicalArchivesRep item = mItem;
        java.lang.String itemMedicalItemDataUnit = null;
        com.pribetro.school.view.jjyy.rep.MedicalItemRep itemMedicalItem = null;

        // 0x1f covers all five bits; when no bit is set, nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Worked example: after only a result change, dirtyFlags is 0x2. Then 0x2 & 0x13 is
            // nonzero, so result is read, while 0x2 & 0x11, 0x19 and 0x15 are all zero, so nothing
            // else is read or written.
            if ((dirtyFlags & 0x13L) != 0) {

                if (item != null) {
                    // read item.result
                    itemResult = item.getResult();
                }
            }
            // medicalItem and its range and unit are read only for a new item or a full refresh,
            // since no bit tracks changes inside medicalItem.
            if ((dirtyFlags & 0x11L) != 0) {

                if (item != null) {
                    // read item.medicalDate
                    itemMedicalDate = item.getMedicalDate();
                    // read item.medicalItem
                    itemMedicalItem = item.getMedicalItem();
                }


                // A null medicalItem leaves range and unit null, so mboundView3 and mboundView5
                // receive null text.
                if (itemMedicalItem != null) {
                    // read item.medicalItem.range
                    itemMedicalItemRange = itemMedicalItem.getRange();
                    // read item.medicalItem.dataUnit
                    itemMedicalItemDataUnit = itemMedicalItem.getDataUnit();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                if (item != null) {
                    // read item.statusColor
                    itemStatusColor = item.getStatusColor();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                if (item != null) {
                    // read item.resultStatus
                    itemResultStatus = item.getResultStatus();
                }
            }
        }
        // Each write block uses the same mask as its read block, so a local left null by a skipped
        // read is never pushed to a view.
        if ((dirtyFlags & 0x11L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, itemMedicalDate);
            TextViewBindingAdapter.setText(this.mboundView3, itemMedicalItemDataUnit);
            TextViewBindingAdapter.setText(this.mboundView5, itemMedicalItemRange);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, itemResult);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, itemResultStatus);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // When the item is null this value is 0, which as an ARGB color int is fully
            // transparent.
            this.mboundView4.setTextColor(itemStatusColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.result
        flag 2 (0x4L): item.resultStatus
        flag 3 (0x8L): item.statusColor
        flag 4 (0x10L): null
    flag mapping end*/
}
