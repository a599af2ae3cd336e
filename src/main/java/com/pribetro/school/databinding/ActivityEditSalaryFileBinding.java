/*
 * Declares the typed binding for the salary-file edit layout: it holds the click listener and
 * EditSalaryFileReq variables and the two date text views a concrete subclass passes in.
 * Subclasses supply the setters, while the getters return the protected fields. Every static
 * inflate and bind method ends in a ViewDataBinding call with R.layout.activity_edit_salary_file.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.view.setting.req.EditSalaryFileReq;
import com.pribetro.school.widget.BaseTextView;

public abstract class ActivityEditSalaryFileBinding extends ViewDataBinding {

    @Bindable
    protected View.OnClickListener mClickListener;
    @Bindable
    protected EditSalaryFileReq mReq;

    public final BaseTextView tvEndDate;
    public final BaseTextView tvStartDate;

    /**
     * Receives the date views already located by the subclass; _localFieldCount is the number of
     * observed objects handed to ViewDataBinding.
     */
    protected ActivityEditSalaryFileBinding(Object _bindingComponent, View _root, int _localFieldCount,BaseTextView tvEndDate,BaseTextView tvStartDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvEndDate=tvEndDate;
        this.tvStartDate=tvStartDate;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setReq(@Nullable EditSalaryFileReq req);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @Nullable
    public EditSalaryFileReq getReq() {
        return mReq;
    }

    @NonNull
    public static ActivityEditSalaryFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil; the four-argument overload does
        // the actual inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEditSalaryFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityEditSalaryFileBinding>inflateInternal(inflater, R.layout.activity_edit_salary_file, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityEditSalaryFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEditSalaryFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityEditSalaryFileBinding>inflateInternal(inflater, R.layout.activity_edit_salary_file, null, false, component);
    }

    /**
     * Looks up or creates the binding for a view already inflated from activity_edit_salary_file,
     * using the default component.
     */
    public static ActivityEditSalaryFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEditSalaryFileBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityEditSalaryFileBinding)bind(component, view, R.layout.activity_edit_salary_file);
    }
}
