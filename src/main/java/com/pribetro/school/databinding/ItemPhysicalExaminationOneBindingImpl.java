/*
 * Binds an observable PhysicalExaminationItems1Rep to a row with a name field, an image and a list
 * that can collapse. setItem registers the item in observable slot 0, so the item's property
 * notifications reach onChangeItem. That method turns them into dirty bits 0x1, 0x2 or 0x4, while
 * invalidateAll uses 0x8. executeBindings tests each view against its own mask, so only the views
 * that depend on the changed property are rewritten. A two-way listener on etName writes the
 * user's typing back into the item's name.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

public class ItemPhysicalExaminationOneBindingImpl extends ItemPhysicalExaminationOneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemPhysicalExaminationOneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root LinearLayout, 1 is etName, 2 is ivOpen and 3 is bsrvList,
        // matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemPhysicalExaminationOneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0 for the item that setItem registers.
        super(bindingComponent, root, 1
            , (com.pribetro.school.widget.BaseSwipRecyclerView) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.bsrvList.setTag(null);
        this.etName.setTag(null);
        this.ivOpen.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. It is also the only bit that attaches the text
                // watcher to etName, so attaching happens on the first pass and after each
                // invalidateAll.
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
        // Accepts only variable id 27, the id that setItem announces; any other id returns false.
        if (27 == variableId) {
            setItem((com.pribetro.school.view.setting.rep.PhysicalExaminationItems1Rep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.pribetro.school.view.setting.rep.PhysicalExaminationItems1Rep Item) {
        // Registering slot 0 subscribes to the item's property changes and drops the subscription
        // to any previous item. A null item only unsubscribes.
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
                return onChangeItem((com.pribetro.school.view.setting.rep.PhysicalExaminationItems1Rep) object, fieldId);
        }
        return false;
    }
    /**
     * Maps the item's notifications to dirty bits: fieldId 0 (the whole object) gives 0x1, 20
     * gives 0x2 and 37 gives 0x4. Returning true makes the base class request a rebind, and any
     * other id returns false and schedules nothing.
     */
    private boolean onChangeItem(com.pribetro.school.view.setting.rep.PhysicalExaminationItems1Rep Item, int fieldId) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a notification during the pass
        // re-raises its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemIsOpen = false;
        com.pribetro.school.view.setting.rep.PhysicalExaminationItems1Rep item = mItem;
        int bsrvListVISIBLEBsrvListGONE = 0;
        java.lang.String itemName = null;
        int itemImageRes = 0;

        if ((dirtyFlags & 0xfL) != 0) {


                // Mask 0xb covers the item, imageRes and full-refresh bits, so the image reloads
                // only for those.
                if (((dirtyFlags & 0xbL) != 0)) {
                        if (item != null) {
                            // read item.imageRes
                            itemImageRes = item.getImageRes();
                        }
                }
                // Mask 0x9 covers only the item and full-refresh bits, so an imageRes or open
                // change leaves the text being typed untouched.
                if (((dirtyFlags & 0x9L) != 0)) {
                        if (item != null) {
                            // read item.name
                            itemName = item.getName();
                        }
                }
                // Mask 0xd covers the item, open and full-refresh bits. Example: a notification
                // with fieldId 37 leaves dirtyFlags at 0x4, which passes 0xd but not 0x9 or 0xb,
                // so only the list visibility is recomputed.
                if (((dirtyFlags & 0xdL) != 0)) {
                        if (item != null) {
                            // read item.isOpen
                            itemIsOpen = item.isOpen();
                        }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(itemIsOpen) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read itemIsOpen ? View.VISIBLE : View.GONE
                        bsrvListVISIBLEBsrvListGONE = ((itemIsOpen) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // A null item leaves itemIsOpen false, so the list becomes GONE and takes no layout space.
        if ((dirtyFlags & 0xdL) != 0) {

            this.bsrvList.setVisibility(bsrvListVISIBLEBsrvListGONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, itemName);
        }
        // Attaching the watcher after setText on the first pass keeps the initial name from
        // echoing back into the item.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // A null item passes resource 0 to the image helper.
            com.pribetro.school.glide.GlideUtil.loadImageRes(this.ivOpen, itemImageRes);
        }
    }
    /**
     * Gives two-way binding for etName. Each text change reads the field's current text and passes
     * it to item.setName when an item is bound; with no item the edit is dropped.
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
            com.pribetro.school.view.setting.rep.PhysicalExaminationItems1Rep item = mItem;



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
        flag 1 (0x2L): item.imageRes
        flag 2 (0x4L): item.open
        flag 3 (0x8L): null
    flag mapping end*/
}
