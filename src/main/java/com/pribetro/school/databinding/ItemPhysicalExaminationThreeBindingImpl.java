/*
 * Binds a PhysicalExaminationItems3Rep to a row of five editable text fields and keeps edits
 * flowing both ways. setItem stores the item and raises bit 0x1, and invalidateAll raises 0x2.
 * Either bit makes executeBindings copy the item's five strings into the fields. Only 0x2 attaches
 * the five text watchers. Each watcher is an InverseBindingListener that copies one field's text
 * into the matching setter on the current item. The item is not observed, so changes made to it
 * elsewhere appear only after another setItem or invalidateAll.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public class ItemPhysicalExaminationThreeBindingImpl extends ItemPhysicalExaminationThreeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // ivOpen is the only view found by its id, R.id.iv_open, mapped to slot 6. It carries no
        // binding tag, so the constructor leaves its tag alone and no binding writes to it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_open, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemPhysicalExaminationThreeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, 1 is etName, 2 is etMetricsLower, 3 is etMetricsUpper, 4 is
        // etDataUnit, 5 is etMeaning and 6 is ivOpen.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemPhysicalExaminationThreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the item is never registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (com.pribetro.school.widget.BaseEditText) bindings[4]
            , (com.pribetro.school.widget.BaseEditText) bindings[5]
            , (com.pribetro.school.widget.BaseEditText) bindings[2]
            , (com.pribetro.school.widget.BaseEditText) bindings[3]
            , (com.pribetro.school.widget.BaseEditText) bindings[1]
            , (android.widget.ImageView) bindings[6]
            );
        // Only the five tagged edit fields and the root have their binding tags cleared.
        this.etDataUnit.setTag(null);
        this.etMeaning.setTag(null);
        this.etMetricsLower.setTag(null);
        this.etMetricsUpper.setTag(null);
        this.etName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full refresh. The 0x3 mask in executeBindings accepts it or the
                // item bit.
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
        // Accepts only variable id 27, the id that setItem announces; any other id returns false.
        if (27 == variableId) {
            setItem((com.pribetro.school.view.setting.rep.PhysicalExaminationItems3Rep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.pribetro.school.view.setting.rep.PhysicalExaminationItems3Rep Item) {
        // The field is written before the dirty bit is raised, so the next pass reads the new
        // item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setItem during the pass raises its
        // bit again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pribetro.school.view.setting.rep.PhysicalExaminationItems3Rep item = mItem;
        java.lang.String itemMetricsUpper = null;
        java.lang.String itemMeaning = null;
        java.lang.String itemName = null;
        java.lang.String itemMetricsLower = null;
        java.lang.String itemDataUnit = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all five strings null, so the pass below clears every field.
                if (item != null) {
                    // read item.metricsUpper
                    itemMetricsUpper = item.getMetricsUpper();
                    // read item.meaning
                    itemMeaning = item.getMeaning();
                    // read item.name
                    itemName = item.getName();
                    // read item.metricsLower
                    itemMetricsLower = item.getMetricsLower();
                    // read item.dataUnit
                    itemDataUnit = item.getDataUnit();
                }
        }
        // Example: after setItem the flags are 0x1. 0x1 & 0x3 is nonzero, so the five texts
        // refresh, but 0x1 & 0x2 is zero, so the watchers are not attached again. The
        // constructor's first pass has 0x2 and does both.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDataUnit, itemDataUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMeaning, itemMeaning);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMetricsLower, itemMetricsLower);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMetricsUpper, itemMetricsUpper);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, itemName);
        }
        // On the first pass the texts are set before the watchers exist, so the initial values do
        // not echo back. On later passes the watchers are already attached, and a changed text can
        // fire them and write the shown value back into the item.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDataUnit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etDataUnitandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMeaning, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMeaningandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMetricsLower, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMetricsLowerandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMetricsUpper, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMetricsUpperandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
        }
    }
    /**
     * Copies etDataUnit's text into item.setDataUnit; when no item is bound the edit is dropped.
     * The other four listeners differ only in field and setter.
     */
    private InverseBindingListener etDataUnitandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.dataUnit
            //         is item.setDataUnit((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etDataUnit);
            // localize variables for thread safety
            // item
            com.pribetro.school.view.setting.rep.PhysicalExaminationItems3Rep item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setDataUnit(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies etMeaning's text into item.setMeaning, skipping when no item is bound.
     */
    private InverseBindingListener etMeaningandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.meaning
            //         is item.setMeaning((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMeaning);
            // localize variables for thread safety
            // item
            com.pribetro.school.view.setting.rep.PhysicalExaminationItems3Rep item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setMeaning(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies etMetricsLower's text into item.setMetricsLower, skipping when no item is bound.
     */
    private InverseBindingListener etMetricsLowerandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.metricsLower
            //         is item.setMetricsLower((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMetricsLower);
            // localize variables for thread safety
            // item
            com.pribetro.school.view.setting.rep.PhysicalExaminationItems3Rep item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setMetricsLower(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies etMetricsUpper's text into item.setMetricsUpper, skipping when no item is bound.
     */
    private InverseBindingListener etMetricsUpperandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.metricsUpper
            //         is item.setMetricsUpper((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMetricsUpper);
            // localize variables for thread safety
            // item
            com.pribetro.school.view.setting.rep.PhysicalExaminationItems3Rep item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setMetricsUpper(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies etName's text into item.setName, skipping when no item is bound.
     */
    private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.name
            //         is item.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            com.pribetro.school.view.setting.rep.PhysicalExaminationItems3Rep item = mItem;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
