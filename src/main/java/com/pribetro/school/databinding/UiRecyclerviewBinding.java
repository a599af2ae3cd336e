/*
 * Declares the data binding for the ui_recyclerview layout, whose only bound view is the
 * BaseRecyclerView in the final field recyclerview. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.ui_recyclerview. The overloads that take no
 * component pass DataBindingUtil.getDefaultComponent(). The overloads that take no parent pass
 * null and false, so the new view is not attached to anything. bind wraps a view that is already
 * inflated, using the same layout id.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseRecyclerView;

public abstract class UiRecyclerviewBinding extends ViewDataBinding {
  @NonNull
  public final BaseRecyclerView recyclerview;

  /**
   * _localFieldCount is the number of observable local fields, passed on to ViewDataBinding
   * unchanged.
   */
  protected UiRecyclerviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseRecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static UiRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UiRecyclerviewBinding>inflateInternal(inflater, R.layout.ui_recyclerview, root, attachToRoot, component);
  }

  @NonNull
  public static UiRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UiRecyclerviewBinding>inflateInternal(inflater, R.layout.ui_recyclerview, null, false, component);
  }

  public static UiRecyclerviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiRecyclerviewBinding bind(@NonNull View view, @Nullable Object component) {
    // bind(component, view, layoutId) is ViewDataBinding's lookup, which returns the binding for
    // this layout id, so the result is cast to this type.
    return (UiRecyclerviewBinding)bind(component, view, R.layout.ui_recyclerview);
  }
}
