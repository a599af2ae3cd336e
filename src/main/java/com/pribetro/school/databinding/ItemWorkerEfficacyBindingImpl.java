/*
 * Shows a WorkerEfficacyRep's name, six counts, average rating and average duration, and wires one
 * click listener to the six count views. Three dirty flags record what changed: 0x1 for the item,
 * 0x2 for the listener and 0x4 for a full refresh. setItem and setClickListener each raise their
 * own flag and request a rebind. executeBindings then takes and clears the flags under the lock
 * and updates only the groups whose flags are set. The constructor maps ten views and ends with
 * invalidateAll so the first pass writes everything.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pribetro.school.view.weixiu.rep.WorkerEfficacyRep;
import com.pribetro.school.widget.BaseTextView;

public class ItemWorkerEfficacyBindingImpl extends ItemWorkerEfficacyBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No view is located by id alone; every one of the ten slots comes from a bound view.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView1;

    public ItemWorkerEfficacyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0, the name view at 1, the six count views at 2 to 7, and two
        // more text views at 8 and 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemWorkerEfficacyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.pribetro.school.widget.BaseTextView) bindings[6]
                , (com.pribetro.school.widget.BaseTextView) bindings[7]
                , (com.pribetro.school.widget.BaseTextView) bindings[4]
                , (com.pribetro.school.widget.BaseTextView) bindings[2]
                , (com.pribetro.school.widget.BaseTextView) bindings[5]
                , (com.pribetro.school.widget.BaseTextView) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pribetro.school.widget.BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        // mboundView8 and mboundView9 have no public handles; they receive the average star rating
        // and the average duration.
        this.mboundView8 = (com.pribetro.school.widget.BaseTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.pribetro.school.widget.BaseTextView) bindings[9];
        this.mboundView9.setTag(null);
        // Tags are reset to null once mapBindings has used them to locate the views.
        this.tvAlreadyCompletedCount.setTag(null);
        this.tvAlreadyEvaluateCount.setTag(null);
        this.tvAlreadyReceiveOrderCount.setTag(null);
        this.tvRepairCount.setTag(null);
        this.tvRepairingCount.setTag(null);
        this.tvUnReceiveOrderCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is included in both masks that executeBindings tests, 0x5 and 0x6, so the first
            // pass writes texts and listeners alike.
            mDirtyFlags = 0x4L;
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
        // Ids 27 and 4 route to setItem and setClickListener. Any other id changes nothing and
        // returns false.
        if (27 == variableId) {
            setItem((com.pribetro.school.view.weixiu.rep.WorkerEfficacyRep) variable);
        } else if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable WorkerEfficacyRep Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            // The listener has its own flag, so changing it alone does not rewrite the nine texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // raises a new flag and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemAvgEvaluateStar = null;
        java.lang.String itemAlreadyReceiveOrderCount = null;
        java.lang.String itemAlreadyEvaluateCount = null;
        com.pribetro.school.view.weixiu.rep.WorkerEfficacyRep item = mItem;
        java.lang.String itemUnReceiveOrderCount = null;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String itemRepairCount = null;
        java.lang.String itemAvgDuration = null;
        java.lang.String itemRepairingCount = null;
        java.lang.String itemAlreadyCompletedCount = null;
        java.lang.String itemName = null;

        // Mask 0x5 covers the item flag (0x1) and the layouts flag (0x4). Example: after
        // setClickListener alone the flags are 0x2. Then 0x2 & 0x5 = 0, so the texts are skipped,
        // while 0x2 & 0x6 = 2, so only the listeners are set again.
        if ((dirtyFlags & 0x5L) != 0) {


            // With a null item all nine locals stay null, so every text view is cleared.
            if (item != null) {
                // read item.avgEvaluateStar
                itemAvgEvaluateStar = item.getAvgEvaluateStar();
                // read item.alreadyReceiveOrderCount
                itemAlreadyReceiveOrderCount = item.getAlreadyReceiveOrderCount();
                // read item.alreadyEvaluateCount
                itemAlreadyEvaluateCount = item.getAlreadyEvaluateCount();
                // read item.unReceiveOrderCount
                itemUnReceiveOrderCount = item.getUnReceiveOrderCount();
                // read item.name
                itemName = item.getName();
                // read item.avgDuration
                itemAvgDuration = item.getAvgDuration();
                // read item.repairingCount
                itemRepairingCount = item.getRepairingCount();
                // read item.alreadyCompletedCount
                itemAlreadyCompletedCount = item.getAlreadyCompletedCount();
                // read item.repairCount
                itemRepairCount = item.getRepairCount();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, itemAvgEvaluateStar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, itemAvgDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlreadyCompletedCount, itemAlreadyCompletedCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlreadyEvaluateCount, itemAlreadyEvaluateCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlreadyReceiveOrderCount, itemAlreadyReceiveOrderCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRepairCount, itemRepairCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRepairingCount, itemRepairingCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnReceiveOrderCount, itemUnReceiveOrderCount);
        }
        // One listener serves all six count views; a handler must tell them apart by the View it
        // receives.
        if ((dirtyFlags & 0x6L) != 0) {

            this.tvAlreadyCompletedCount.setOnClickListener(clickListener);
            this.tvAlreadyEvaluateCount.setOnClickListener(clickListener);
            this.tvAlreadyReceiveOrderCount.setOnClickListener(clickListener);
            this.tvRepairCount.setOnClickListener(clickListener);
            this.tvRepairingCount.setOnClickListener(clickListener);
            this.tvUnReceiveOrderCount.setOnClickListener(clickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is no observed field change to handle.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    private final BaseTextView mboundView8;
    private final BaseTextView mboundView9;

    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): android.databinding.layouts
    flag mapping end*/
}
