/*
 * Declares the binding type for the item_seal layout, holding one SealRep variable and the static
 * factories that create the binding. Each inflate or bind overload without a component passes
 * DataBindingUtil's default component to its deprecated counterpart. That counterpart hands the
 * layout id R.layout.item_seal to ViewDataBinding, which creates the concrete binding.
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

public abstract class ItemSealBinding extends ViewDataBinding {
  /**
   * Holds the value last given to setRep; it is null until a rep is set.
   */
  @Bindable
  protected SealRep mRep;

  protected ItemSealBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the rep, marks it dirty and schedules a rebind of the row views.
   */
  public abstract void setRep(@Nullable SealRep Rep);

  public SealRep getRep() {
    return mRep;
  }


  public static ItemSealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters, and the caller must add
    // the returned root view itself.
    return ViewDataBinding.<ItemSealBinding>inflateInternal(inflater, R.layout.item_seal, root, attachToRoot, component);
  }

  public static ItemSealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSealBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<ItemSealBinding>inflateInternal(inflater, R.layout.item_seal, null, false, component);
  }

  public static ItemSealBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemSealBinding bind(@NonNull View view, @Nullable Object component) {
    // The given view is expected to be the root of an item_seal layout; the result is cast to this
    // type.
    return (ItemSealBinding)bind(component, view, R.layout.item_seal);
  }
}
