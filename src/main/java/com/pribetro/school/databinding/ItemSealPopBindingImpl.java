/*
 * Shows a short seal row: an image from rep.seal, then the name and description as text. setRep
 * and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the lock, reads the three values from one snapshot of mRep and writes them to
 * the views fixed at construction.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemSealPopBindingImpl extends ItemSealPopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 means a new rep and bit 0x2 a full refresh. -1L keeps every bit set until the
     * constructor's invalidateAll leaves 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView2;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView3;

    public ItemSealPopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views at indexes 0 to 3 are gathered from the layout and cast below in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSealPopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, so onFieldChange has nothing to report.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, and the same is done for each
        // view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pribetro.school.widget.BaseTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.pribetro.school.widget.BaseTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Requests the first bind, so the row shows the current rep, or empty text while rep is
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites a pending 0x1 bit; both bits satisfy the 0x3 test in executeBindings.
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
        // Any id other than 43 returns false; a value for 43 that is not a SealRep fails the cast
        // with ClassCastException.
        boolean variableSet = true;
        // 43 is the id of the "rep" variable
        if (43 == variableId) {
            setRep((com.pribetro.school.view.wode.rep.SealRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRep(@Nullable com.pribetro.school.view.wode.rep.SealRep Rep) {
        this.mRep = Rep;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to clear the flags, so
            // the change is not dropped.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told at once; the views update only when the requested rebind runs.
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags together means a setRep that arrives mid-bind sets fresh
        // bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String repSealDescription = null;
        java.lang.String repName = null;
        // mRep is read once, so the name, description and seal all come from one object.
        com.pribetro.school.view.wode.rep.SealRep rep = mRep;
        java.lang.String repSeal = null;

        // Passes after either setRep (0x1) or invalidateAll (0x2); for example, 0x2 & 0x3 = 0x2.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null rep leaves all three values null, so the texts below are cleared.
                if (rep != null) {
                    // read rep.sealDescription
                    repSealDescription = rep.getSealDescription();
                    // read rep.name
                    repName = rep.getName();
                    // read rep.seal
                    repSeal = rep.getSeal();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The seal string goes to the image view through GlideUtil, and it is null when rep is
            // null.
            com.pribetro.school.glide.GlideUtil.loadImageUrl(this.mboundView1, repSeal);
            TextViewBindingAdapter.setText(this.mboundView2, repName);
            TextViewBindingAdapter.setText(this.mboundView3, repSealDescription);
        }
    }
}
