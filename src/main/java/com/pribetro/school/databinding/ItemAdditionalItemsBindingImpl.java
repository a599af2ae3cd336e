/*
 * Concrete binding for the additional-items row that ties an AdditionalItemsRep to its views in
 * both directions. executeBindings copies item.money into etMoney and item.name into the second
 * edit field, and two InverseBindingListeners copy typed text back through setMoney and setName.
 * setItem and invalidateAll raise bits in mDirtyFlags under the object lock, and executeBindings
 * takes a snapshot and clears them before it reads mItem. Bit 0x1 means the item changed and bit
 * 0x2 means a full refresh. Only a full refresh installs the text watchers, so they are attached
 * once after construction and kept across later setItem calls.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public class ItemAdditionalItemsBindingImpl extends ItemAdditionalItemsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // iv_del has no binding expression, so it is found by its id and placed in slot 3. Slots 0
        // to 2 hold the root and the two bound edit fields.
        sViewsWithIds.put(R.id.iv_del, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The second edit field is bound both ways to item.name, and unlike etMoney it is not exposed
     * on the base class.
     */
    @NonNull
    private final com.pribetro.school.widget.BaseEditText mboundView1;

    public ItemAdditionalItemsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: the root, the two edit fields and ivDel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAdditionalItemsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pribetro.school.widget.BaseEditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears each lookup tag once the view is mapped. setRootTag then records this binding on
        // the root so a later bind on the same view can find it.
        this.etMoney.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pribetro.school.widget.BaseEditText) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces the first pass with the full-refresh bit, so the watchers are installed even if
        // setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of ORing replaces the all-ones starting value and drops any
            // pending 0x1. Dropping 0x1 is harmless because 0x2 also passes the 0x3 test that
            // refreshes the text.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed. With no included layouts there are no
            // child bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 27 is the only variable this layout accepts. Any other id returns false, so the
        // caller can tell the value was not applied.
        if (27 == variableId) {
            setItem((com.pribetro.school.view.person_mag.rep.AdditionalItemsRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.pribetro.school.view.person_mag.rep.AdditionalItemsRep Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORing keeps a pending 0x2 from invalidateAll, so a setItem made right after
            // construction still leads to the watchers being installed.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this observable binding that the item property changed.
        // requestRebind then schedules executeBindings instead of running it now.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can ever force a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setItem that lands after this snapshot leaves its
            // bit set, and it is bound on the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String itemMoney = null;
        com.pribetro.school.view.person_mag.rep.AdditionalItemsRep item = mItem;
        java.lang.String itemName = null;

        // Example: after setItem alone dirtyFlags is 0x1. Since 0x1 & 0x3 is nonzero the text is
        // refreshed, but since 0x1 & 0x2 is zero the watchers are not added again. A null item
        // leaves both strings null, and null is passed on to setText.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.money
                    itemMoney = item.getMoney();
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMoney, itemMoney);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemName);
        }
        // Runs only on the full refresh from invalidateAll, so each edit field gets its change
        // listener once.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMoney, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMoneyandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
    }
    /**
     * Fires on each text change in etMoney, reads the current text as a String and stores it in
     * the bound item.
     */
    private androidx.databinding.InverseBindingListener etMoneyandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.money
            //         is item.setMoney((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMoney);
            com.pribetro.school.view.person_mag.rep.AdditionalItemsRep item = mItem;
            // item != null
            boolean androidDatabindingViewDataBindingVmItemNull = false;



            // With no item bound, the typed text is dropped and stored nowhere.
            androidDatabindingViewDataBindingVmItemNull = (item) != (null);
            if (androidDatabindingViewDataBindingVmItemNull) {




                item.setMoney(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Works like the money listener, but for the second edit field and item.name.
     */
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.name
            //         is item.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            com.pribetro.school.view.person_mag.rep.AdditionalItemsRep item = mItem;
            // item != null
            boolean androidDatabindingViewDataBindingVmItemNull = false;



            androidDatabindingViewDataBindingVmItemNull = (item) != (null);
            if (androidDatabindingViewDataBindingVmItemNull) {




                item.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
