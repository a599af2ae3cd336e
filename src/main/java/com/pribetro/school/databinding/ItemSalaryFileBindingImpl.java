/*
 * Fills one salary row of six text views from the SalaryFileRep held in mRep. setRep or
 * invalidateAll sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits under the object's lock, reads every string from rep, and writes them to the
 * views in this order: start date, end date, base, benefit, other and total salary. The view
 * fields are filled at construction from the array that mapBindings builds, so each field must
 * match its index in that array.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemSalaryFileBindingImpl extends ItemSalaryFileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 marks a new rep and bit 0x2 a full invalidation. Starting at -1L sets every bit, so
     * hasPendingBindings reports true even before the constructor's invalidateAll narrows the
     * flags to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView1;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView2;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView3;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView4;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView5;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView6;

    public ItemSalaryFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the number of views collected from the layout, at indexes 0 to 6, each cast
        // below to the type of its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemSalaryFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no local observable fields are tracked, which is why onFieldChange can
        // return false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag that mapBindings used to find this view is cleared, and the same is done for
        // every view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pribetro.school.widget.BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pribetro.school.widget.BaseTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.pribetro.school.widget.BaseTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.pribetro.school.widget.BaseTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.pribetro.school.widget.BaseTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.pribetro.school.widget.BaseTextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Forces the first bind, so the views show the current rep, or empty text while rep is
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so any pending 0x1 bit is folded into the full
                // rebind; either bit passes the 0x3 test in executeBindings.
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
        // Any id other than 43 returns false, so the caller knows this layout has no such
        // variable; a value for 43 that is not a SalaryFileRep fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        // 43 is the id of the "rep" variable
        if (43 == variableId) {
            setRep((com.pribetro.school.view.setting.rep.SalaryFileRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRep(@Nullable com.pribetro.school.view.setting.rep.SalaryFileRep Rep) {
        // mRep is written before the flag is set, so the rebind that follows reads the new value.
        this.mRep = Rep;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property-change listeners hear of variable 43 at once, but the views are rewritten only
        // when the requested rebind runs, not within this call.
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can be reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags together under the lock means a setRep that arrives during
        // binding sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String repEndDate = null;
        java.lang.String repBenefitSalary = null;
        java.lang.String repOtherSalary = null;
        // mRep is read once, so all six values come from the same object even if setRep runs
        // meanwhile.
        com.pribetro.school.view.setting.rep.SalaryFileRep rep = mRep;
        java.lang.String repTotalSalary = null;
        java.lang.String repBaseSalary = null;
        java.lang.String repStartDate = null;

        // True after either setRep (0x1) or invalidateAll (0x2); for example, after construction
        // the flags are 0x2, and 0x2 & 0x3 = 0x2, so this block runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null rep every string stays null, and the six views below are given no
                // text.
                if (rep != null) {
                    // read rep.endDate
                    repEndDate = rep.getEndDate();
                    // read rep.benefitSalary
                    repBenefitSalary = rep.getBenefitSalary();
                    // read rep.otherSalary
                    repOtherSalary = rep.getOtherSalary();
                    // read rep.totalSalary
                    repTotalSalary = rep.getTotalSalary();
                    // read rep.baseSalary
                    repBaseSalary = rep.getBaseSalary();
                    // read rep.startDate
                    repStartDate = rep.getStartDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each view gets the string from the matching getter above, passed through unchanged,
            // including null.
            TextViewBindingAdapter.setText(this.mboundView1, repStartDate);
            TextViewBindingAdapter.setText(this.mboundView2, repEndDate);
            TextViewBindingAdapter.setText(this.mboundView3, repBaseSalary);
            TextViewBindingAdapter.setText(this.mboundView4, repBenefitSalary);
            TextViewBindingAdapter.setText(this.mboundView5, repOtherSalary);
            TextViewBindingAdapter.setText(this.mboundView6, repTotalSalary);
        }
    }
}
