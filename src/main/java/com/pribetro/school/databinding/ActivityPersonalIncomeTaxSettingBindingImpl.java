/*
 * Wires the personal income tax setting layout's single variable, the click listener, onto the
 * ivAdd image. setClickListener stores the listener, raises bit 0x1, notifies observers of
 * property 4 and requests a rebind. executeBindings then takes and clears the flags under the lock
 * and sets the listener on ivAdd when bit 0x1 or the invalidate-all bit 0x2 is set. The root
 * layout and the two child views are resolved once in the constructor and held in final fields.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public class ActivityPersonalIncomeTaxSettingBindingImpl extends ActivityPersonalIncomeTaxSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the recycler view is found by id, in slot 2. Slot 0 (the root) and slot 1 (ivAdd)
        // come from binding tags that the constructor clears again, and mapBindings gets 3 as the
        // array size.
        sViewsWithIds.put(R.id.brv_personal_income_tax, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPersonalIncomeTaxSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalIncomeTaxSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pribetro.school.widget.BaseSwipRecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.ivAdd.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x2 bit lies inside the 0x3 mask, so after invalidateAll the listener, even
                // a null one, is set on ivAdd again.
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
        // 4: clickListener
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            // Unknown ids are ignored and reported with false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        // Example: the initial all-ones flags and a later setClickListener (0x1) both pass this
        // test, but 0 does not, so a pass with nothing dirty leaves ivAdd untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivAdd.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
