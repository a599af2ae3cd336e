/*
 * Binds the privacy-policy dialog layout. The constructor resolves the root LinearLayout and three
 * BaseTextView children (content, disagree, agree) from their view ids and hands the children to
 * the parent binding class. No data variables are bound, so the dirty-flag cycle only marks a
 * pending rebind at construction and clears it when executeBindings runs.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public class DialogPrivacyPolicyAgreementBindingImpl extends DialogPrivacyPolicyAgreementBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the bindings array. Slot 0 is the root, so
     * mapBindings is asked for 4 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.tv_disagree, 2);
        sViewsWithIds.put(R.id.tv_agree, 3);
    }
    private final android.widget.LinearLayout mboundView0;

    public DialogPrivacyPolicyAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogPrivacyPolicyAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's argument order is agree, content, disagree, so slots 3, 1 and 2 are passed
        // in that order rather than ascending.
        super(bindingComponent, root, 0
            , (com.pribetro.school.widget.BaseTextView) bindings[3]
            , (com.pribetro.school.widget.BaseTextView) bindings[1]
            , (com.pribetro.school.widget.BaseTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flag value with 0x1, so hasPendingBindings reports true
        // until the scheduled pass clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Returns true for every id and stores nothing, because this class has no variable fields.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
