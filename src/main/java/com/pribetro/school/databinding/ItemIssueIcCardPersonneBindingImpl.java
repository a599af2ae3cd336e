/*
 * Shows one person row: a serial number in mboundView1, a name in mboundView2, and the two card
 * numbers in edit texts held in slots 3 and 4. setItem and setSerialNumber store their value, set
 * a dirty bit and schedule a pass. executeBindings takes and clears the bits under a lock, then
 * writes only the views whose bits are set. Watchers that copy typed text back into the item are
 * attached only on a full-refresh pass. The item is not observed, so changes made through its own
 * setters show only after setItem or invalidateAll.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pribetro.school.view.person_mag.rep.IssueIcCardPersonnelRep;

/**
 * One person to issue a card to: serial number, name and the two card numbers. The card numbers
 * are two-way: what is typed goes back into the item, which the adapter then posts. Bit 0x1 means
 * the item changed, 0x2 the serial number and 0x4 a full refresh.
 */
public class ItemIssueIcCardPersonneBindingImpl extends ItemIssueIcCardPersonneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map: mapBindings finds all five views through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView1;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView2;
    // Inverse of item.cardNumber: item.setCardNumber(text of etCardNumber)
    private InverseBindingListener etCardNumberandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text of the field. If no item is bound, the typed value is
            // dropped.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etCardNumber);
            IssueIcCardPersonnelRep item = mItem;
            if (item != null) {
                item.setCardNumber(callbackArg_0);
            }
        }
    };
    // Inverse of item.cardWithinNumber: item.setCardWithinNumber(text of etCardWithinNumber)
    private InverseBindingListener etCardWithinNumberandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same path as the first card number, for the second field.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etCardWithinNumber);
            IssueIcCardPersonnelRep item = mItem;
            if (item != null) {
                item.setCardWithinNumber(callbackArg_0);
            }
        }
    };

    public ItemIssueIcCardPersonneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, two text views (1 and 2), and the two edit texts (3 and 4).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemIssueIcCardPersonneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed objects: item and serialNumber are plain variables, tracked only
        // through their setters.
        super(bindingComponent, root, 0
            , (com.pribetro.school.widget.BaseEditText) bindings[3]
            , (com.pribetro.school.widget.BaseEditText) bindings[4]
            );
        // Clears the binding tags now that the views are held in fields.
        this.etCardNumber.setTag(null);
        this.etCardWithinNumber.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pribetro.school.widget.BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pribetro.school.widget.BaseTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A lone 0x4 passes every mask below (0x5, 0x4 and 0x6), so the first pass writes
                // all views and attaches both watchers.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable 27 is routed to setItem and 50 to setSerialNumber. Any other id returns false.
        // A value of the wrong type fails at the cast.
        if (27 == variableId) {
            setItem((IssueIcCardPersonnelRep) variable);
        }
        else if (50 == variableId) {
            setSerialNumber((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable IssueIcCardPersonnelRep Item) {
        this.mItem = Item;
        synchronized(this) {
            // Set under the lock because executeBindings reads and clears the bits under the same
            // lock.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners of this binding that variable 27 changed, then schedules a
        // pass.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setSerialNumber(@Nullable java.lang.String SerialNumber) {
        this.mSerialNumber = SerialNumber;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits in one locked step, so a bit set during the pass triggers
        // another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        java.lang.String itemCardNumber = null;
        java.lang.String itemCardWithinNumber = null;
        IssueIcCardPersonnelRep item = mItem;
        java.lang.String serialNumber = mSerialNumber;

        // 0x5 is the item bit or full refresh. Example: calling only setSerialNumber gives flags
        // 0x2, and 0x2 & 0x5 = 0, so the name and card numbers are neither read nor rewritten.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null item all three stay null, and the views below receive null text.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.cardNumber
                    itemCardNumber = item.getCardNumber();
                    // read item.cardWithinNumber
                    itemCardWithinNumber = item.getCardWithinNumber();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.etCardNumber, itemCardNumber);
            TextViewBindingAdapter.setText(this.etCardWithinNumber, itemCardWithinNumber);
            TextViewBindingAdapter.setText(this.mboundView2, itemName);
        }
        // Watchers go on only in a pass carrying 0x4, which the constructor's invalidateAll sets;
        // setItem alone never re-attaches them.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etCardNumber, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etCardNumberandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etCardWithinNumber, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etCardWithinNumberandroidTextAttrChanged);
        }
        // 0x6 is the serial-number bit or full refresh; an item-only pass (0x1) leaves mboundView1
        // as it is.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, serialNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): serialNumber
        flag 2 (0x4L): null
    flag mapping end*/
}
