/*
 * Declares the binding type for the item_seal_pop layout, which holds one SealRep variable. The
 * inflate and bind overloads without a component fill in DataBindingUtil's default component and
 * delegate to their deprecated versions. Those versions pass R.layout.item_seal_pop to
 * ViewDataBinding to create the concrete binding.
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
import com.pribetro.school.view.wode.rep.SealRep;

public abstract class ItemSealPopBinding extends ViewDataBinding {
  /**
   * Holds the SealRep last given to setRep; it is null until one is set.
   */
  @Bindable
  protected SealRep mRep;

  protected ItemSealPopBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the rep, marks it dirty and requests a rebind of the row.
   */
  public abstract void setRep(@Nullable SealRep Rep);

  public SealRep getRep() {
    return mRep;
  }


  public static ItemSealPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSealPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only lends layout parameters, and adding the returned
    // root view is left to the caller.
    return ViewDataBinding.<ItemSealPopBinding>inflateInternal(inflater, R.layout.item_seal_pop, root, attachToRoot, component);
  }

  public static ItemSealPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSealPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so no container layout parameters are applied to the root view.
    return ViewDataBinding.<ItemSealPopBinding>inflateInternal(inflater, R.layout.item_seal_pop, null, false, component);
  }

  public static ItemSealPopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSealPopBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_seal_pop layout; the result is cast to this type.
    return (ItemSealPopBinding)bind(component, view, R.layout.item_seal_pop);
  }
}
