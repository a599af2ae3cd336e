/*
 * Implements the autograph binding. The constructor gathers six views, and each rebind applies
 * mClickListener to the four text views. setClickListener sets bit 0x1 and invalidateAll sets bit
 * 0x2; executeBindings clears both and reapplies the listener when either was set.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public class ActivityAutographBindingImpl extends ActivityAutographBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the line-path view is found by its id and stored at index 5. The other views, at
        // indices 0 to 4, are found by their tags.
        sViewsWithIds.put(R.id.lpv_autograph, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAutographBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAutographBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order differs from the parameter order: index 4 is tvAddSeal, 1 is tvBack, 3
        // is tvConfirm, 2 is tvRewrite and 5 is the line-path view.
        super(bindingComponent, root, 0
            , (com.pribetro.school.widget.LinePathView) bindings[5]
            , (com.pribetro.school.widget.BaseTextView) bindings[4]
            , (com.pribetro.school.widget.BaseTextView) bindings[1]
            , (com.pribetro.school.widget.BaseTextView) bindings[3]
            , (com.pribetro.school.widget.BaseTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared only on the views found by tag; lpvAutograph, located by id, keeps its
        // tag.
        this.tvAddSeal.setTag(null);
        this.tvBack.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvRewrite.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 4 is accepted and routed to setClickListener. Any other id returns
        // false and changes nothing.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Mask 0x3 covers both the listener bit and the full-refresh bit, so the first pass after
        // construction applies the listener even if it is still null.
        if ((dirtyFlags & 0x3L) != 0) {

            // The four text views share one listener, which receives the clicked view and can use
            // it to tell them apart. lpvAutograph gets no listener. A null listener removes click
            // handling from all four.
            this.tvAddSeal.setOnClickListener(clickListener);
            this.tvBack.setOnClickListener(clickListener);
            this.tvConfirm.setOnClickListener(clickListener);
            this.tvRewrite.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
