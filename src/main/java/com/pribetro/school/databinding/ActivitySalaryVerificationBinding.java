/*
 * Declares the binding surface for the salary verification layout: ten view references, two
 * bindable variables (a SalaryVerificationRep and a date string) and static factories. The inflate
 * overloads build the view tree from R.layout.activity_salary_verification, and bind wraps a tree
 * that is already inflated. Both return the concrete subclass the data binding library creates for
 * that layout. The setters are abstract, so the subclass decides how a new value marks views for
 * rebinding and when they are redrawn.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.view.person_mag.rep.SalaryVerificationRep;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

/**
 * Every public view field is final and assigned once in the constructor. Subclasses pass the views
 * in after picking them out of the array built from the layout.
 */
public abstract class ActivitySalaryVerificationBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rlDate;
    @NonNull
    public final BaseRecyclerView rvDeductionSalary;
    @NonNull
    public final BaseRecyclerView rvIncreaseSalary;
    @NonNull
    public final BaseRecyclerView rvInsuranceDeduction;
    @NonNull
    public final BaseEditText tvBaseProvidentFund;
    @NonNull
    public final BaseEditText tvBaseSocialSecurity;
    @NonNull
    public final BaseTextView tvDate;
    @NonNull
    public final BaseTextView tvDeductionSalary;
    @NonNull
    public final BaseTextView tvIncreaseSalary;
    @NonNull
    public final BaseTextView tvSalarySum;
    /**
     * Backing field for the rep variable, written through setRep. It stays null until a rep is
     * set, and getRep returns it as is.
     */
    @Bindable
    protected SalaryVerificationRep mRep;
    /**
     * Backing field for the date string, written through setDateStr and null until then.
     */
    @Bindable
    protected String mDateStr;

    /**
     * Passes the component, the root and the count of observed local fields to ViewDataBinding,
     * then keeps each view reference handed in by the subclass.
     */
    protected ActivitySalaryVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rlDate, BaseRecyclerView rvDeductionSalary, BaseRecyclerView rvIncreaseSalary
        , BaseRecyclerView rvInsuranceDeduction, BaseEditText tvBaseProvidentFund, BaseEditText tvBaseSocialSecurity
        , BaseTextView tvDate, BaseTextView tvDeductionSalary, BaseTextView tvIncreaseSalary
        , BaseTextView tvSalarySum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlDate = rlDate;
        this.rvDeductionSalary = rvDeductionSalary;
        this.rvIncreaseSalary = rvIncreaseSalary;
        this.rvInsuranceDeduction = rvInsuranceDeduction;
        this.tvBaseProvidentFund = tvBaseProvidentFund;
        this.tvBaseSocialSecurity = tvBaseSocialSecurity;
        this.tvDate = tvDate;
        this.tvDeductionSalary = tvDeductionSalary;
        this.tvIncreaseSalary = tvIncreaseSalary;
        this.tvSalarySum = tvSalarySum;
    }

    /**
     * Implementations store the rep. The shown subclass also starts observing it and schedules a
     * rebind.
     */
    public abstract void setRep(@Nullable SalaryVerificationRep Rep);

    @Nullable
    public SalaryVerificationRep getRep() {
        return mRep;
    }

    public abstract void setDateStr(@Nullable String DateStr);

    @Nullable
    public String getDateStr() {
        return mDateStr;
    }

    /**
     * Uses the default DataBindingComponent. With attachToRoot true the tree is added to root;
     * with false, root only supplies layout parameters.
     */
    @NonNull
    public static ActivitySalaryVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySalaryVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                            @Nullable Object component) {
        return ViewDataBinding.<ActivitySalaryVerificationBinding>inflateInternal(inflater, R.layout.activity_salary_verification, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySalaryVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySalaryVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitySalaryVerificationBinding>inflateInternal(inflater, R.layout.activity_salary_verification, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_salary_verification. The layout id tells the
     * library which binding class to build for it.
     */
    public static ActivitySalaryVerificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySalaryVerificationBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySalaryVerificationBinding)bind(component, view, R.layout.activity_salary_verification);
    }
}
