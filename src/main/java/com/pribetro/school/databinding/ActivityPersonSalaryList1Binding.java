/*
 * Declares the binding for the person salary list layout. It exposes seven views as final fields
 * and holds two bindable variables, a date string and a click listener, for the layout subclass.
 * The setters are abstract and are supplied by that subclass, and the getters here return the
 * stored fields. Static factories inflate or bind the layout: overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to deprecated twins that call
 * ViewDataBinding with R.layout.activity_person_salary_list1.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

public abstract class ActivityPersonSalaryList1Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llEndDate;

  @NonNull
  public final LinearLayout llStartDate;

  @NonNull
  public final RefreshLoadmoreLayout refreshLayout;

  @NonNull
  public final BaseSwipRecyclerView rvPersonSalary;

  @NonNull
  public final BaseTextView tvDepartmentName;

  @NonNull
  public final BaseTextView tvEndDate;

  @NonNull
  public final BaseTextView tvStartDate;

  /**
   * Both bindable fields start as null and change only through the subclass setters; the getters
   * return them unchanged.
   */
  @Bindable
  protected String mDateStr;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The subclass passes the views already located, in parameter order. Swapping two arguments of
   * the same type (the two LinearLayouts or the three BaseTextViews) would still compile but would
   * attach the fields to the wrong views.
   */
  protected ActivityPersonSalaryList1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llEndDate, LinearLayout llStartDate,
      RefreshLoadmoreLayout refreshLayout, BaseSwipRecyclerView rvPersonSalary,
      BaseTextView tvDepartmentName, BaseTextView tvEndDate, BaseTextView tvStartDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEndDate = llEndDate;
    this.llStartDate = llStartDate;
    this.refreshLayout = refreshLayout;
    this.rvPersonSalary = rvPersonSalary;
    this.tvDepartmentName = tvDepartmentName;
    this.tvEndDate = tvEndDate;
    this.tvStartDate = tvStartDate;
  }

  public abstract void setDateStr(@Nullable String dateStr);

  @Nullable
  public String getDateStr() {
    return mDateStr;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityPersonSalaryList1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonSalaryList1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed on as given, so attachToRoot true adds the inflated tree to
    // root.
    return ViewDataBinding.<ActivityPersonSalaryList1Binding>inflateInternal(inflater, R.layout.activity_person_salary_list1, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonSalaryList1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonSalaryList1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view to
    // a container itself.
    return ViewDataBinding.<ActivityPersonSalaryList1Binding>inflateInternal(inflater, R.layout.activity_person_salary_list1, null, false, component);
  }

  @NonNull
  public static ActivityPersonSalaryList1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonSalaryList1Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an existing view using this layout's id and casts the result to
    // this type.
    return (ActivityPersonSalaryList1Binding)bind(component, view, R.layout.activity_person_salary_list1);
  }
}
