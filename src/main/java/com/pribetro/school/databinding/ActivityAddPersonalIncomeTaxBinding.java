/*
 * Binding for the add-personal-income-tax layout that exposes one bindable variable, a request
 * object, and declares no view fields. The inflate overloads build the tree from
 * R.layout.activity_add_personal_income_tax, optionally under a parent, and bind wraps a view
 * already inflated from that layout. Overloads without a component argument forward to their
 * deprecated twins with the default binding component. setReq is abstract, so a subclass controls
 * how a new request marks the layout for a refresh, while getReq only returns the stored field.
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
import com.pribetro.school.view.setting.req.AddPersonalIncomeTaxReq;

public abstract class ActivityAddPersonalIncomeTaxBinding extends ViewDataBinding {
  @Bindable
  protected AddPersonalIncomeTaxReq mReq;

  /**
   * Passes _localFieldCount through unchanged; with no view fields to store, the root held by
   * ViewDataBinding is the only view reference.
   */
  protected ActivityAddPersonalIncomeTaxBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setReq(@Nullable AddPersonalIncomeTaxReq req);

  @Nullable
  public AddPersonalIncomeTaxReq getReq() {
    return mReq;
  }

  @NonNull
  public static ActivityAddPersonalIncomeTaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddPersonalIncomeTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivityAddPersonalIncomeTaxBinding>inflateInternal(inflater, R.layout.activity_add_personal_income_tax, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityAddPersonalIncomeTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddPersonalIncomeTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivityAddPersonalIncomeTaxBinding>inflateInternal(inflater, R.layout.activity_add_personal_income_tax, root, attachToRoot, _bindingComponent);
  }

  /**
   * The view must come from R.layout.activity_add_personal_income_tax, since the binding is looked
   * up by that layout id.
   */
  @NonNull
  public static ActivityAddPersonalIncomeTaxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddPersonalIncomeTaxBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (ActivityAddPersonalIncomeTaxBinding)bind(_bindingComponent, view, R.layout.activity_add_personal_income_tax);
  }
}
