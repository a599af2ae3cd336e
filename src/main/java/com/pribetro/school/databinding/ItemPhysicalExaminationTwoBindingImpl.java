/*
 * Keeps one editable physical-examination item in sync with a row layout in both directions.
 * setItem stores the item, registers it as observable slot 0 and raises dirty bit 0x1, and
 * onChangeItem turns property change ids into the 0x1, 0x2 or 0x4 bits. executeBindings, run later
 * by the library, takes and clears the bits under the lock and updates only the views whose mask
 * matches. In the other direction, the five InverseBindingListener fields copy each edit text's
 * string back into the item through its setter.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemPhysicalExaminationTwoBindingImpl extends ItemPhysicalExaminationTwoBinding {

    /**
     * Both stay null, so mapBindings collects only the tagged bound views and no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The root LinearLayout, index 0 of the bindings array; it is kept so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener etDataUnitandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.dataUnit
            //         is item.setDataUnit((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etDataUnit);
            // localize variables for thread safety
            // item
            com.pribetro.school.view.setting.rep.PhysicalExaminationItems2Rep item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setDataUnit(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern as the data unit listener, writing etMeaning's text through item.setMeaning;
     * skipped when no item is bound.
     */
    private InverseBindingListener etMeaningandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.meaning
            //         is item.setMeaning((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etMeaning);
            // localize variables for thread safety
            // item
            com.pribetro.school.view.setting.rep.PhysicalExaminationItems2Rep item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setMeaning(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern, writing etMetricsLower's text through item.setMetricsLower.
     */
    private InverseBindingListener etMetricsLowerandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.metricsLower
            //         is item.setMetricsLower((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etMetricsLower);
            // localize variables for thread safety
            // item
            com.pribetro.school.view.setting.rep.PhysicalExaminationItems2Rep item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setMetricsLower(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern, writing etMetricsUpper's text through item.setMetricsUpper.
     */
    private InverseBindingListener etMetricsUpperandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.metricsUpper
            //         is item.setMetricsUpper((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etMetricsUpper);
            // localize variables for thread safety
            // item
            com.pribetro.school.view.setting.rep.PhysicalExaminationItems2Rep item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setMetricsUpper(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern, writing etName's text through item.setName.
     */
    private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.name
            //         is item.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            // item
            com.pribetro.school.view.setting.rep.PhysicalExaminationItems2Rep item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings walks the root and returns 8 views indexed by their binding tags, which the
     * private constructor casts into the view fields.
     */
    public ItemPhysicalExaminationTwoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemPhysicalExaminationTwoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count, one observable slot for the item. The array indices map 7 to
        // the list, 4 to the data unit, 5 to meaning, 2 to the lower bound, 3 to the upper bound,
        // 1 to the name and 6 to the open image.
        super(bindingComponent, root, 1
            , (com.pribetro.school.widget.BaseSwipRecyclerView) bindings[7]
            , (com.pribetro.school.widget.BaseEditText) bindings[4]
            , (com.pribetro.school.widget.BaseEditText) bindings[5]
            , (com.pribetro.school.widget.BaseEditText) bindings[2]
            , (com.pribetro.school.widget.BaseEditText) bindings[3]
            , (com.pribetro.school.widget.BaseEditText) bindings[1]
            , (android.widget.ImageView) bindings[6]
            );
        // The tags were only needed to find the views, so they are cleared; setRootTag then ties
        // the root view to this binding.
        this.bsrvList.setTag(null);
        this.etDataUnit.setTag(null);
        this.etMeaning.setTag(null);
        this.etMetricsLower.setTag(null);
        this.etMetricsUpper.setTag(null);
        this.etName.setTag(null);
        this.ivOpen.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x8 so the first executeBindings fills every view and attaches the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 on its own matches every mask in
                // executeBindings: 0x9, 0xb, 0xd and the watcher-only 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x8 from invalidateAll, means executeBindings still has work
            // to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the same id that setItem passes to notifyPropertyChanged, and any other id is
        // reported as not handled. A value of another type fails the cast with ClassCastException.
        if (27 == variableId) {
            setItem((com.pribetro.school.view.setting.rep.PhysicalExaminationItems2Rep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.pribetro.school.view.setting.rep.PhysicalExaminationItems2Rep Item) {
        // Moves the slot-0 observer from the old item to this one, so property changes of the new
        // item reach onFieldChange; a null item just drops the old registration.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 matches masks 0x9, 0xb and 0xd, so a new item refreshes the texts, the image
            // and the list visibility, but not the text watchers.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item registered in setItem; any other slot returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.pribetro.school.view.setting.rep.PhysicalExaminationItems2Rep) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.pribetro.school.view.setting.rep.PhysicalExaminationItems2Rep Item, int fieldId) {
        // Field id 0 means the whole item changed and marks 0x1 like setItem; 20 marks only 0x2
        // and 37 only 0x4, following the flag mapping below. Returning true tells the base class
        // to schedule a rebind, and unknown ids return false. Example: id 37 sets 0x4, where 0x4 &
        // 0xd is non-zero but 0x4 & 0x9 and 0x4 & 0xb are zero, so only bsrvList visibility is
        // redone.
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
        synchronized(this) {
            // Copying and zeroing under the lock keeps bits raised by a setItem on another thread
            // during this pass for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemMetricsUpper = null;
        java.lang.String itemName = null;
        java.lang.String itemDataUnit = null;
        int itemOpenViewGONEViewVISIBLE = 0;
        boolean itemOpen = false;
        java.lang.String itemMetricsLower = null;
        java.lang.String itemMeaning = null;
        // mItem is read once, so every read below uses the same item even if setItem runs
        // meanwhile.
        com.pribetro.school.view.setting.rep.PhysicalExaminationItems2Rep item = mItem;
        int ivOpenImageRes = 0;

        // 0xf covers the four input bits, so nothing is read when none of them is set.
        if ((dirtyFlags & 0xfL) != 0) {



                // Texts are read for a new item (0x1) or a full refresh (0x8). With a null item
                // the strings stay null and the fields are cleared.
                if (((dirtyFlags & 0x9L) != 0) && (item != null)) {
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


                // The image resource is reread for a new item, a full refresh or an imageRes
                // change (0x2); a null item leaves it at 0.
                if (((dirtyFlags & 0xbL) != 0) && (item != null)) {
                    // read item.imageRes
                    ivOpenImageRes = item.getImageRes();
                }
                if ((dirtyFlags & 0xdL) != 0) {

                        // With a null item, itemOpen stays false and the list is hidden.
                        if (item != null) {
                            // read item.open
                            itemOpen = item.isOpen();
                        }
                    // Records the chosen branch in the local copy of the flags: 0x20 for open,
                    // 0x10 for closed.
                    if((dirtyFlags & 0xdL) != 0) {
                        if(itemOpen) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                        // Example: open true gives View.VISIBLE, while false gives View.GONE, so
                        // the list takes no space in the row.
                        itemOpenViewGONEViewVISIBLE = ((itemOpen) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Visibility is set for a new item, a full refresh or an open change (0x4).
        if ((dirtyFlags & 0xdL) != 0) {

            this.bsrvList.setVisibility(itemOpenViewGONEViewVISIBLE);
        }
        // Runs only for 0x1 or 0x8. TextViewBindingAdapter.setText skips a view whose text is
        // already equal, so a field being typed in is not rewritten.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDataUnit, itemDataUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMeaning, itemMeaning);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMetricsLower, itemMetricsLower);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMetricsUpper, itemMetricsUpper);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, itemName);
        }
        // Watchers are attached only when bit 0x8 is set, that is after invalidateAll. Each one
        // forwards text changes to its inverse listener above.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDataUnit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etDataUnitandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMeaning, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMeaningandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMetricsLower, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMetricsLowerandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMetricsUpper, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMetricsUpperandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
        }
        // Reloads the image for 0x1, 0x2 or 0x8 through GlideUtil.loadImageRes, using the resource
        // id read above.
        if ((dirtyFlags & 0xbL) != 0) {

            com.pribetro.school.glide.GlideUtil.loadImageRes(this.ivOpen, ivOpenImageRes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.imageRes
        flag 2 (0x4L): item.open
        flag 3 (0x8L): null
        flag 4 (0x10L): item.open ? View.VISIBLE : View.GONE
        flag 5 (0x20L): item.open ? View.VISIBLE : View.GONE
    flag mapping end*/
}
