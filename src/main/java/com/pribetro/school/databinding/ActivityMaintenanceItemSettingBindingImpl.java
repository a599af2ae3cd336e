/*
 * Binds the maintenance-item-setting screen: the constructor finds the layout's views in an
 * indexed array, and the only variable, a click listener, is pushed onto four text views. Setters
 * record a bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the instance lock and applies whatever they mark. invalidateAll runs at the end of
 * construction and sets the initial bit, so the first pass applies the listener even while it is
 * still null.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public class ActivityMaintenanceItemSettingBindingImpl extends ActivityMaintenanceItemSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The id table covers views that have an id but no binding
        // expression, and places them at slots 5 and 6 of the array.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_edit, 5);
        sViewsWithIds.put(R.id.brv_list, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMaintenanceItemSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root into a 7-slot array: slots 0–4 come from the layout's binding
        // tags and slots 5–6 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMaintenanceItemSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
            , (com.pribetro.school.widget.BaseRecyclerView) bindings[6]
            , (com.pribetro.school.widget.BaseTextView) bindings[3]
            , (com.pribetro.school.widget.BaseTextView) bindings[1]
            , (com.pribetro.school.widget.BaseTextView) bindings[4]
            , (com.pribetro.school.widget.BaseTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            );
        // The tags are only needed to find these views while mapping, so they are cleared
        // afterwards.
        this.btvBj.setTag(null);
        this.btvBx.setTag(null);
        this.btvSc.setTag(null);
        this.btvZx.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so earlier bits are replaced; 0x2 alone still
                // passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The -1 start value also counts as pending, though the constructor replaces it at
            // once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the same id that setClickListener reports through notifyPropertyChanged. Any other
        // id returns false and changes nothing.
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0 marks the listener; the OR keeps any other pending bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset under the lock, so a setter that runs during this pass sets a fresh
            // bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // 0x3 means the listener changed or this is the first pass. A null listener is applied as
        // is, which clears the handlers on all four views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btvBj.setOnClickListener(clickListener);
            this.btvBx.setOnClickListener(clickListener);
            this.btvSc.setOnClickListener(clickListener);
            this.btvZx.setOnClickListener(clickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2 before any pass
     * runs.
     */
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): android.databinding.ViewDataBinding.ADDED
    flag mapping end*/
}
