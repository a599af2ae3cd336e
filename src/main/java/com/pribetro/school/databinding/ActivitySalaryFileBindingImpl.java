/*
 * Binds the activity_salary_file layout: it maps four views, passes three to the base class and
 * keeps the root LinearLayout. Setting the click listener marks bit 0x1 and requests a rebind, and
 * executeBindings then sets that listener on ivAddSalary. type is only stored and drives no view.
 * The constructor ends with invalidateAll, so the listener is applied on the first pass even if it
 * was never set.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public class ActivitySalaryFileBindingImpl extends ActivitySalaryFileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only refresh_layout and rv_salary_file are found by id, in slots 2 and 3; ivAddSalary is
        // slot 1 and the root is slot 0.
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.rv_salary_file, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySalaryFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySalaryFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.pribetro.school.refresh.RefreshLoadmoreLayout) bindings[2]
            , (com.pribetro.school.widget.BaseSwipRecyclerView) bindings[3]
            );
        // Clears the tag of ivAddSalary, the one view this binding updates.
        this.ivAddSalary.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit above the listener flag 0x1 and the type flag 0x2.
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
        // Id 4 sets the listener and 58 sets type; any other id returns false.
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (58 == variableId) {
            setType((java.lang.Integer) variable);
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
            // Marks only the listener bit, so the next pass sets ivAddSalary's listener again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setType(@Nullable java.lang.Integer Type) {
        // Sets no bit, so a type change alone triggers no rebind.
        this.mType = Type;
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
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // 0x5 covers the listener bit and invalidate-all; a null listener leaves ivAddSalary with
        // no click handler.
        if ((dirtyFlags & 0x5L) != 0) {

            this.ivAddSalary.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): type
    flag mapping end*/
}
