/*
 * Declares the typed handle for the activity_person_salary_list layout: four public view fields,
 * the dateStr and clickListener variables with getters, and static factories that either inflate
 * that layout or bind an already inflated view. Each factory without a component argument forwards
 * to its deprecated counterpart with DataBindingUtil's default component. That counterpart asks
 * ViewDataBinding to inflate or bind against the same layout resource. Setting the variables is
 * left abstract, so the concrete subclass decides how a new value reaches the views.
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
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

public abstract class ActivityPersonSalaryListBinding extends ViewDataBinding {
  @NonNull
  public final RefreshLoadmoreLayout refreshLayout;

  @NonNull
  public final BaseSwipRecyclerView rvPersonSalary;

  @NonNull
  public final BaseTextView tvDate;

  @NonNull
  public final BaseEditText tvDepartmentName;

  /**
   * Holds the last value given to setDateStr and is null until one is set; getDateStr returns it
   * as stored.
   */
  @Bindable
  protected String mDateStr;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the view references are kept as given and
   * are never reassigned, being final.
   */
  protected ActivityPersonSalaryListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RefreshLoadmoreLayout refreshLayout,
      BaseSwipRecyclerView rvPersonSalary, BaseTextView tvDate, BaseEditText tvDepartmentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rvPersonSalary = rvPersonSalary;
    this.tvDate = tvDate;
    this.tvDepartmentName = tvDepartmentName;
  }

  /**
   * Implementations decide whether storing a new string also schedules a rebind; the getter below
   * only reads the field.
   */
  public abstract void setDateStr(@Nullable String DateStr);

  @Nullable
  public String getDateStr() {
    return mDateStr;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityPersonSalaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonSalaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonSalaryListBinding>inflateInternal(inflater, R.layout.activity_person_salary_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonSalaryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonSalaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is not attached and
    // gets no layout parameters from a parent; the caller must add it.
    return ViewDataBinding.<ActivityPersonSalaryListBinding>inflateInternal(inflater, R.layout.activity_person_salary_list, null, false, component);
  }

  public static ActivityPersonSalaryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonSalaryListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding returned for R.layout.activity_person_salary_list being of
    // this type.
    return (ActivityPersonSalaryListBinding)bind(component, view, R.layout.activity_person_salary_list);
  }
}
