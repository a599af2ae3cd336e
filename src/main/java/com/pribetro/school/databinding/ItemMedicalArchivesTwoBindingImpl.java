/*
 * Binds a MedicalArchivesRep to one list row. It copies the item's entryMame, range and meaning,
 * its result, result status and status color, its open state and its image into the views, and it
 * copies text typed into etResult back into the item's result. Setters and observed property
 * changes only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object lock and touches only the views whose bits are set. The item
 * is registered as observed field 0, so its property callbacks arrive through onFieldChange and
 * onChangeItem, which map each property to its own bit.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pribetro.school.glide.GlideUtil;

public class ItemMedicalArchivesTwoBindingImpl extends ItemMedicalArchivesTwoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so mapBindings finds every view
        // through its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView4;
    // Inverse Binding Event Handlers
    private InverseBindingListener etResultandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.result
            //         is item.setResult((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etResult);
            // localize variables for thread safety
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

    public ItemMedicalArchivesTwoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 8 tagged views, with slot 0 being the root
        // LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemMedicalArchivesTwoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because only item is observed. The casts fix which
        // array slot feeds each public view; for example, slot 2 is etResult and slot 7 is
        // bsrvList.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags mapBindings matched on; from here on, the views are reached only through
        // these fields.
        this.bsrvList.setTag(null);
        this.etResult.setTag(null);
        this.ivOpen.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvMeaning.setTag(null);
        this.tvResultStatus.setTag(null);
        // Tags root with this binding so DataBindingUtil can return it for the same view later.
        setRootTag(root);
        // Schedules the first full pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every view-update mask in executeBindings, so the next pass
                // rewrites every view. The text watcher is keyed to this bit alone, so it is also
                // installed on that pass.
                mDirtyFlags = 0x100L;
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
        else if (26 == variableId) {
            setIsEdite((java.lang.Boolean) variable);
        }
        else if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.pribetro.school.view.jjyy.rep.MedicalArchivesRep Item) {
        // Moves observation from the old item to the new one in slot 0 before storing it. After
        // that, property changes on a replaced item no longer mark this row dirty.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is in every item mask, so a new item, or null, refreshes every view that
            // depends on the item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setIsEdite(@Nullable java.lang.Boolean IsEdite) {
        this.mIsEdite = IsEdite;
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Bit 0x4 is tested only by the 0x104 mask. For example, flags of 0x4 fail the 0x1f9 test,
        // so no item property is reread and only the listener on ivOpen and tvMeaning is replaced.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot is reported as no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.pribetro.school.view.jjyy.rep.MedicalArchivesRep) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole item changed and sets 0x1. Each other listed id sets the one bit
     * that executeBindings pairs with a property: 45 to 0x8 (result), 46 to 0x10 (resultStatus),
     * 56 to 0x20 (statusColor), 20 to 0x40 (imageRes) and 37 to 0x80 (isOpen). Returning true
     * makes the base class request a rebind; unlisted ids return false and trigger none.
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
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock. A change made while the views are being
        // written then sets fresh bits and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null item every read below is skipped, so the views get the defaults: null texts,
        // color 0, image resource 0 and the list GONE.
        com.pribetro.school.view.jjyy.rep.MedicalArchivesRep item = mItem;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String itemResult = null;
        int itemStatusColor = 0;
        java.lang.String itemMedicalItemMeaning = null;
        java.lang.String itemMedicalItemRange = null;
        java.lang.String itemResultStatus = null;
        java.lang.String itemMedicalItemEntryMame = null;
        int valueOfItemIsOpenAndroidViewVisibleAndroidViewGone = 0;
        com.pribetro.school.view.jjyy.rep.MedicalItemRep itemMedicalItem = null;
        boolean itemIsOpen = false;
        int itemImageRes = 0;

        // 0x1f9 is the union of the masks below. For example, when only result changes, dirtyFlags
        // is 0x8: this test and the 0x109 test pass, and only etResult is rewritten.
        if ((dirtyFlags & 0x1f9L) != 0) {

            if ((dirtyFlags & 0x141L) != 0) {
                if (item != null) {
                    // read item.imageRes
                    itemImageRes = item.getImageRes();
                }
            }
            if ((dirtyFlags & 0x121L) != 0) {
                if (item != null) {
                    // read item.statusColor
                    itemStatusColor = item.getStatusColor();
                }
            }
            if ((dirtyFlags & 0x109L) != 0) {
                if (item != null) {
                    // read item.result
                    itemResult = item.getResult();
                }
            }
            // isOpen drives only bsrvList visibility, through the same 0x181 mask used when
            // writing it.
            if ((dirtyFlags & 0x181L) != 0) {
                if (item != null) {
                    // read item.isOpen
                    itemIsOpen = item.isOpen();
                }
                if ((dirtyFlags & 0x181L) != 0) {
                    if (itemIsOpen) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // list is shown only while the item is open
                valueOfItemIsOpenAndroidViewVisibleAndroidViewGone = ((itemIsOpen) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x111L) != 0) {
                if (item != null) {
                    // read item.resultStatus
                    itemResultStatus = item.getResultStatus();
                }
            }
            // entryMame, range and meaning share mask 0x101, so they refresh only when the item is
            // replaced or everything is invalidated. A null medicalItem leaves all three null.
            if ((dirtyFlags & 0x101L) != 0) {
                if (item != null) {
                    // read item.medicalItem
                    itemMedicalItem = item.getMedicalItem();
                }
                if (itemMedicalItem != null) {
                    // read item.medicalItem.meaning
                    itemMedicalItemMeaning = itemMedicalItem.getMeaning();
                    // read item.medicalItem.range
                    itemMedicalItemRange = itemMedicalItem.getRange();
                    // read item.medicalItem.entryMame
                    itemMedicalItemEntryMame = itemMedicalItem.getEntryMame();
                }
            }
        }

        if ((dirtyFlags & 0x181L) != 0) {
            this.bsrvList.setVisibility(valueOfItemIsOpenAndroidViewVisibleAndroidViewGone);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, itemMedicalItemEntryMame);
            TextViewBindingAdapter.setText(this.mboundView4, itemMedicalItemRange);
            TextViewBindingAdapter.setText(this.tvMeaning, itemMedicalItemMeaning);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            // Sets the field from item.result only when the item is new, invalidated, or its
            // result property was reported changed.
            TextViewBindingAdapter.setText(this.etResult, itemResult);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Runs only on a full pass. On that pass the text was already set at the 0x109 step
            // above, so the initial value does not flow back into item through the watcher.
            TextViewBindingAdapter.setTextWatcher(this.etResult, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etResultandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.tvResultStatus, itemResultStatus);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            // statusColor is used as a color int for setTextColor, not as a resource id.
            this.tvResultStatus.setTextColor(itemStatusColor);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            this.ivOpen.setOnClickListener(clickListener);
            this.tvMeaning.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            // imageRes is handed to GlideUtil unchanged; with no item it is 0.
            GlideUtil.loadImageRes(this.ivOpen, itemImageRes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
