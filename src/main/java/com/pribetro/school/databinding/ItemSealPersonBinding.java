/*
 * Declares the binding type for the item_seal_person layout, exposing one SealPersonRep variable
 * through setRep and getRep. The inflate and bind overloads without a component pass
 * DataBindingUtil's default component to their deprecated counterparts. Those counterparts give
 * R.layout.item_seal_person to ViewDataBinding to build the concrete binding.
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
import com.pribetro.school.view.wode.rep.SealPersonRep;

public abstract class ItemSealPersonBinding extends ViewDataBinding {
  /**
   * Holds the value last passed to setRep; it is null before any rep is set.
   */
  @Bindable
  protected SealPersonRep mRep;

  protected ItemSealPersonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the rep, marks it dirty and requests that the views be rebound.
   */
  public abstract void setRep(@Nullable SealPersonRep Rep);

  public SealPersonRep getRep() {
    return mRep;
  }


  public static ItemSealPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSealPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent is used only for layout parameters, and the caller adds
    // the returned root view itself.
    return ViewDataBinding.<ItemSealPersonBinding>inflateInternal(inflater, R.layout.item_seal_person, root, attachToRoot, component);
  }

  public static ItemSealPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSealPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view is inflated without a container's layout parameters.
    return ViewDataBinding.<ItemSealPersonBinding>inflateInternal(inflater, R.layout.item_seal_person, null, false, component);
  }

  public static ItemSealPersonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSealPersonBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an item_seal_person layout; the returned binding is cast to
    // this type.
    return (ItemSealPersonBinding)bind(component, view, R.layout.item_seal_person);
  }
}
