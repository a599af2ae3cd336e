/*
 * Binds a tappable month text, mboundView1, to the clickListener and dateStr variables, while the
 * department name, refresh container and list are reached only by id. Setters store a value, set
 * their own dirty bit, notify observers and schedule a rebind. executeBindings takes and clears
 * the flags under the lock and updates only the parts whose bit, or the full-refresh bit, is set.
 * setVariable maps ids 4 and 13 onto the same setters.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pribetro.school.R;

/**
 * The month text (mboundView1) shows dateStr and calls clickListener when tapped. In mDirtyFlags,
 * bit 0x1 means the listener changed, 0x2 the date and 0x4 a full refresh.
 */
public class ActivityValueChangeListBindingImpl extends ActivityValueChangeListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The month text has no entry here; it is still cast from slot 1 and kept privately, and
        // only this class sets it.
        sViewsWithIds.put(R.id.tv_department_name, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.rv_value_change_list, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView1;

    public ActivityValueChangeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root in 0, the month text in 1, the department name in 2, the refresh
        // layout in 3 and the list in 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityValueChangeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects refreshLayout, then the list, then the department name, so slots 3, 4
        // and 2 go in that order; a swapped index would fail the cast or bind the wrong view.
        super(bindingComponent, root, 0
            , (com.pribetro.school.refresh.RefreshLoadmoreLayout) bindings[3]
            , (com.pribetro.school.widget.BaseRecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pribetro.school.widget.BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4, the bit shared by both masks in executeBindings, so the first pass
                // sets both the listener and the text.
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
        // The same ids 4 and 13 that the setters report through notifyPropertyChanged; an unknown
        // id returns false.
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

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of property 4 first, and the view itself changes only when the scheduled
        // pass runs.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setDateStr(@Nullable java.lang.String DateStr) {
        this.mDateStr = DateStr;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Marks bit 0x2 and reports property 13, so only the text branch runs on the next pass
        // unless other bits are set too.
        notifyPropertyChanged(13);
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
            // The swap is done under the lock so that a setter racing with this pass leaves its
            // bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String dateStr = mDateStr;

        // 0x5 is the listener bit or full refresh. If only setClickListener ran, the flags are 0x1
        // and 0x1 & 0x5 is 1, so the listener is set.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView1.setOnClickListener(clickListener);
        }
        // With those same flags, 0x1 & 0x6 is 0, so the text is left alone; it runs for bit 0x2 or
        // a full refresh.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, dateStr);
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
