/*
 * Concrete binding for the third medical-archive row. setItem registers the entry as observable
 * slot 0, and its property changes arrive through onFieldChange and onChangeItem, each change
 * setting one bit. executeBindings then uses one mask per view group, so only the affected views
 * are rewritten. The result field is two-way: a watcher installed on the refresh-everything pass
 * copies edited text back into the entry. setClickListener only stores the listener and sets no
 * flag.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemMedicalArchivesThreeBindingImpl extends ItemMedicalArchivesThreeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are mapped by id; all seven slots come from views tagged for binding.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    private final android.widget.TextView tvEntryName;
    @NonNull
    private final android.widget.TextView tvRange;

    public ItemMedicalArchivesThreeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemMedicalArchivesThreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not the field order: slot 2 is the result field, 6 the image, 5 the
        // meaning text and 3 the status text.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.etResult.setTag(null);
        this.ivOpen.setTag(null);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvEntryName = (android.widget.TextView) bindings[1];
        this.tvEntryName.setTag(null);
        this.tvRange = (android.widget.TextView) bindings[4];
        this.tvRange.setTag(null);
        this.tvMeaning.setTag(null);
        this.tvResultStatus.setTag(null);
        setRootTag(root);
        // Starting with bit 0x20 refreshes every view and installs the result watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 falls inside every mask used in executeBindings (0x31, 0x25, 0x29, 0x21
                // and 0x20).
                mDirtyFlags = 0x20L;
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
        // 27 is the id that setItem reports to notifyPropertyChanged, and 4 routes to
        // setClickListener; any other id returns false.
        if (27 == variableId) {
            setItem((com.pribetro.school.view.jjyy.rep.MedicalArchivesRep) variable);
        }
        else if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.pribetro.school.view.jjyy.rep.MedicalArchivesRep Item) {
        // Moves property observation to the new entry, so its later changes reach onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.pribetro.school.view.jjyy.rep.MedicalArchivesRep) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 marks the whole entry (0x1), while 45, 46 and 20 set the bits the mapping labels
     * item.result, item.resultStatus and item.resId. For example, id 46 sets 0x8, which only mask
     * 0x29 includes, so just the status text is rewritten.
     */
    private boolean onChangeItem(com.pribetro.school.view.jjyy.rep.MedicalArchivesRep Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Any other field id is ignored and returns false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so bits set during this pass survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemResId = 0;
        com.pribetro.school.view.jjyy.rep.MedicalArchivesRep item = mItem;
        java.lang.String itemResult = null;
        java.lang.String itemMedicalItemMeaning = null;
        java.lang.String itemResultStatus = null;
        com.pribetro.school.view.jjyy.rep.MedicalItemRep itemMedicalItem = null;
        java.lang.String itemMedicalItemRange = null;
        java.lang.String itemMedicalItemEntryMame = null;

        // Mask 0x31 combines the entry, item.resId and refresh-everything bits; for a null entry
        // the resource id stays 0.
        long dirtyFlagsAndemResId = dirtyFlags & 0x31L;
        if (dirtyFlagsAndemResId != 0) {

                if (item != null) {
                    // read item.resId
                    itemResId = item.getImageRes();
                }
        }
        // Mask 0x25 combines the entry, item.result and refresh-everything bits.
        long dirtyFlagsAndemResult = dirtyFlags & 0x25L;
        if (dirtyFlagsAndemResult != 0) {

                if (item != null) {
                    // read item.result
                    itemResult = item.getResult();
                }
        }
        long dirtyFlagsAndemResultStatus = dirtyFlags & 0x29L;
        if (dirtyFlagsAndemResultStatus != 0) {

                if (item != null) {
                    // read item.resultStatus
                    itemResultStatus = item.getResultStatus();
                }
        }
        long dirtyFlagsAndemMeaning = dirtyFlags & 0x21L;
        // Mask 0x21 has no per-property bit, so meaning, range and entry name refresh only when
        // the whole entry is replaced or everything is invalidated.
        if (dirtyFlagsAndemMeaning != 0) {

                if (item != null) {
                    // read item.medicalItem
                    itemMedicalItem = item.getMedicalItem();
                }


                // A null medical item leaves all three texts null, which clears those views.
                if (itemMedicalItem != null) {
                    // read item.medicalItem.meaning
                    itemMedicalItemMeaning = itemMedicalItem.getMeaning();
                    // read item.medicalItem.range
                    itemMedicalItemRange = itemMedicalItem.getRange();
                    // read item.medicalItem.entryMame
                    itemMedicalItemEntryMame = itemMedicalItem.getEntryMame();
                }
        }
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etResult, itemResult);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The watcher is attached only on the refresh-everything pass, and the after-change
            // listener is the only callback supplied.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etResult, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etResultandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.pribetro.school.glide.GlideUtil.loadImageRes(this.ivOpen, itemResId);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEntryName, itemMedicalItemEntryMame);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRange, itemMedicalItemRange);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMeaning, itemMedicalItemMeaning);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvResultStatus, itemResultStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 2 (0x4L): item.result
        flag 3 (0x8L): item.resultStatus
        flag 4 (0x10L): item.resId
        flag 5 (0x20L): null
    flag mapping end*/
    private androidx.databinding.InverseBindingListener etResultandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the field's current text into the entry's result; if no entry is bound, the edit
        // is dropped.
        @Override
        public void onChange() {
            // Inverse of item.result
            //         is item.setResult((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etResult);
            // item
            com.pribetro.school.view.jjyy.rep.MedicalArchivesRep item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setResult(((java.lang.String) (callbackArg_0)));
            }
        }
    };
}
