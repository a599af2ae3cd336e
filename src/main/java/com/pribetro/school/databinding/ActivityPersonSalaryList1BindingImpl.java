/*
 * Binds the person-salary list layout that has a date range to its views. The static table maps
 * seven view ids to slots 1–7 of the binding array, and slot 0 holds the root LinearLayout. The
 * constructor passes those slots to the superclass and schedules a first rebind. The two
 * variables, clickListener and dateStr, can be set directly or by numeric id through setVariable,
 * but they are only stored. executeBindings clears the dirty flags and writes nothing to any view.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public class ActivityPersonSalaryList1BindingImpl extends ActivityPersonSalaryList1Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the casts in the private constructor; mapBindings sizes the
        // array to 8, one more than the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_department_name, 1);
        sViewsWithIds.put(R.id.ll_start_date, 2);
        sViewsWithIds.put(R.id.tv_start_date, 3);
        sViewsWithIds.put(R.id.ll_end_date, 4);
        sViewsWithIds.put(R.id.tv_end_date, 5);
        sViewsWithIds.put(R.id.refresh_layout, 6);
        sViewsWithIds.put(R.id.rv_person_salary, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPersonSalaryList1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPersonSalaryList1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts take slots in the parameter order the superclass constructor declares, not in
        // slot order; a slot holding the wrong view type fails with a ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.pribetro.school.refresh.RefreshLoadmoreLayout) bindings[6]
            , (com.pribetro.school.widget.BaseSwipRecyclerView) bindings[7]
            , (com.pribetro.school.widget.BaseTextView) bindings[1]
            , (com.pribetro.school.widget.BaseTextView) bindings[5]
            , (com.pribetro.school.widget.BaseTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the invalidate-all bit rather than OR-ing it in, so
                // hasPendingBindings reports true until the next executeBindings.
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
        // Returns false for any id other than 4 or 13 and leaves both fields unchanged; a value of
        // the wrong type for a known id throws ClassCastException.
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

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Only stores the listener: no dirty bit is raised and no rebind is requested.
        this.mClickListener = ClickListener;
    }
    public void setDateStr(@Nullable java.lang.String DateStr) {
        this.mDateStr = DateStr;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is applied to views here; the only effect is that hasPendingBindings turns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
