/*
 * Declares the binding type for the item_insurance_list layout, exposing two BaseEditText fields,
 * etMoney and etRate, and holding an InsuranceDataRep as the bindable item. The factories without
 * a component parameter forward DataBindingUtil's default component. The others either inflate
 * item_insurance_list through ViewDataBinding.inflateInternal or cast the binding attached to an
 * existing view. setItem is abstract, so the row's bound behaviour comes from a subclass.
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
import com.pribetro.school.view.person_mag.rep.InsuranceDataRep;
import com.pribetro.school.widget.BaseEditText;

public abstract class ItemInsuranceListBinding extends ViewDataBinding {
  /**
   * The edit texts are public and final, so callers can read them or attach listeners directly,
   * but they cannot be replaced after construction.
   */
  @NonNull
  public final BaseEditText etMoney;

  @NonNull
  public final BaseEditText etRate;

  /**
   * mItem holds whatever setItem was given; getItem returns it unchanged, and it is null before
   * any setItem call.
   */
  @Bindable
  protected InsuranceDataRep mItem;

  /**
   * The subclass supplies both edit texts from the layout's views, and they stay the same for the
   * life of the binding.
   */
  protected ItemInsuranceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseEditText etMoney, BaseEditText etRate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etMoney = etMoney;
    this.etRate = etRate;
  }

  public abstract void setItem(@Nullable InsuranceDataRep item);

  @Nullable
  public InsuranceDataRep getItem() {
    return mItem;
  }

  @NonNull
  public static ItemInsuranceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInsuranceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the row is added to root; when it is false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemInsuranceListBinding>inflateInternal(inflater, R.layout.item_insurance_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInsuranceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInsuranceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned row is detached.
    return ViewDataBinding.<ItemInsuranceListBinding>inflateInternal(inflater, R.layout.item_insurance_list, null, false, component);
  }

  public static ItemInsuranceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInsuranceListBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated item_insurance_list layout for this cast to hold.
    return (ItemInsuranceListBinding)bind(component, view, R.layout.item_insurance_list);
  }
}
