/*
 * Concrete binding for the maintenance child row: it captures the inflated views, tracks pending
 * changes in a dirty-flag bitmask, and copies the item's name into the text view in
 * executeBindings. setItem sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * Any bit under mask 0x3 makes the next pass re-read the name. The flag field is only read and
 * written inside synchronized blocks, both by the setters and by the binding pass.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemMaintenanceItemsChildBindingImpl extends ItemMaintenanceItemsChildBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView tvName;

    public ItemMaintenanceItemsChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of view slots to collect; this row has no included layouts and no
        // views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemMaintenanceItemsChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        // The views are now held in fields, so their binding tags are cleared.
        this.llRoot.setTag(null);
        this.tvName = (com.pribetro.school.widget.BaseTextView) bindings[1];
        this.tvName.setTag(null);
        setRootTag(root);
        // Starting fully dirty makes the first pass write the name even if setItem is never
        // called; in that case the text becomes null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the mapping's "null" bit, meaning refresh everything; it falls inside
                // the 0x3 mask checked by executeBindings.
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
        // 27 is the id that setItem reports through notifyPropertyChanged; any other id returns
        // false, which tells the caller the variable does not belong to this layout.
        if (27 == variableId) {
            setItem((com.pribetro.school.view.weixiu.rep.MaintenanceItemsRep.RepairProList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.pribetro.school.view.weixiu.rep.MaintenanceItemsRep.RepairProList Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here (the local field count is 0), so there is
        // nothing to react to.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and zeroing the flags under the lock means a change that arrives
            // during this pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pribetro.school.view.weixiu.rep.MaintenanceItemsRep.RepairProList item = mItem;
        java.lang.String itemName = null;

        long dirtyFlagsAtittemName = dirtyFlags & 0x3L;
        if (dirtyFlagsAtittemName != 0) {
            // With a null item the name stays null, and the text view is cleared rather than an
            // exception being thrown.
            if (item != null) {
                // read item.name
                itemName = item.getName();
            }
        }
        if (dirtyFlagsAtittemName != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
