/*
 * Binds one TeamStarRateRep to a row that holds an order number label and an editable score, and
 * writes score edits back through an InverseBindingListener. setRep and invalidateAll raise bits
 * in mDirtyFlags under the lock and request a rebind. executeBindings rewrites both texts on
 * either bit, but it attaches the watcher only on the invalidate bit that the constructor raises.
 * repairStarlevel is located by id and not touched here.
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
import com.pribetro.school.view.oa.lx.rep.TeamStarRateRep;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

public class ItemTeamStarRateBindingImpl extends ItemTeamStarRateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The rating bar carries no binding tag, so it is found by R.id and stored in slot 3.
        sViewsWithIds.put(R.id.repairStarlevel, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final BaseTextView mboundView1;
    @NonNull
    private final BaseEditText mboundView2;
    // Inverse Binding Event Handlers
    // writes the edited score back into rep
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads mRep at edit time, so edits follow whichever rep is current; with no rep, the
            // typed text is dropped.
            String textString = TextViewBindingAdapter.getTextString(ItemTeamStarRateBindingImpl.this.mboundView2);
            TeamStarRateRep rep = ItemTeamStarRateBindingImpl.this.mRep;
            if (rep != null) {
                // Stores the raw text as the score with no parsing, so an emptied field stores an
                // empty string.
                rep.setScore(textString);
            }
        }
    };

    /**
     * The four slots are 0 root, 1 order number, 2 score field and 3 rating bar.
     */
    public ItemTeamStarRateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemTeamStarRateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pribetro.school.util.RatingBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pribetro.school.widget.BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pribetro.school.widget.BaseEditText) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // setRep raises only 0x1, so this call is what first attaches the score watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, which satisfies both the 0x3 text mask and the 0x2 watcher mask.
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
        // ItemTeamSectionBindingImpl uses the same id 43 for a different type, so passing a
        // TeamSectionRep here throws ClassCastException.
        if (43 == variableId) {
            setRep((com.pribetro.school.view.oa.lx.rep.TeamStarRateRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Raises 0x1 and notifies observers, so the next pass rewrites both texts and leaves the
     * watcher alone.
     */
    public void setRep(@Nullable com.pribetro.school.view.oa.lx.rep.TeamStarRateRep Rep) {
        this.mRep = Rep;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so the views change only through setRep or
     * invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and clearing under the lock means a setRep that arrives mid-pass schedules
        // a fresh pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String RepOrderNumGet = null;
        java.lang.String RepScoreGet = null;
        com.pribetro.school.view.oa.lx.rep.TeamStarRateRep rep = mRep;

        // Example: after setRep(null), dirtyFlags is 0x1, both getters are skipped, and both views
        // receive null and show empty text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (rep != null) {
                    // read rep.OrderNum
                    RepOrderNumGet = rep.getOrderNum();
                    // read rep.Score
                    RepScoreGet = rep.getScore();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, RepOrderNumGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, RepScoreGet);
        }
        // 0x1 & 0x2 is zero, so a plain setRep skips this block and only invalidateAll reaches it.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rep
        flag 1 (0x2L): null
    flag mapping end*/
}
