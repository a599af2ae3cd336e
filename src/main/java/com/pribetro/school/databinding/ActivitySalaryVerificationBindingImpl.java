/*
 * Keeps the salary verification screen and a SalaryVerificationRep in sync in both directions.
 * Setting a rep registers it as observed local field 0. Its property changes arrive through
 * onFieldChange and onChangeRep, which OR bits into mDirtyFlags and ask for a rebind.
 * executeBindings then takes and clears those bits under the lock, calls only the rep getters
 * whose bits are set, and writes the results into the views. Text edited in six views flows back
 * through InverseBindingListeners that call the matching rep setter; the watchers carrying those
 * listeners are installed only on an initial-binding pass.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.view.person_mag.rep.SalaryVerificationRep;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

public class ActivitySalaryVerificationBindingImpl extends ActivitySalaryVerificationBinding {

    /**
     * No included layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns views that carry ids but no binding expressions to fixed slots 25 to 30 of the
     * bindings array. The constructor reads exactly those indexes for rlDate, the three lists and
     * the two plain headings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
         sViewsWithIds = new SparseIntArray();
         sViewsWithIds.put(R.id.rl_date, 25);
         sViewsWithIds.put(R.id.rv_increase_salary, 26);
         sViewsWithIds.put(R.id.tv_increase_salary, 27);
         sViewsWithIds.put(R.id.rv_deduction_salary, 28);
         sViewsWithIds.put(R.id.tv_deduction_salary, 29);
         sViewsWithIds.put(R.id.rv_insurance_deduction, 30);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Each mboundViewN holds bindings[N]. Most of these have their text or image set in
     * executeBindings; mboundView0 and mboundView2 are only captured and untagged.
     */
    @NonNull
    private final BaseTextView mboundView10;
    @NonNull
    private final BaseTextView mboundView11;
    @NonNull
    private final BaseTextView mboundView12;
    @NonNull
    private final BaseTextView mboundView13;
    @NonNull
    private final BaseTextView mboundView14;
    @NonNull
    private final BaseEditText mboundView16;
    @NonNull
    private final BaseEditText mboundView17;
    @NonNull
    private final BaseEditText mboundView18;
    @NonNull
    private final BaseTextView mboundView19;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final BaseTextView mboundView20;
    @NonNull
    private final BaseTextView mboundView23;
    @NonNull
    private final BaseTextView mboundView24;
    @NonNull
    private final BaseTextView mboundView3;
    @NonNull
    private final BaseTextView mboundView4;
    @NonNull
    private final BaseTextView mboundView5;
    @NonNull
    private final BaseTextView mboundView6;
    @NonNull
    private final ImageView mboundView7;
    @NonNull
    private final BaseTextView mboundView8;
    @NonNull
    private final BaseTextView mboundView9;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView16androidTextAttrChanged = new InverseBindingListener() {
        // Called by the watcher attached to mboundView16 on each text change. It copies the
        // current text into rep.baseSalary.
        @Override
        public void onChange() {
            // Inverse of rep.baseSalary
            //         is rep.setBaseSalary((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView16);
            // localize variables for thread safety
            SalaryVerificationRep rep = mRep;
            boolean repJavaLangObjectNull = false;

            repJavaLangObjectNull = (rep) != (null);
            // With no rep the edit is dropped: the text stays in the view, but nothing stores it.
            if (repJavaLangObjectNull) {
                rep.setBaseSalary(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView17androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for mboundView17: its text goes to setBenefitSalary, but only while a rep
        // is set.
        @Override
        public void onChange() {
            // Inverse of rep.benefitSalary
            //         is rep.setBenefitSalary((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView17);
            // localize variables for thread safety
            boolean repJavaLangObjectNull = false;
            SalaryVerificationRep rep = mRep;

            repJavaLangObjectNull = (rep) != (null);
            if (repJavaLangObjectNull) {
                rep.setBenefitSalary(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView18androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for mboundView18, feeding setOtherSalary.
        @Override
        public void onChange() {
            // Inverse of rep.otherSalary
            //         is rep.setOtherSalary((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView18);
            // localize variables for thread safety
            SalaryVerificationRep rep = mRep;
            boolean repJavaLangObjectNull = false;

            repJavaLangObjectNull = (rep) != (null);
            if (repJavaLangObjectNull) {
                rep.setOtherSalary(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView20androidTextAttrChanged = new InverseBindingListener() {
        // Applies to mboundView20, a BaseTextView whose text executeBindings also fills from
        // rep.decSalarySum. Its watcher passes the current text back through setDecSalarySum.
        @Override
        public void onChange() {
            // Inverse of rep.decSalarySum
            //         is rep.setDecSalarySum((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView20);
            // localize variables for thread safety
            SalaryVerificationRep rep = mRep;
            boolean repJavaLangObjectNull = false;

            repJavaLangObjectNull = (rep) != (null);
            if (repJavaLangObjectNull) {
                rep.setDecSalarySum(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener tvBaseProvidentFundandroidTextAttrChanged = new InverseBindingListener() {
        // Feeds the public tvBaseProvidentFund field back into the rep.
        @Override
        public void onChange() {
            // Inverse of rep.baseProvidentFund
            //         is rep.setBaseProvidentFund((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tvBaseProvidentFund);
            // localize variables for thread safety
            boolean repJavaLangObjectNull = false;
            SalaryVerificationRep rep = mRep;

            repJavaLangObjectNull = (rep) != (null);
            if (repJavaLangObjectNull) {
                rep.setBaseProvidentFund(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener tvBaseSocialSecurityandroidTextAttrChanged = new InverseBindingListener() {
        // Feeds the public tvBaseSocialSecurity field back into the rep, under the same null rule
        // as the others.
        @Override
        public void onChange() {
            // Inverse of rep.baseSocialSecurity
            //         is rep.setBaseSocialSecurity((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tvBaseSocialSecurity);
            // localize variables for thread safety
            boolean repJavaLangObjectNull = false;
            SalaryVerificationRep rep = mRep;

            repJavaLangObjectNull = (rep) != (null);
            if (repJavaLangObjectNull) {
                rep.setBaseSocialSecurity(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings walks the root and collects 31 views into an array. Each view lands at the index
     * given by its layout tag, or by its slot in sViewsWithIds. The array is then handed to the
     * private constructor.
     */
    public ActivitySalaryVerificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivitySalaryVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, which is only the rep. The other
        // arguments pick the public views from fixed indexes: for example, tvDate comes from slot
        // 1, rlDate from slot 25, and tvSalarySum from slot 15.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[25]
            , (com.pribetro.school.widget.BaseRecyclerView) bindings[28]
            , (com.pribetro.school.widget.BaseRecyclerView) bindings[26]
            , (com.pribetro.school.widget.BaseRecyclerView) bindings[30]
            , (com.pribetro.school.widget.BaseEditText) bindings[22]
            , (com.pribetro.school.widget.BaseEditText) bindings[21]
            , (com.pribetro.school.widget.BaseTextView) bindings[1]
            , (com.pribetro.school.widget.BaseTextView) bindings[29]
            , (com.pribetro.school.widget.BaseTextView) bindings[27]
            , (com.pribetro.school.widget.BaseTextView) bindings[15]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view, freeing the tag.
        // The same is done for each captured view below.
        this.mboundView0.setTag(null);
        this.mboundView10 = (com.pribetro.school.widget.BaseTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.pribetro.school.widget.BaseTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.pribetro.school.widget.BaseTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.pribetro.school.widget.BaseTextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.pribetro.school.widget.BaseTextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (com.pribetro.school.widget.BaseEditText) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (com.pribetro.school.widget.BaseEditText) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (com.pribetro.school.widget.BaseEditText) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (com.pribetro.school.widget.BaseTextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (com.pribetro.school.widget.BaseTextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView23 = (com.pribetro.school.widget.BaseTextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (com.pribetro.school.widget.BaseTextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView3 = (com.pribetro.school.widget.BaseTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.pribetro.school.widget.BaseTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.pribetro.school.widget.BaseTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.pribetro.school.widget.BaseTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.pribetro.school.widget.BaseTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.pribetro.school.widget.BaseTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvBaseProvidentFund.setTag(null);
        this.tvBaseSocialSecurity.setTag(null);
        this.tvDate.setTag(null);
        this.tvSalarySum.setTag(null);
        // Records this binding on the root, so a later bind on the same root can find it.
        setRootTag(root);
        // Sets the initial-binding bit and schedules the first pass. That pass fills every view
        // (with nulls while no rep is set) and installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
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
        if (13 == variableId) {
            setDateStr((String) variable);
        }
        else if (43 == variableId) {
            setRep((SalaryVerificationRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDateStr(@Nullable String DateStr) {
        this.mDateStr = DateStr;
    }
    @Override
    public void setRep(@Nullable SalaryVerificationRep Rep) {
        // Moves the change listener from the previous rep, if any, onto this one as local field 0.
        // Later property changes on this rep therefore reach onFieldChange.
        updateRegistration(0, Rep);
        this.mRep = Rep;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings, so replacing the rep reloads every
            // rep-driven view, not just one group.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that property 43 changed. requestRebind then
        // schedules executeBindings instead of running it immediately.
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRep((SalaryVerificationRep) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id raised by the rep into one dirty bit, using the flag mapping at the end
     * of the class; true tells the base class to schedule a rebind. Id 0 signals that all
     * properties changed, so it sets the rep bit and everything reloads. Example: id 42 sets 0x4,
     * only the 0x105 tests then match, and only getRealSalary is read and only mboundView8 is
     * rewritten. Ids not listed return false and redraw nothing.
     */
    private boolean onChangeRep(SalaryVerificationRep Rep, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        SalaryVerificationRep rep = mRep;
        // Every value starts null. When a group's bit is set but no rep is present, the matching
        // views receive null, which clears their text.
        java.lang.String repAttendanceDayCount = null;
        java.lang.String repSexAndAge = null;
        java.lang.String repLeaveDayCount = null;
        java.lang.String repPhoto = null;
        java.lang.String repBaseSalary = null;
        java.lang.String repBaseSocialSecurity = null;
        java.lang.String repLegalHolidayCount = null;
        java.lang.String repTelephone = null;
        java.lang.String repMonthDayCount = null;
        java.lang.String repMonth = null;
        java.lang.String repBenefitSalary = null;
        java.lang.String repOtherSalary = null;
        java.lang.String repName = null;
        java.lang.String repDepartmentName = null;
        java.lang.String repPerformanceScore = null;
        java.lang.String repBaseProvidentFund = null;
        java.lang.String repJobTitleAndJobName = null;
        java.lang.String repRealSalary = null;
        java.lang.String repSalarySum = null;
        java.lang.String repDecSalarySum = null;
        java.lang.String repIncSalarySum = null;
        java.lang.String repBeforeTaxSalary = null;
        java.lang.String repIndividual = null;

        // 0x1fd covers every bit tested below, so the rep is not read at all when none of them is
        // set.
        if ((dirtyFlags & 0x1fdL) != 0) {
            // 0x101 means the rep was replaced or an initial pass is running. Only then are the
            // profile, attendance and editable amount fields read. A single property change never
            // reaches this group.
            if ((dirtyFlags & 0x101L) != 0) {
                    if (rep != null) {
                        repAttendanceDayCount = rep.getAttendanceDayCount();
                        repSexAndAge = rep.getSexAndAge();
                        repLeaveDayCount = rep.getLeaveDayCount();
                        repPhoto = rep.getPhoto();
                        repBaseSalary = rep.getBaseSalary();
                        repBaseSocialSecurity = rep.getBaseSocialSecurity();
                        repLegalHolidayCount = rep.getLegalHolidayCount();
                        repTelephone = rep.getTelephone();
                        repMonthDayCount = rep.getMonthDayCount();
                        repMonth = rep.getMonth();
                        repBenefitSalary = rep.getBenefitSalary();
                        repOtherSalary = rep.getOtherSalary();
                        repName = rep.getName();
                        repDepartmentName = rep.getDepartmentName();
                        repPerformanceScore = rep.getPerformanceScore();
                        repBaseProvidentFund = rep.getBaseProvidentFund();
                        repJobTitleAndJobName = rep.getJobTitleAndJobName();
                    }
            }
            // Each derived total has its own bit plus 0x1 and 0x100; for example, 0x105 is rep,
            // realSalary and initial together. A change to one total therefore re-reads only that
            // getter.
            if ((dirtyFlags & 0x105L) != 0) {
                    if (rep != null) {
                        repRealSalary = rep.getRealSalary();
                    }
            }
            if ((dirtyFlags & 0x109L) != 0) {
                    if (rep != null) {
                        repSalarySum = rep.getSalarySum();
                    }
            }
            if ((dirtyFlags & 0x121L) != 0) {
                    if (rep != null) {
                        repDecSalarySum = rep.getDecSalarySum();
                    }
            }
            if ((dirtyFlags & 0x111L) != 0) {
                    if (rep != null) {
                        repIncSalarySum = rep.getIncSalarySum();
                    }
            }
            if ((dirtyFlags & 0x141L) != 0) {
                    if (rep != null) {
                        repBeforeTaxSalary = rep.getBeforeTaxSalary();
                    }
            }
            if ((dirtyFlags & 0x181L) != 0) {
                    if (rep != null) {
                        repIndividual = rep.getIndividual();
                    }
            }
        }
        // On the initial pass these texts are set before the watchers below are attached, so that
        // first fill does not go through the inverse listeners.
        if ((dirtyFlags & 0x101L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, repMonthDayCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, repAttendanceDayCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, repLeaveDayCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, repLegalHolidayCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, repPerformanceScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, repBaseSalary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, repBenefitSalary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, repOtherSalary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, repName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, repSexAndAge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, repJobTitleAndJobName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, repDepartmentName);
            // The photo goes to GlideUtil instead of a text adapter and receives null as well when
            // no rep is set.
            GlideUtil.getTransImageView(this.mboundView7, repPhoto);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, repTelephone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBaseProvidentFund, repBaseProvidentFund);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBaseSocialSecurity, repBaseSocialSecurity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, repMonth);
        }
        // Runs only on a pass that carries the initial-binding bit, meaning after construction or
        // invalidateAll. Passes caused by rep or property changes leave the watchers as they are.
        if ((dirtyFlags & 0x100L) != 0) {
            // Only the inverse listener is supplied. With the before, on and after callbacks null,
            // the watcher just forwards each text change to that listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView16, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView16androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView17, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView17androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView18, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView18androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView20, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView20androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvBaseProvidentFund, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvBaseProvidentFundandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvBaseSocialSecurity, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvBaseSocialSecurityandroidTextAttrChanged);
        }
        // Worked case: after onChangeRep sets 0x10, dirtyFlags is 0x10. Only this test passes, so
        // mboundView19 alone receives getIncSalarySum.
        if ((dirtyFlags & 0x111L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, repIncSalarySum);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, repDecSalarySum);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView23, repBeforeTaxSalary);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView24, repIndividual);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, repRealSalary);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSalarySum, repSalarySum);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: rep
        0x4L: rep.realSalary
        0x8L: rep.salarySum
        0x10L: rep.incSalarySum
        0x20L: rep.decSalarySum
        0x40L: rep.beforeTaxSalary
        0x80L: rep.individual
        0x100L: initial binding
    */
}
