/*
 * Fills one row of per-organization salary counts from a SalaryCountByOrgRep and wires a shared
 * click listener. setRep and setClickListener store their value, raise dirty bit 0x2 or 0x1 and
 * request a rebind. executeBindings later takes and clears the bits and updates only the matching
 * views. The rep is not registered as an observable, so changes to its fields show only after
 * another setRep or invalidateAll.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

public class ItemSalaryCountByOrgBindingImpl extends ItemSalaryCountByOrgBinding {

    /**
     * Both null: no included layouts and no extra views with ids are collected.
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
     * The other bound views are private because only this class writes to them. Index 1 shows the
     * department name, and indices 4 to 7 show the base, benefit, other and total salary.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final BaseTextView mboundView1;
    @NonNull
    private final BaseTextView mboundView4;
    @NonNull
    private final BaseTextView mboundView5;
    @NonNull
    private final BaseTextView mboundView6;
    @NonNull
    private final BaseTextView mboundView7;

    /**
     * mapBindings returns the 8 tagged views. Indices 2 and 3 become tvChildCount and
     * tvEmployeeCount through the super call, which passes 0 local fields.
     */
    public ItemSalaryCountByOrgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemSalaryCountByOrgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pribetro.school.widget.BaseTextView) bindings[2]
            , (com.pribetro.school.widget.BaseTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pribetro.school.widget.BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (com.pribetro.school.widget.BaseTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.pribetro.school.widget.BaseTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.pribetro.school.widget.BaseTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.pribetro.school.widget.BaseTextView) bindings[7];
        this.mboundView7.setTag(null);
        // Tags are cleared once the views are found, and setRootTag links the root view to this
        // binding.
        this.tvChildCount.setTag(null);
        this.tvEmployeeCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone matches both masks, 0x6 for the rep views and 0x5 for the listeners,
                // so the first pass sets everything.
                mDirtyFlags = 0x4L;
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
        // 4 and 43 are the same ids the two setters pass to notifyPropertyChanged, and other ids
        // return false. A value of the wrong type fails the cast.
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (43 == variableId) {
            setRep((com.pribetro.school.view.setting.rep.SalaryCountByOrgRep) variable);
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
            // Example: 0x1 & 0x5 is non-zero but 0x1 & 0x6 is zero, so a new listener only rewires
            // the two count views and leaves the texts and color untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setRep(@Nullable com.pribetro.school.view.setting.rep.SalaryCountByOrgRep Rep) {
        this.mRep = Rep;
        synchronized(this) {
            // 0x2 matches only the 0x6 mask, so a new rep refreshes all texts and the child count
            // color but not the listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is registered, so this reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock leaves bits raised by a setter during this pass
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String repBaseSalary = null;
        int tvChildCountAndroidColorColorTextBlackTvChildCountAndroidColorColorTextGreen = 0;
        java.lang.String repBenefitSalary = null;
        java.lang.String repDepartmentName = null;
        java.lang.String repChildCount = null;
        java.lang.String repEmployeeCount = null;
        java.lang.String repTotalSalary = null;
        com.pribetro.school.view.setting.rep.SalaryCountByOrgRep rep = mRep;
        java.lang.String repOtherSalary = null;
        boolean repClick = false;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null rep every string stays null, which clears the texts, and repClick
                // stays false.
                if (rep != null) {
                    // read rep.benefitSalary
                    repBenefitSalary = rep.getBenefitSalary();
                    // read rep.otherSalary
                    repOtherSalary = rep.getOtherSalary();
                    // read rep.baseSalary
                    repBaseSalary = rep.getBaseSalary();
                    // read rep.employeeCount
                    repEmployeeCount = rep.getEmployeeCount();
                    // read rep.departmentName
                    repDepartmentName = rep.getDepartmentName();
                    // read rep.childCount
                    repChildCount = rep.getChildCount();
                    // read rep.click
                    repClick = rep.isClick();
                    // read rep.totalSalary
                    repTotalSalary = rep.getTotalSalary();
                }
            // Records the chosen color branch in the local copy, 0x10 for click and 0x8 otherwise.
            // Example: rep.click true gives text_green, while false or a null rep gives
            // text_black, both resolved through getColorFromResource on tvChildCount.
            if((dirtyFlags & 0x6L) != 0) {
                if(repClick) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read rep.click ? @color/text_green : @color/text_black
                tvChildCountAndroidColorColorTextBlackTvChildCountAndroidColorColorTextGreen = ((repClick) ? (getColorFromResource(tvChildCount, R.color.text_green)) : (getColorFromResource(tvChildCount, R.color.text_black)));
        }
        // Runs for a new rep (0x2) or a full refresh (0x4); setText skips views whose text is
        // already equal.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, repDepartmentName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, repBaseSalary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, repBenefitSalary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, repOtherSalary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, repTotalSalary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChildCount, repChildCount);
            // The color from the click flag is applied in the same pass as the child count text,
            // so both always come from the same rep.
            this.tvChildCount.setTextColor(tvChildCountAndroidColorColorTextBlackTvChildCountAndroidColorColorTextGreen);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmployeeCount, repEmployeeCount);
        }
        // Runs for a new listener (0x1) or a full refresh (0x4); a null listener removes the
        // handler from both views.
        if ((dirtyFlags & 0x5L) != 0) {

            // Both views share one listener, which receives whichever view was clicked as its View
            // argument.
            this.tvChildCount.setOnClickListener(clickListener);
            this.tvEmployeeCount.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): rep
        flag 2 (0x4L): null
        flag 3 (0x8L): rep.click ? @color/text_green : @color/text_black
        flag 4 (0x10L): rep.click ? @color/text_green : @color/text_black
    flag mapping end*/
}
