/*
 * Declares the typed handle for the add-manager list item layout. It exposes no view fields and
 * carries one bindable ManageAddApplyRep in mRep. The implementing class overrides setRep to store
 * the value and schedule a rebind that fills six text views from it, while getRep returns the
 * stored value. Inflate and bind overloads create instances for R.layout.item_add_manager, using
 * the default binding component when none is given.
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
import com.pribetro.school.view.oa.lx.rep.ManageAddApplyRep;

public abstract class ItemAddManagerBinding extends ViewDataBinding {
  @Bindable
  protected ManageAddApplyRep mRep;

  /**
   * Takes no view arguments, because every bound child is held privately by the implementing
   * class.
   */
  protected ItemAddManagerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRep(@Nullable ManageAddApplyRep rep);

  @Nullable
  public ManageAddApplyRep getRep() {
    return mRep;
  }

  @NonNull
  public static ItemAddManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAddManagerBinding>inflateInternal(inflater, R.layout.item_add_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the returned root has no parent.
    return ViewDataBinding.<ItemAddManagerBinding>inflateInternal(inflater, R.layout.item_add_manager, null, false, component);
  }

  public static ItemAddManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAddManagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAddManagerBinding)bind(component, view, R.layout.item_add_manager);
  }
}
