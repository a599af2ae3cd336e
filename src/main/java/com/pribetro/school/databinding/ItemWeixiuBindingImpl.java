/*
 * Fills the item_weixiu views from a WeiXiuShowRep and tracks pending work in a bit set of dirty
 * flags. The constructor maps the layout's views into an array and keeps the ones the base class
 * needs plus one private text view. It then calls invalidateAll so the first pass draws every
 * view. setItem or setVariable stores the item and raises a flag, and requestRebind later runs
 * executeBindings. That method reads the item's getters and writes the texts, backgrounds and a
 * text colour. Every read or write of mDirtyFlags in the methods is done under the instance lock.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pribetro.school.R;
import com.pribetro.school.view.weixiu.rep.WeiXiuShowRep;

public class ItemWeixiuBindingImpl extends ItemWeixiuBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // rv_image has no value bound to it here, so it is found by its id and placed at slot 9 of
        // the bindings array.
        sViewsWithIds.put(R.id.rv_image, 9);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView2;

    public ItemWeixiuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: indices 0 to 8 hold the bound views and 9 holds rv_image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemWeixiuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.pribetro.school.widget.BaseTextView) bindings[5]
                , (com.pribetro.school.widget.BaseTextView) bindings[4]
                , (com.pribetro.school.widget.BaseTextView) bindings[3]
                , (com.pribetro.school.widget.BaseTextView) bindings[1]
                , (com.pribetro.school.widget.BaseTextView) bindings[7]
                , (com.pribetro.school.widget.BaseTextView) bindings[8]
                , (com.pribetro.school.widget.BaseTextView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        );
        // Tags are reset to null once mapBindings has used them to locate the views.
        this.itemWeixiuAddress.setTag(null);
        this.itemWeixiuContent.setTag(null);
        this.itemWeixiuDanwei.setTag(null);
        this.itemWeixiuNum.setTag(null);
        this.itemWeixiuPassTime.setTag(null);
        this.itemWeixiuState.setTag(null);
        this.itemWeixiuTime.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.pribetro.school.widget.BaseTextView) bindings[2];
        this.mboundView2.setTag(null);
        // Links the root view to this binding so a later bind call on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough here: 0x2 alone passes the 0x3 mask in executeBindings,
            // so every view is written.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 27 is handled; it is the same id setItem passes to notifyPropertyChanged. Any
        // other id changes nothing and returns false.
        if (27 == variableId) {
            setItem((com.pribetro.school.view.weixiu.rep.WeiXiuShowRep) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable WeiXiuShowRep Item) {
        // The field is written before the flag is raised, so the rebind that follows reads the new
        // item.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setItem during this pass raises a
        // fresh flag and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemAreaAndPremisesName = null;
        java.lang.String itemRepairStatus = null;
        int itemPaidChannelColor = 0;
        java.lang.String itemCreateTime = null;
        java.lang.String itemDescription = null;
        android.graphics.drawable.Drawable itemRepairStatusBackgroud = null;
        java.lang.String itemPaidChannel = null;
        java.lang.String itemDuration = null;
        java.lang.String itemTeamName = null;
        android.graphics.drawable.Drawable itemPaidChannelBackgroud = null;
        java.lang.String itemSerialNumber = null;
        com.pribetro.school.view.weixiu.rep.WeiXiuShowRep item = mItem;

        // Mask 0x3 covers the item flag (0x1) and the layouts flag (0x2). For example, after
        // invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so all values are read and written.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null item every local keeps its default. The texts and backgrounds become
            // null, and the text colour becomes 0, a fully transparent ARGB value.
            if (item != null) {
                // read item.paidChannelColor
                itemPaidChannelColor = item.getPaidChannelColor();
                // read item.repairStatus
                itemRepairStatus = item.getRepairStatus();
                // read item.repairStatusBackgroud
                itemRepairStatusBackgroud = item.getRepairStatusBackgroud();
                // read item.paidChannelBackgroud
                itemPaidChannelBackgroud = item.getPaidChannelBackgroud();
                // read item.teamName
                itemTeamName = item.getTeamName();
                // read item.createTime
                itemCreateTime = item.getCreateTime();
                // read item.serialNumber
                itemSerialNumber = item.getSerialNumber();
                // read item.description
                itemDescription = item.getDescription();
                // read item.areaAndPremisesName
                itemAreaAndPremisesName = item.getAreaAndPremisesName();
                // read item.paidChannel
                itemPaidChannel = item.getPaidChannel();
                // read item.duration
                itemDuration = item.getDuration();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemWeixiuAddress, itemAreaAndPremisesName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemWeixiuContent, itemDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemWeixiuDanwei, itemTeamName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemWeixiuNum, itemSerialNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemWeixiuPassTime, itemDuration);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.itemWeixiuState, itemRepairStatusBackgroud);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemWeixiuState, itemRepairStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemWeixiuTime, itemCreateTime);
            // mboundView2 has no public handle and shows the paid channel with its own background
            // and colour.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, itemPaidChannelBackgroud);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemPaidChannel);
            this.mboundView2.setTextColor(itemPaidChannelColor);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is no observed field change to react to.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): android.databinding.layouts
    flag mapping end*/
}
