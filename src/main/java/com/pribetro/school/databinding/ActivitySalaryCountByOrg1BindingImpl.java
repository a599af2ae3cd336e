/*
 * Binds the activity_salary_count_by_org1 layout: it maps seven views into an array, passes six of
 * them to the base class and keeps the root LinearLayout. The only variable, type, is stored
 * without a dirty bit and no view depends on it, so executeBindings just clears the flags.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public class ActivitySalaryCountByOrg1BindingImpl extends ActivitySalaryCountByOrg1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 6 of the bindings array; slot 0 is the root, giving the 7 used by
        // mapBindings.
        sViewsWithIds.put(R.id.rv_employee_title, 1);
        sViewsWithIds.put(R.id.ll_start_date, 2);
        sViewsWithIds.put(R.id.tv_start_date, 3);
        sViewsWithIds.put(R.id.ll_end_date, 4);
        sViewsWithIds.put(R.id.tv_end_date, 5);
        sViewsWithIds.put(R.id.rv_salary_count_by_org, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySalaryCountByOrg1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySalaryCountByOrg1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, here slots 4, 2, 1, 6, 5 and 3, so
        // each view lands in its matching field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.pribetro.school.widget.BaseRecyclerView) bindings[1]
            , (com.pribetro.school.widget.BaseRecyclerView) bindings[6]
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
                // 0x2 is the invalidate-all bit, one past the single type flag 0x1.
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
        // Id 58 sets type; any other id returns false without storing.
        if (58 == variableId) {
            setType((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setType(@Nullable java.lang.Integer Type) {
        // Sets no dirty bit and requests no rebind, so this call alone never makes
        // hasPendingBindings true.
        this.mType = Type;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so the pass only clears every flag; after that, only
            // invalidateAll makes bindings pending again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): type
    flag mapping end*/
}
