/*
 * Binds one TeamSectionRep in both directions. The order number goes into a text view and the
 * lower and upper limits into two edit fields, while edits in those fields flow back into the rep
 * through InverseBindingListeners. setRep and invalidateAll raise bits in mDirtyFlags and request
 * a rebind. executeBindings writes the rep's values on either bit, but it attaches the text
 * watchers only on the invalidate bit, which the constructor raises. repairStarlevel is located
 * but left untouched here.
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

import com.pribetro.school.R;
import com.pribetro.school.view.oa.lx.rep.TeamSectionRep;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

public class ItemTeamSectionBindingImpl extends ItemTeamSectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The rating bar has no binding tag, so it is looked up by R.id and placed in slot 4 of
        // the array that mapBindings fills.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.repairStarlevel, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final BaseTextView mboundView1;
    @NonNull
    private final BaseEditText mboundView2;
    @NonNull
    private final BaseEditText mboundView3;
    // Inverse Binding Event Handlers
    // writes the edited lower limit back into rep
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The listener reads mRep at the moment of the edit rather than when it was attached,
            // so after setRep the edits go to the new rep. With no rep, the typed text is dropped.
            String textString = TextViewBindingAdapter.getTextString(ItemTeamSectionBindingImpl.this.mboundView2);
            TeamSectionRep rep = ItemTeamSectionBindingImpl.this.mRep;
            if (rep != null) {
                rep.setLowerLimit(textString);
            }
        }
    };
    // writes the edited upper limit back into rep
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(ItemTeamSectionBindingImpl.this.mboundView3);
            TeamSectionRep rep = ItemTeamSectionBindingImpl.this.mRep;
            if (rep != null) {
                // The raw text is stored with no parsing or range check, so an emptied field
                // stores an empty string.
                rep.setUpperLimit(textString);
            }
        }
    };

    /**
     * The five slots are 0 root, 1 order number, 2 lower limit, 3 upper limit and 4 rating bar.
     */
    public ItemTeamSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTeamSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pribetro.school.util.RatingBar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pribetro.school.widget.BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pribetro.school.widget.BaseEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.pribetro.school.widget.BaseEditText) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Because setRep raises only 0x1, this call is what first attaches the two text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes both the 0x3 mask that rewrites the texts and the 0x2 mask that
                // attaches the watchers.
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
        // Only id 43 is accepted, matching the id that setRep notifies; other ids return false. A
        // value of another type throws ClassCastException.
        if (43 == variableId) {
            setRep((com.pribetro.school.view.oa.lx.rep.TeamSectionRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Raises only 0x1, so the next pass rewrites the three texts but leaves the watchers as they
     * were attached.
     */
    public void setRep(@Nullable com.pribetro.school.view.oa.lx.rep.TeamSectionRep Rep) {
        this.mRep = Rep;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so changes the rep makes to itself after setRep reach
     * the views only when setRep or invalidateAll runs again.
     */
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
        java.lang.String RepLowerLimitGet = null;
        java.lang.String RepOrderNumGet = null;
        java.lang.String RepUpperLimitGet = null;
        com.pribetro.school.view.oa.lx.rep.TeamSectionRep rep = mRep;

        // Example: setRep(rep) leaves dirtyFlags at 0x1, so the three getters run and the texts
        // update. A null rep leaves all three strings null, which empties the fields.
        if ((dirtyFlags & 0x3L) != 0) {



                if (rep != null) {
                    // read rep.LowerLimit
                    RepLowerLimitGet = rep.getLowerLimit();
                    // read rep.OrderNum
                    RepOrderNumGet = rep.getOrderNum();
                    // read rep.UpperLimit
                    RepUpperLimitGet = rep.getUpperLimit();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, RepOrderNumGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, RepLowerLimitGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, RepUpperLimitGet);
        }
        // Example: 0x1 & 0x2 is zero, so a plain setRep skips this block. The watchers are set
        // here only after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rep
        flag 1 (0x2L): null
    flag mapping end*/
}
