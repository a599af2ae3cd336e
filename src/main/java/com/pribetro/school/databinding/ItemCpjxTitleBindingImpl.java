/*
 * Binds a CanPinJieXiVm's title name to the single BaseTextView inside the item_cpjx_title row's
 * LinearLayout. setVm stores the view model, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2 and does the same. executeBindings swaps the bits out under the lock
 * and, when either bit is set, writes getTitleName() into the text view, or null when no view
 * model is set. Nothing inside the view model is observed, so its later changes appear only after
 * another setVm or invalidateAll.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pribetro.school.view.canyin.activity.vm.CanPinJieXiVm;
import com.pribetro.school.widget.BaseTextView;

public class ItemCpjxTitleBindingImpl extends ItemCpjxTitleBinding {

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
    private final LinearLayout mboundView0;
    @NonNull
    private final BaseTextView mboundView1;

    public ItemCpjxTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for two views: the LinearLayout root at index 0 and the text view
        // at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemCpjxTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs a first pass with the invalidate bit so the text view is always set, to null if no
        // view model has been given yet.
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
        // 62 is the id of the vm variable, the same id the content row uses for its own vm; any
        // other id returns false.
        if (62 == variableId) {
            setVm((CanPinJieXiVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable CanPinJieXiVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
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
            // The snapshot and the reset happen together under the lock, so a setVm made while
            // binding runs leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vmTitleName = null;
        com.pribetro.school.view.canyin.activity.vm.CanPinJieXiVm vm = mVm;

        // 0x3 covers the vm bit and the invalidate bit; either one alone, for example 0x2 after
        // invalidateAll, causes the title to be read and written.
        if ((dirtyFlags & 0x3L) != 0) {



                if (vm != null) {
                    // read vm.titleName
                    vmTitleName = vm.getTitleName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, vmTitleName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
