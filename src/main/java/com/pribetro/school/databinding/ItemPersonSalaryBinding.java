/*
 * Binds the item_person_salary layout to one PersonSalaryRep held in mRep. Static inflate and bind
 * methods all use that layout id, the shorter ones filling in the default component. A subclass
 * implements setRep to store the value and request a rebind.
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
import com.pribetro.school.view.person_mag.rep.PersonSalaryRep;

public abstract class ItemPersonSalaryBinding extends ViewDataBinding {
  /**
   * Only the subclass's setRep writes this field, so getRep returns null before the first call.
   */
  @Bindable
  protected PersonSalaryRep mRep;

  protected ItemPersonSalaryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRep(@Nullable PersonSalaryRep Rep);

  @Nullable
  public PersonSalaryRep getRep() {
    return mRep;
  }

  @NonNull
  public static ItemPersonSalaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters and the view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPersonSalaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPersonSalaryBinding>inflateInternal(inflater, R.layout.item_person_salary, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPersonSalaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPersonSalaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPersonSalaryBinding>inflateInternal(inflater, R.layout.item_person_salary, null, false, component);
  }

  public static ItemPersonSalaryBinding bind(@NonNull View view) {
    // Uses the default component with the fixed item_person_salary layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPersonSalaryBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the inherited bind result to this type, using the same layout id as the inflate
    // methods.
    return (ItemPersonSalaryBinding)bind(component, view, R.layout.item_person_salary);
  }
}
