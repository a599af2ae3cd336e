/*
 * Declares the typed binding for the item_salary_count_by_org row. It exposes the child-count and
 * employee-count text views and keeps a click listener and a SalaryCountByOrgRep as bindable
 * variables. All its inflate and bind factories are tied to R.layout.item_salary_count_by_org. The
 * subclass implements both setters and maps the rep's strings onto the row.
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
import com.pribetro.school.view.setting.rep.SalaryCountByOrgRep;
import com.pribetro.school.widget.BaseTextView;

public abstract class ItemSalaryCountByOrgBinding extends ViewDataBinding {
  /**
   * Public so callers can reach the view directly; the subclass also gives it the shared click
   * listener and sets its text color.
   */
  @NonNull
  public final BaseTextView tvChildCount;

  @NonNull
  public final BaseTextView tvEmployeeCount;

  /**
   * The subclass hands this same listener to both count views.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected SalaryCountByOrgRep mRep;

  /**
   * The subclass passes 0 local fields, since neither variable is observed for property changes.
   */
  protected ItemSalaryCountByOrgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseTextView tvChildCount, BaseTextView tvEmployeeCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvChildCount = tvChildCount;
    this.tvEmployeeCount = tvEmployeeCount;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setRep(@Nullable SalaryCountByOrgRep Rep);

  @Nullable
  public SalaryCountByOrgRep getRep() {
    return mRep;
  }

  @NonNull
  public static ItemSalaryCountByOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The Object component is passed on unchanged to inflateInternal; the non-deprecated overloads
   * supply the default component.
   */
  @Deprecated
  @NonNull
  public static ItemSalaryCountByOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSalaryCountByOrgBinding>inflateInternal(inflater, R.layout.item_salary_count_by_org, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSalaryCountByOrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSalaryCountByOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSalaryCountByOrgBinding>inflateInternal(inflater, R.layout.item_salary_count_by_org, null, false, component);
  }

  /**
   * Needs a view inflated from item_salary_count_by_org; the result is cast to this type.
   */
  public static ItemSalaryCountByOrgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSalaryCountByOrgBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSalaryCountByOrgBinding)bind(component, view, R.layout.item_salary_count_by_org);
  }
}
