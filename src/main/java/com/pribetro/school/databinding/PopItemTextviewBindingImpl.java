/*
 * Writes the value string of a PopValueView into tvValue, driven by two dirty flags: 0x1 for the
 * value and 0x2 for a full refresh. The constructor maps two views, the root and tvValue, and then
 * calls invalidateAll. setValue raises flag 0x1 and schedules executeBindings, which copies and
 * clears the flags under the lock before updating the text.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pribetro.school.widget.pop.PopValueView;

public class PopItemTextviewBindingImpl extends PopItemTextviewBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PopItemTextviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for the root LinearLayout and 1 for tvValue; no view is found by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PopItemTextviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.pribetro.school.widget.BaseTextView) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone is enough, since executeBindings tests the mask 0x3, which includes it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 60 is handled, the same id setValue passes to notifyPropertyChanged; other ids
        // return false.
        if (60 == variableId) {
            setValue((com.pribetro.school.widget.pop.PopValueView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setValue(@Nullable PopValueView Value) {
        // The field is written before the flag is raised, so the scheduled pass reads the new
        // value.
        this.mValue = Value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setValue during the pass raises a fresh
            // flag rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String valueValue = null;
        com.pribetro.school.widget.pop.PopValueView value = mValue;

        // Runs when the value flag or the layouts flag is set; with a null value, valueValue stays
        // null and the text is cleared.
        if ((dirtyFlags & 0x3L) != 0) {


            if (value != null) {
                // read value.value
                valueValue = value.getValue();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue, valueValue);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): value
        flag 1 (0x2L): android.databinding.layouts
    flag mapping end*/
}
