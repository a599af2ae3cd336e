/*
 * Wires the building-maintenance layout to its typed fields. A static table gives each id-bearing
 * child a slot, and mapBindings fills a 10-slot array from the inflated root. The constructor
 * casts slots 1 through 9 to the parent's fields and keeps slot 0 as the root LinearLayout. No
 * variables are bound, so invalidateAll, hasPendingBindings and executeBindings only set and clear
 * a single dirty bit.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public class FragmentBuildingMaintenanceBindingImpl extends FragmentBuildingMaintenanceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow layout order from 1 to 9. The tenth slot, index 0, is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_start_data, 1);
        sViewsWithIds.put(R.id.tv_date_start, 2);
        sViewsWithIds.put(R.id.ll_end_data, 3);
        sViewsWithIds.put(R.id.tv_date_end, 4);
        sViewsWithIds.put(R.id.ll_category, 5);
        sViewsWithIds.put(R.id.tv_category, 6);
        sViewsWithIds.put(R.id.rv_title, 7);
        sViewsWithIds.put(R.id.view_line, 8);
        sViewsWithIds.put(R.id.rv_data, 9);
    }
    private final android.widget.LinearLayout mboundView0;

    public FragmentBuildingMaintenanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentBuildingMaintenanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are reordered from slot order to the parent's alphabetical parameter order.
        // For example, tvDateStart receives bindings[2], the slot assigned to R.id.tv_date_start,
        // and llCategory receives bindings[5].
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.pribetro.school.widget.BaseTextView) bindings[6]
            , (com.pribetro.school.widget.BaseTextView) bindings[4]
            , (com.pribetro.school.widget.BaseTextView) bindings[2]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with bit 0x1 and schedules one rebind, which
        // only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
     * Accepts any id without storing it, because no variable fields exist here.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
