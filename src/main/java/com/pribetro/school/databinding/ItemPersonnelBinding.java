/*
 * Binds the item_personnel layout to one PersonnelRep held in mRep. Static inflate and bind
 * methods all use that layout id, the shorter ones filling in the default component. An abstract
 * setRep is left to a subclass to store the value.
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
import com.pribetro.school.view.basic_data.rep.PersonnelRep;

public abstract class ItemPersonnelBinding extends ViewDataBinding {
  /**
   * Only setRep in a subclass writes this field, so getRep returns null until then.
   */
  @Bindable
  protected PersonnelRep mRep;

  protected ItemPersonnelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRep(@Nullable PersonnelRep Rep);

  @Nullable
  public PersonnelRep getRep() {
    return mRep;
  }

  @NonNull
  public static ItemPersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters and does not receive the
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPersonnelBinding>inflateInternal(inflater, R.layout.item_personnel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPersonnelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPersonnelBinding>inflateInternal(inflater, R.layout.item_personnel, null, false, component);
  }

  public static ItemPersonnelBinding bind(@NonNull View view) {
    // Uses the default component with the fixed item_personnel layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPersonnelBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the inherited bind result to this type for the item_personnel layout.
    return (ItemPersonnelBinding)bind(component, view, R.layout.item_personnel);
  }
}
