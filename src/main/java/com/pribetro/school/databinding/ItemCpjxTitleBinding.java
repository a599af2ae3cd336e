/*
 * Declares the binding type for the item_cpjx_title layout, holding a CanPinJieXiVm as the
 * bindable vm and offering static inflate and bind factories. The factories without a component
 * parameter forward DataBindingUtil's default component. The others either inflate item_cpjx_title
 * through ViewDataBinding.inflateInternal or attach a binding to a view that already exists.
 * ItemCpjxTitleBindingImpl implements setVm and writes the view model's title into the layout.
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

public abstract class ItemCpjxTitleBinding extends ViewDataBinding {
  /**
   * mVm is set only by the subclass's setVm; getVm returns it unchanged, and it is null until
   * setVm is called.
   */
  @Bindable
  protected CanPinJieXiVm mVm;

  protected ItemCpjxTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable CanPinJieXiVm vm);

  @Nullable
  public CanPinJieXiVm getVm() {
    return mVm;
  }

  @NonNull
  public static ItemCpjxTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCpjxTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated row is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ItemCpjxTitleBinding>inflateInternal(inflater, R.layout.item_cpjx_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCpjxTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCpjxTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the row is inflated detached and without parent layout parameters.
    return ViewDataBinding.<ItemCpjxTitleBinding>inflateInternal(inflater, R.layout.item_cpjx_title, null, false, component);
  }

  public static ItemCpjxTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCpjxTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated item_cpjx_title layout for the cast to this type to
    // hold.
    return (ItemCpjxTitleBinding)bind(component, view, R.layout.item_cpjx_title);
  }
}
