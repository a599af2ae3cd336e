/*
 * Binds a screen rooted at a LinearLayout to three variables: a click listener, a MemberInfoRep
 * and a Boolean isEdit. The listener and isEdit setters store the value, set a bit in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * applies only what they cover: the listener goes onto btvBx, btvSc and btvZx, and isEdit sets
 * llEdit's visibility. The MemberInfoRep value is kept but drives no view.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public class ActivityPhysicalExaminationItemsSettingBindingImpl extends ActivityPhysicalExaminationItemsSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the brv_list id to slot 5 of the bindings array; the other bound views use slots 1
        // to 4 and the root uses slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.brv_list, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityPhysicalExaminationItemsSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root into an array of 6 slots, indexes 0 to 5, which the private
        // constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPhysicalExaminationItemsSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange returns false;
        // the casts must follow the superclass parameter order, here slots 5, 2, 4, 3 and 1.
        super(bindingComponent, root, 0
            , (com.pribetro.school.widget.BaseSwipRecyclerView) bindings[5]
            , (com.pribetro.school.widget.BaseTextView) bindings[2]
            , (com.pribetro.school.widget.BaseTextView) bindings[4]
            , (com.pribetro.school.widget.BaseTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.btvBx.setTag(null);
        this.btvSc.setTag(null);
        this.btvZx.setTag(null);
        this.llEdit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 rather than OR-ing it in; each mask in executeBindings (0xd, 0xc,
                // 0x9) contains 0x8, so this one bit forces every branch.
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
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (30 == variableId) {
            setMemberInfoRep((com.pribetro.school.view.jjyy.rep.MemberInfoRep) variable);
        }
        else if (25 == variableId) {
            setIsEdit((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setMemberInfoRep(@Nullable com.pribetro.school.view.jjyy.rep.MemberInfoRep MemberInfoRep) {
        // Only stores the value: it sets no dirty bit, notifies nothing and requests no rebind, so
        // a new MemberInfoRep changes no view.
        this.mMemberInfoRep = MemberInfoRep;
    }
    @Override
    public void setIsEdit(@Nullable java.lang.Boolean IsEdit) {
        this.mIsEdit = IsEdit;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the flags inside the lock, so bits set by a setter during this pass
        // are kept for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        int isEditViewVISIBLEViewGONE = 0;
        java.lang.Boolean isEdit = mIsEdit;

        // (dirty & 0xd) & 0xc is just dirty & 0xc: isEdit changed or everything was invalidated.
        // safeUnbox turns a null isEdit into false.
        if (((dirtyFlags & 0xdL) & 0xcL) != 0) {
            // read isEdit
            boolean isEditBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isEdit);
            if (((dirtyFlags & 0xcL) != 0)) {
                if (isEditBoolean) {
                        // Records the branch in bits 0x20 and 0x10; nothing later in this method
                        // reads them.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read isEdit ? View.VISIBLE : View.GONE
                isEditViewVISIBLEViewGONE = ((isEditBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Reduces to dirty & 0x9: the listener changed or everything was invalidated. The same
        // listener, possibly null, goes onto all three text views.
        if (((dirtyFlags & 0x9L) & 0x9L) != 0) {

            this.btvBx.setOnClickListener(clickListener);
            this.btvSc.setOnClickListener(clickListener);
            this.btvZx.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.llEdit.setVisibility(isEditViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): memberInfoRep
        flag 2 (0x4L): isEdit
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): isEdit is false
        flag 5 (0x20L): isEdit is true
    flag mapping end*/
}
