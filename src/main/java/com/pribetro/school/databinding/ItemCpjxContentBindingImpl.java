/*
 * Binds a CanPinJieXiVm to a row made of one LinearLayout holding four BaseTextViews, copying the
 * view model's number, name, content and desc strings into those text views. setVm or setVariable
 * stores the view model, sets dirty bit 0x1 and asks for a rebind, while invalidateAll sets bit
 * 0x2 and does the same. executeBindings later takes and clears the dirty bits under the object
 * lock, and if either bit is set it reads all four getters and writes them to the views. Nothing
 * inside the view model is observed, so its later changes appear only after another setVm or
 * invalidateAll.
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

public class ItemCpjxContentBindingImpl extends ItemCpjxContentBinding {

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
    @NonNull
    private final BaseTextView mboundView2;
    @NonNull
    private final BaseTextView mboundView3;
    @NonNull
    private final BaseTextView mboundView4;

    public ItemCpjxContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the five views of the layout into the array that the private
        // constructor unpacks: the root at index 0 and the text views at indexes 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCpjxContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because nothing in the view model is registered for change
        // callbacks, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // mapBindings has already used the layout tags to find these views, so each tag is cleared
        // here.
        this.mboundView0.setTag(null);
        this.mboundView1 = (BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (BaseTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (BaseTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (BaseTextView) bindings[4];
        this.mboundView4.setTag(null);
        // setRootTag links this binding to the root view so that a later bind or lookup on that
        // view can find it.
        setRootTag(root);
        // Marks the whole layout dirty so the first pass fills the text views even before a view
        // model is set; without one they get null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not OR-ed, so the all-ones starting value is replaced by
                // the single invalidate bit 0x2, which executeBindings treats as "rebind
                // everything".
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
        // 62 is the id of the vm variable; any other id returns false, so the caller can tell that
        // this layout has no such variable.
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
            // OR-ing keeps any pending invalidate bit; either bit on its own leads to a full
            // rebind.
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
        // Copying and zeroing the flags under one lock means a setVm made while binding runs sets
        // a new bit and schedules another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vmNumber = null;
        java.lang.String vmContent = null;
        java.lang.String vmName = null;
        java.lang.String vmDesc = null;
        com.pribetro.school.view.canyin.activity.vm.CanPinJieXiVm vm = mVm;

        // Mask 0x3 covers both the vm bit and the invalidate bit; for example, after setVm alone
        // the flags are 0x1, 0x1 & 0x3 = 0x1, and the getters are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null vm all four strings stay null and the text views are cleared.
                if (vm != null) {
                    // read vm.number
                    vmNumber = vm.getNumber();
                    // read vm.content
                    vmContent = vm.getContent();
                    // read vm.name
                    vmName = vm.getName();
                    // read vm.desc
                    vmDesc = vm.getDesc();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // View 1 shows number, view 2 name, view 3 content and view 4 desc; this order follows
            // the view indexes, not the order of the getter calls above.
            TextViewBindingAdapter.setText(this.mboundView1, vmNumber);
            TextViewBindingAdapter.setText(this.mboundView2, vmName);
            TextViewBindingAdapter.setText(this.mboundView3, vmContent);
            TextViewBindingAdapter.setText(this.mboundView4, vmDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
