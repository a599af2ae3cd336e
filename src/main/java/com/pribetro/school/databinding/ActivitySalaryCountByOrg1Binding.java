/*
 * Declares the typed view fields of the activity_salary_count_by_org1 layout and a bindable
 * Integer type, plus static factories that create or find the binding. The inflate and bind
 * overloads that take no component forward to the deprecated ones with DataBindingUtil's default
 * component, and those call inflateInternal or bind with the layout id. Storing type is left to a
 * subclass through setType.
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
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

public abstract class ActivitySalaryCountByOrg1Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llEndDate;

  @NonNull
  public final LinearLayout llStartDate;

  @NonNull
  public final BaseRecyclerView rvEmployeeTitle;

  @NonNull
  public final BaseRecyclerView rvSalaryCountByOrg;

  @NonNull
  public final BaseTextView tvEndDate;

  @NonNull
  public final BaseTextView tvStartDate;

  /**
   * Written only through the subclass's setType and read back by getType; null is allowed.
   */
  @Bindable
  protected Integer mType;

  /**
   * Stores each view argument once in a final field; _localFieldCount is passed straight to
   * ViewDataBinding.
   */
  protected ActivitySalaryCountByOrg1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llEndDate, LinearLayout llStartDate, BaseRecyclerView rvEmployeeTitle,
      BaseRecyclerView rvSalaryCountByOrg, BaseTextView tvEndDate, BaseTextView tvStartDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEndDate = llEndDate;
    this.llStartDate = llStartDate;
    this.rvEmployeeTitle = rvEmployeeTitle;
    this.rvSalaryCountByOrg = rvSalaryCountByOrg;
    this.tvEndDate = tvEndDate;
    this.tvStartDate = tvStartDate;
  }

  public abstract void setType(@Nullable Integer type);

  @Nullable
  public Integer getType() {
    return mType;
  }

  @NonNull
  public static ActivitySalaryCountByOrg1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySalaryCountByOrg1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching it only when attachToRoot is true, and returns the
    // binding typed as this class.
    return ViewDataBinding.<ActivitySalaryCountByOrg1Binding>inflateInternal(inflater, R.layout.activity_salary_count_by_org1, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySalaryCountByOrg1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySalaryCountByOrg1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view itself.
    return ViewDataBinding.<ActivitySalaryCountByOrg1Binding>inflateInternal(inflater, R.layout.activity_salary_count_by_org1, null, false, component);
  }

  public static ActivitySalaryCountByOrg1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySalaryCountByOrg1Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from activity_salary_count_by_org1; the result is cast to this
    // class.
    return (ActivitySalaryCountByOrg1Binding)bind(component, view, R.layout.activity_salary_count_by_org1);
  }
}
