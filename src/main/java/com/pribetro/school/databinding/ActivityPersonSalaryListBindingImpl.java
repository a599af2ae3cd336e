/*
 * Connects the person-salary list layout to its two variables. setClickListener and setDateStr
 * each store a value, raise one dirty bit, notify observers and request a rebind. executeBindings
 * later copies the stored values onto the second LinearLayout's click listener and onto tvDate's
 * text. Dirty bits are read and cleared together under the object's lock, so a value set while a
 * pass runs marks a fresh bit and is applied on the following pass. Views are looked up once in
 * the constructor through mapBindings and kept in fields.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public class ActivityPersonSalaryListBindingImpl extends ActivityPersonSalaryListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 3 to 5 are found by id. Slots 0 to 2 have no entry here and are filled by
        // mapBindings from the views' binding tags, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_department_name, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.rv_person_salary, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityPersonSalaryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPersonSalaryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tvDepartmentName is taken from slot 3 as a BaseEditText, while tvDate comes from tagged
        // slot 2.
        super(bindingComponent, root, 0
            , (com.pribetro.school.refresh.RefreshLoadmoreLayout) bindings[4]
            , (com.pribetro.school.widget.BaseSwipRecyclerView) bindings[5]
            , (com.pribetro.school.widget.BaseTextView) bindings[2]
            , (com.pribetro.school.widget.BaseEditText) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the 0x4 bit that both masks in executeBindings include, so the next pass
                // rewrites both the listener and the text whatever was set before.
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
        // 4: clickListener, 13: dateStr
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (13 == variableId) {
            setDateStr((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the field before raising bit 0x1 so the scheduled pass reads the new value; observers
     * of property id 4 are told, then executeBindings is scheduled.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Uses the same sequence as setClickListener, with bit 0x2 and property id 13; a null string
     * is passed on and written to tvDate as it is.
     */
    public void setDateStr(@Nullable java.lang.String DateStr) {
        this.mDateStr = DateStr;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and resets the flags in one locked step, so a setter running at the same time
        // is not lost: its bit lands in the fresh mDirtyFlags and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dateStr = mDateStr;
        android.view.View.OnClickListener clickListener = mClickListener;
        // Mask 0x5 means clickListener or the invalidate-all bit. For example, after only
        // setDateStr, dirtyFlags is 0x2. Because 0x2 & 0x5 is 0, the listener is left alone, while
        // 0x2 & 0x6 is 2, so the text is set.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView1.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, dateStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): dateStr
        flag 2 (0x4L): null
    flag mapping end*/
}
