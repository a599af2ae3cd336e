/*
 * Binds the item_personal_income_tax layout to one PersonalIncomeTaxRep held in mRep. Every static
 * inflate and bind method uses that layout id, the shorter ones passing the default component. A
 * subclass implements setRep to store the value and request a rebind.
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
import com.pribetro.school.view.setting.rep.PersonalIncomeTaxRep;

public abstract class ItemPersonalIncomeTaxBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setRep, so getRep returns null before the first call.
   */
  @Bindable
  protected PersonalIncomeTaxRep mRep;

  protected ItemPersonalIncomeTaxBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRep(@Nullable PersonalIncomeTaxRep Rep);

  @Nullable
  public PersonalIncomeTaxRep getRep() {
    return mRep;
  }

  @NonNull
  public static ItemPersonalIncomeTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only lends layout parameters and is not given the new
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPersonalIncomeTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPersonalIncomeTaxBinding>inflateInternal(inflater, R.layout.item_personal_income_tax, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPersonalIncomeTaxBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is not attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPersonalIncomeTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPersonalIncomeTaxBinding>inflateInternal(inflater, R.layout.item_personal_income_tax, null, false, component);
  }

  public static ItemPersonalIncomeTaxBinding bind(@NonNull View view) {
    // Uses the default component with the fixed item_personal_income_tax layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPersonalIncomeTaxBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the inherited bind result to this type for the same layout id.
    return (ItemPersonalIncomeTaxBinding)bind(component, view, R.layout.item_personal_income_tax);
  }
}
