/*
 * Declares the typed binding for the item_salary_file layout, which exposes no view fields and
 * keeps only a bindable SalaryFileRep in mRep. Callers create it through the inflate overloads or
 * attach it to an existing view with bind, all keyed to R.layout.item_salary_file. setRep is left
 * to a concrete subclass.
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
import com.pribetro.school.view.setting.rep.SalaryFileRep;

public abstract class ItemSalaryFileBinding extends ViewDataBinding {
  @Bindable
  protected SalaryFileRep mRep;

  /**
   * Takes no view arguments because the layout exposes none; the count of observable slots comes
   * from the subclass.
   */
  protected ItemSalaryFileBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRep(@Nullable SalaryFileRep Rep);

  @Nullable
  public SalaryFileRep getRep() {
    return mRep;
  }

  /**
   * attachToRoot decides whether the new row is added to root, and root also supplies the layout
   * params.
   */
  @NonNull
  public static ItemSalaryFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSalaryFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSalaryFileBinding>inflateInternal(inflater, R.layout.item_salary_file, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent layout params.
   */
  @NonNull
  public static ItemSalaryFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSalaryFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSalaryFileBinding>inflateInternal(inflater, R.layout.item_salary_file, null, false, component);
  }

  /**
   * The view must come from item_salary_file; the returned binding is cast to this type.
   */
  public static ItemSalaryFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSalaryFileBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSalaryFileBinding)bind(component, view, R.layout.item_salary_file);
  }
}
