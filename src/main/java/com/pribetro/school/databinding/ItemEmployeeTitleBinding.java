/*
 * Declares the binding type for the item_employee_title layout, holding an EmployeeTitleRep as the
 * bindable rep and offering static inflate and bind factories. The factories without a component
 * parameter forward DataBindingUtil's default component. The others either inflate
 * item_employee_title through ViewDataBinding.inflateInternal or cast the binding attached to an
 * existing view. ItemEmployeeTitleBindingImpl implements setRep and also observes the rep for
 * changes.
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
import com.pribetro.school.view.setting.rep.EmployeeTitleRep;

public abstract class ItemEmployeeTitleBinding extends ViewDataBinding {
  /**
   * mRep is assigned by the subclass's setRep, which also registers it for change callbacks;
   * getRep returns it as is, or null before any setRep call.
   */
  @Bindable
  protected EmployeeTitleRep mRep;

  /**
   * _localFieldCount is the number of observed-object slots; ItemEmployeeTitleBindingImpl passes
   * 1, the single slot for rep.
   */
  protected ItemEmployeeTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRep(@Nullable EmployeeTitleRep rep);

  @Nullable
  public EmployeeTitleRep getRep() {
    return mRep;
  }

  @NonNull
  public static ItemEmployeeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEmployeeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the row is added to root; when it is false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemEmployeeTitleBinding>inflateInternal(inflater, R.layout.item_employee_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEmployeeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEmployeeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned row is detached.
    return ViewDataBinding.<ItemEmployeeTitleBinding>inflateInternal(inflater, R.layout.item_employee_title, null, false, component);
  }

  public static ItemEmployeeTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEmployeeTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated item_employee_title layout for this cast to hold.
    return (ItemEmployeeTitleBinding)bind(component, view, R.layout.item_employee_title);
  }
}
