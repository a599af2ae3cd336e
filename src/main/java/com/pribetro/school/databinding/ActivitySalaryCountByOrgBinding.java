/*
 * Declares the typed view fields of the activity_salary_count_by_org layout, among them an
 * EditText named tvNavigation, and a bindable Integer type, plus static inflate and bind
 * factories. Overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which call inflateInternal or bind with the layout id. A subclass provides
 * setType.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

public abstract class ActivitySalaryCountByOrgBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlDate;

  @NonNull
  public final BaseRecyclerView rvEmployeeTitle;

  @NonNull
  public final BaseRecyclerView rvSalaryCountByOrg;

  @NonNull
  public final BaseTextView tvDate;

  @NonNull
  public final EditText tvNavigation;

  /**
   * Null is allowed; only a subclass's setType writes it and getType reads it.
   */
  @Bindable
  protected Integer mType;

  /**
   * Stores each view once in a final field in the given order; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected ActivitySalaryCountByOrgBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rlDate, BaseRecyclerView rvEmployeeTitle,
      BaseRecyclerView rvSalaryCountByOrg, BaseTextView tvDate, EditText tvNavigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlDate = rlDate;
    this.rvEmployeeTitle = rvEmployeeTitle;
    this.rvSalaryCountByOrg = rvSalaryCountByOrg;
    this.tvDate = tvDate;
    this.tvNavigation = tvNavigation;
  }

  public abstract void setType(@Nullable Integer type);

  @Nullable
  public Integer getType() {
    return mType;
  }

  @NonNull
  public static ActivitySalaryCountByOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component for the three-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySalaryCountByOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ActivitySalaryCountByOrgBinding>inflateInternal(inflater, R.layout.activity_salary_count_by_org, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySalaryCountByOrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySalaryCountByOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null as parent and false for attaching, so the returned root is not yet in any
    // hierarchy.
    return ViewDataBinding.<ActivitySalaryCountByOrgBinding>inflateInternal(inflater, R.layout.activity_salary_count_by_org, null, false, component);
  }

  public static ActivitySalaryCountByOrgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySalaryCountByOrgBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works on a view already inflated from activity_salary_count_by_org and casts the result to
    // this class.
    return (ActivitySalaryCountByOrgBinding)bind(component, view, R.layout.activity_salary_count_by_org);
  }
}
