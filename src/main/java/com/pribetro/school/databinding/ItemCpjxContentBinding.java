/*
 * Typed handle for the item_cpjx_content layout. It carries one CanPinJieXiVm variable, vm, and
 * exposes no views as fields, so the layout is reached only through the root view and that
 * variable. Every static inflate and bind overload resolves through R.layout.item_cpjx_content,
 * supplying DataBindingUtil.getDefaultComponent() when no component is given.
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
import com.pribetro.school.view.canyin.activity.vm.CanPinJieXiVm;

public abstract class ItemCpjxContentBinding extends ViewDataBinding {
  /**
   * Stored by setVm in the subclass and returned as is by getVm, so it is null until set.
   */
  @Bindable
  protected CanPinJieXiVm mVm;

  protected ItemCpjxContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the view model and schedule a rebind rather than updating views during
   * the call.
   */
  public abstract void setVm(@Nullable CanPinJieXiVm Vm);

  @Nullable
  public CanPinJieXiVm getVm() {
    return mVm;
  }

  /**
   * Passing the parent lets the inflater resolve the root's layout parameters against it, and
   * attachToRoot true adds the root to that parent at once.
   */
  public static ItemCpjxContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCpjxContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCpjxContentBinding>inflateInternal(inflater, R.layout.item_cpjx_content, root, attachToRoot, component);
  }

  /**
   * With no parent, the root's layout parameters are not resolved against any container.
   */
  public static ItemCpjxContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCpjxContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCpjxContentBinding>inflateInternal(inflater, R.layout.item_cpjx_content, null, false, component);
  }

  public static ItemCpjxContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCpjxContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root of an item_cpjx_content layout, because bind picks the
    // binding class from that layout id.
    return (ItemCpjxContentBinding)bind(component, view, R.layout.item_cpjx_content);
  }
}
