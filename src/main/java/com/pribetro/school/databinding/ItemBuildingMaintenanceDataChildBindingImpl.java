/*
 * Concrete binding in which the layout root itself is the BaseTextView, so the bindings array has
 * one slot and no id lookup table. setValue stores the string, marks bit 0x1 and schedules a
 * rebind, while invalidateAll marks bit 0x2. executeBindings takes and clears the flags under the
 * object lock, then writes mValue into tvValue whenever either bit was set.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemBuildingMaintenanceDataChildBindingImpl extends ItemBuildingMaintenanceDataChildBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because the only view is the root, which fills slot 0 without an id.
        sViewsWithIds = null;
    }

    public ItemBuildingMaintenanceDataChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the size of the bindings array: just the root text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemBuildingMaintenanceDataChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pribetro.school.widget.BaseTextView) bindings[0]
            );
        // tvValue is also the root, so its lookup tag is cleared first, and setRootTag then
        // records this binding on that same view.
        this.tvValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the all-ones starting value of mDirtyFlags with just the full-refresh bit.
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
        // Id 60 is the only one mapped to value. Any other id is ignored and returns false.
        if (60 == variableId) {
            setValue((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setValue(@Nullable java.lang.String Value) {
        this.mValue = Value;
        synchronized(this) {
            // ORed so that a pending full refresh from invalidateAll survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setValue arriving after the snapshot keeps its bit
            // and triggers another pass.
            mDirtyFlags = 0;
        }
        java.lang.String value = mValue;

        // Both bits lead to the same single action, so 0x1 after setValue and 0x2 after
        // invalidateAll each rewrite the text, even when value is null.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue, value);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): value
        flag 1 (0x2L): null
    flag mapping end*/
}
