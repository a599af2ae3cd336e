/*
 * Fills a salary row from a PersonSalaryRep. The photo string goes with an image view to
 * GlideUtil.getTransImageView, and the name, attendance-and-score text, base, benefit, other and
 * total salary go into six text views. The rep is not registered for property changes, so only
 * setRep (bit 0x1) or invalidateAll (bit 0x2) schedules work. Either bit makes executeBindings
 * call every getter and rewrite all seven views, and a null rep passes null to each of them.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemPersonSalaryBindingImpl extends ItemPersonSalaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nothing is included and no view is referenced by id alone, so mapBindings returns only
        // the bound views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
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
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView7;

    public ItemPersonSalaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight matches mboundView0 to mboundView7 at indexes 0 to 7 of the returned array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemPersonSalaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots means nothing is observed here, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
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
        this.mboundView7 = (com.pribetro.school.widget.BaseTextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 checks in executeBindings, so the whole row is
                // rewritten.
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
        // 43 is the only accepted variable id; any other id returns false and mRep is left
        // unchanged.
        if (43 == variableId) {
            setRep((com.pribetro.school.view.person_mag.rep.PersonSalaryRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRep(@Nullable com.pribetro.school.view.person_mag.rep.PersonSalaryRep Rep) {
        // No updateRegistration call is made here, so edits made inside the same rep object are
        // not seen until setRep is called again, which sets 0x1 and rebinds.
        this.mRep = Rep;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is ever registered, so no field change can reach a view through this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits inside the lock means a setRep during binding sets a
            // new bit for the next pass rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String repAttendanceDayCountAndPerformanceScore = null;
        com.pribetro.school.view.person_mag.rep.PersonSalaryRep rep = mRep;
        java.lang.String repPhoto = null;
        java.lang.String repBenefitSalary = null;
        java.lang.String repOtherSalary = null;
        java.lang.String repTotalSalary = null;
        java.lang.String repName = null;
        java.lang.String repBaseSalary = null;

        // Worked example: 0x1 from setRep and 0x2 from invalidateAll each give a nonzero result
        // with 0x3, so both cases do identical work — every getter once and every view written
        // once.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null rep all seven locals stay null, and the views below receive null.
                if (rep != null) {
                    // read rep.attendanceDayCountAndPerformanceScore
                    repAttendanceDayCountAndPerformanceScore = rep.getAttendanceDayCountAndPerformanceScore();
                    // read rep.photo
                    repPhoto = rep.getPhoto();
                    // read rep.benefitSalary
                    repBenefitSalary = rep.getBenefitSalary();
                    // read rep.otherSalary
                    repOtherSalary = rep.getOtherSalary();
                    // read rep.totalSalary
                    repTotalSalary = rep.getTotalSalary();
                    // read rep.baseSalary
                    repBaseSalary = rep.getBaseSalary();
                    // read rep.name
                    repName = rep.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image view at index 1 and the photo string are handed to GlideUtil together; the
            // text views at indexes 2 to 7 follow.
            com.pribetro.school.glide.GlideUtil.getTransImageView(this.mboundView1, repPhoto);
            TextViewBindingAdapter.setText(this.mboundView2, repName);
            TextViewBindingAdapter.setText(this.mboundView3, repAttendanceDayCountAndPerformanceScore);
            TextViewBindingAdapter.setText(this.mboundView4, repBaseSalary);
            TextViewBindingAdapter.setText(this.mboundView5, repBenefitSalary);
            TextViewBindingAdapter.setText(this.mboundView6, repOtherSalary);
            TextViewBindingAdapter.setText(this.mboundView7, repTotalSalary);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rep
        flag 1 (0x2L): null
    flag mapping end*/
}
