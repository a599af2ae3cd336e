/*
 * Concrete binding for the first medical-archive row. setItem registers the entry as observable
 * slot 0, so later property changes come back through onFieldChange and onChangeItem. Those
 * methods set bits in mDirtyFlags, and executeBindings masks the bits to decide which views to
 * refresh. The name text is two-way: the first full pass installs a text watcher whose listener
 * writes edited text back into the entry's medical item. The meaning of each flag bit is listed in
 * the mapping comment beside the field.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public class ItemMedicalArchivesOneBindingImpl extends ItemMedicalArchivesOneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the view with this id gets a fixed slot (4); the other slots come from views tagged
        // for binding.
        sViewsWithIds.put(R.id.et_resule, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    private final android.widget.TextView tvName;

    public ItemMedicalArchivesOneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five view slots are collected, one for each captured view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMedicalArchivesOneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the observable slot that setItem uses through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        this.bsrvList.setTag(null);
        this.ivOpen.setTag(null);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvName.setTag(null);
        setRootTag(root);
        // Starting with the refresh-everything bit also installs the text watcher, which only
        // happens on a pass with bit 0x8 set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 falls inside every mask in executeBindings (0xd, 0xb, 0x9 and 0x8), so
                // every view is refreshed.
                mDirtyFlags = 0x8L;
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
        if (27 == variableId) {
            setItem((com.pribetro.school.view.jjyy.rep.MedicalArchivesRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.pribetro.school.view.jjyy.rep.MedicalArchivesRep Item) {
        // Re-registering moves the change listener from the previous entry to this one, or drops
        // it when the new entry is null.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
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
     * Field id 0 means the whole entry changed and is treated like a new item (0x1). Field id 20
     * sets the bit the mapping labels item.resId, and 37 sets the bit labelled item.open. For
     * example, a change with id 37 sets 0x4, which mask 0xd catches but 0xb and 0x9 do not, so
     * only the list visibility is recomputed.
     */
    private boolean onChangeItem(com.pribetro.school.view.jjyy.rep.MedicalArchivesRep Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other field id is ignored and returns false, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared under the lock, so changes made during this pass are
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pribetro.school.view.jjyy.rep.MedicalArchivesRep item = mItem;
        int itemResId = 0;
        boolean itemOpen = false;
        com.pribetro.school.view.jjyy.rep.MedicalItemRep itemMedicalItem = null;
        java.lang.String itemMedicalItemName = null;
        int itemOpenViewVISIBLEViewGONE = 0;

        // Mask 0xd combines the entry, item.open and refresh-everything bits. For a null entry,
        // open stays false and the list is hidden.
        long dirtyFlagsAnditemOpen = dirtyFlags & 0xdL;
        if (dirtyFlagsAnditemOpen != 0) {

                if (item != null) {
                    // read item.open
                    itemOpen = item.isOpen();
                }
            if(dirtyFlagsAnditemOpen != 0) {
                if(itemOpen) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if(dirtyFlagsAnditemOpen != 0) {
                    // read item.open ? View.VISIBLE : View.GONE
                    itemOpenViewVISIBLEViewGONE = ((itemOpen) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        long dirtyFlagsAndemResId = dirtyFlags & 0xbL;
        if (dirtyFlagsAndemResId != 0) {

                // A null entry leaves the resource id at 0, and that 0 is still passed to
                // GlideUtil.loadImageRes.
                if (item != null) {
                    // read item.resId
                    itemResId = item.getImageRes();
                }
        }
        long dirtyFlagsAndemEnyMame = dirtyFlags & 0x9L;
        if (dirtyFlagsAndemEnyMame != 0) {

                if (item != null) {
                    // read item.medicalItem
                    itemMedicalItem = item.getMedicalItem();
                }


                // Both the entry and its medical item may be null; either case gives a null name,
                // which clears the text.
                if (itemMedicalItem != null) {
                    // read item.medicalItem.name
                    itemMedicalItemName = itemMedicalItem.getName();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.bsrvList.setVisibility(itemOpenViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The image reloads when the whole entry or its resource-id property changes.
            com.pribetro.school.glide.GlideUtil.loadImageRes(this.ivOpen, itemResId);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemMedicalItemName);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // This runs only on a refresh-everything pass, so the watcher is attached once per
            // invalidation and not on every item change. The after-change listener is the only
            // callback supplied.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.resId
        flag 2 (0x4L): item.open
        flag 3 (0x8L): null
        flag 4 (0x10L): !item.open
        flag 5 (0x20L): item.open
    flag mapping end*/
    private InverseBindingListener nameTextAttrChanged = new InverseBindingListener() {
        // Reads the current text and stores it as the medical item's name; if the entry or its
        // medical item is null, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of item.medicalItem.name
            //         is item.medicalItem.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvName);
            // item
            com.pribetro.school.view.jjyy.rep.MedicalArchivesRep item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item.medicalItem
            com.pribetro.school.view.jjyy.rep.MedicalItemRep itemMedicalItem = null;
            // item.medicalItem != null
            boolean itemMedicalItemJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {


                itemMedicalItem = item.getMedicalItem();

                // Edits made while no medical item exists are discarded rather than creating one.
                itemMedicalItemJavaLangObjectNull = (itemMedicalItem) != (null);
                if (itemMedicalItemJavaLangObjectNull) {




                    itemMedicalItem.setName(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
}
