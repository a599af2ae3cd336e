/*
 * Implements the ui_recyclerview binding, which has no layout variables. A single dirty bit
 * records that a rebind is pending, and executeBindings only clears it because there is nothing to
 * copy into views. The public constructor collects the views through mapBindings, and the private
 * one stores them and schedules the first rebind.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.widget.BaseRecyclerView;

public class UiRecyclerviewBindingImpl extends UiRecyclerviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * -1L sets every bit, so the binding counts as dirty until invalidateAll and executeBindings
     * have run.
     */
    private long mDirtyFlags = -1L;
    public UiRecyclerviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root for 1 bound view; with no includes and no id table, index 0 is
        // the root itself, which is the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private UiRecyclerviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pribetro.school.widget.BaseRecyclerView) bindings[0]
            );
        // Clearing the view's tag and then calling setRootTag marks root as owned by this binding,
        // so a later bind lookup finds it.
        this.recyclerview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever used, and any nonzero value makes hasPendingBindings return
                // true.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, yet any variable id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can trigger a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
