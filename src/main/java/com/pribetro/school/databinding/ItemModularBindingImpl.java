/*
 * Shows a ModularValue as an image and a label. setModular stores the value, sets bit 0x1 and
 * requests a rebind. executeBindings then reads name and imgRes, loads the image through GlideUtil
 * and sets the BaseTextView text. The value is not observed, so changes inside the same
 * ModularValue reach the views only when setModular or invalidateAll runs again. A null modular
 * yields image resource 0 and null text.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pribetro.school.glide.GlideUtil;

public class ItemModularBindingImpl extends ItemModularBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView2;

    public ItemModularBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 3 tagged views: the root LinearLayout, the ImageView and the
        // BaseTextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemModularBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pribetro.school.widget.BaseTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Both 0x1 and 0x2 fall inside the 0x3 mask, so
                // invalidating and setting a new value lead to the same view updates.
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
        // Only variable id 34 is recognised; any other id returns false and leaves state
        // untouched.
        if (34 == variableId) {
            setModular((com.pribetro.school.ModularValue) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModular(@Nullable com.pribetro.school.ModularValue Modular) {
        this.mModular = Modular;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because nothing is registered, so no field change can mark this row
        // dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and the flags cleared under the lock, so a setModular call
            // during the pass sets fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pribetro.school.ModularValue modular = mModular;
        java.lang.String modularName = null;
        int modularImgRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (modular != null) {
                    // read modular.name
                    modularName = modular.getName();
                    // read modular.imgRes
                    modularImgRes = modular.getImgRes();
                }
        }
        // Reads and writes use the same 0x3 mask, so any pending bit rewrites both views. For
        // example, flags 0x1 after setModular give 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {

            GlideUtil.loadImageRes(this.mboundView1, modularImgRes);
            TextViewBindingAdapter.setText(this.mboundView2, modularName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): modular
        flag 1 (0x2L): null
    flag mapping end*/
}
