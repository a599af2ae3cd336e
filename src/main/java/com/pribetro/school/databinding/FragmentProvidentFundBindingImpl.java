/*
 * Binds the provident-fund fragment layout two ways between an InsuranceView and a BaseEditText.
 * executeBindings copies getBaseMoney() into the edit text, and a text-change listener pushes
 * edits back through setBaseMoney. setView stores the variable, sets dirty bit 0x1 and requests a
 * rebind. invalidateAll sets bit 0x2, which also installs the text watcher. The root
 * NestedScrollView and the edit text are held privately, while the recycler view and the add-item
 * text go to the parent's public fields.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public class FragmentProvidentFundBindingImpl extends FragmentProvidentFundBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 and 3 are found by view id. Slot 1, the edit text, has no entry here and is located
     * by mapBindings through its binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_provident_fund, 2);
        sViewsWithIds.put(R.id.tv_add_item, 3);
    }
    private final androidx.core.widget.NestedScrollView mboundView0;
    private final com.pribetro.school.widget.BaseEditText mboundView1;
    /**
     * Reads the edit text's current string on every text change. If no view variable is set, the
     * edit is dropped rather than stored.
     */
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of view.baseMoney
            //         is view.setBaseMoney((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            boolean viewJavaLangObjectNull = false;
            com.pribetro.school.view.setting.vm.InsuranceView view = mView;

            viewJavaLangObjectNull = (view) != (null);
            if (viewJavaLangObjectNull) {
                view.setBaseMoney(((java.lang.String) callbackArg_0));
            }
        }
    };

    public FragmentProvidentFundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentProvidentFundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pribetro.school.widget.BaseRecyclerView) bindings[2]
            , (com.pribetro.school.widget.BaseTextView) bindings[3]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pribetro.school.widget.BaseEditText) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind. It is the only bit that makes executeBindings
                // attach the text watcher.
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 61 is the same id that setView passes to notifyPropertyChanged. Any other id is rejected
        // with false.
        if (61 == variableId) {
            setView((com.pribetro.school.view.setting.vm.InsuranceView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setView(@Nullable com.pribetro.school.view.setting.vm.InsuranceView View) {
        this.mView = View;
        synchronized(this) {
            // Dirty bit 0x1 tracks the view variable. Setting it before requestRebind makes the
            // next pass refresh the edit text from the new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.pribetro.school.view.setting.vm.InsuranceView view = mView;
        java.lang.String viewBaseMoney = null;
        boolean viewJavaLangObjectNull = false;

        // Mask 0x3 covers both a view change and a full invalidation. For example, setView after
        // the first pass leaves the flags at 0x1, so the text is refreshed but the watcher is not
        // reinstalled.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view, viewBaseMoney stays null and the edit text is given null.
            viewJavaLangObjectNull = (view) != (null);
            if (viewJavaLangObjectNull) {
                viewBaseMoney = view.getBaseMoney();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewBaseMoney);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
