/*
 * Typed handle for the item_additional_items row layout. It exposes the etMoney edit field and the
 * ivDel image, and holds the AdditionalItemsRep shown in the row. Every inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind with the same layout resource, so the object
 * returned is a concrete subclass that implements setItem. The overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent().
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.view.person_mag.rep.AdditionalItemsRep;
import com.pribetro.school.widget.BaseEditText;

public abstract class ItemAdditionalItemsBinding extends ViewDataBinding {
  @NonNull
  public final BaseEditText etMoney;

  @NonNull
  public final ImageView ivDel;

  /**
   * Written only through setItem in the subclass, and getItem returns it as is, so it is null
   * until a row has been bound.
   */
  @Bindable
  protected AdditionalItemsRep mItem;

  protected ItemAdditionalItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseEditText etMoney, ImageView ivDel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etMoney = etMoney;
    this.ivDel = ivDel;
  }

  /**
   * Implementations store the item and schedule a rebind, so the edit fields change on the next
   * binding pass rather than during this call.
   */
  public abstract void setItem(@Nullable AdditionalItemsRep Item);

  @Nullable
  public AdditionalItemsRep getItem() {
    return mItem;
  }

  /**
   * Passing the parent lets the inflater resolve the root's layout parameters against it, and
   * attachToRoot true adds the root to that parent at once.
   */
  public static ItemAdditionalItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAdditionalItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAdditionalItemsBinding>inflateInternal(inflater, R.layout.item_additional_items, root, attachToRoot, component);
  }

  /**
   * With no parent, the root's layout parameters are not resolved against any container.
   */
  public static ItemAdditionalItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAdditionalItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAdditionalItemsBinding>inflateInternal(inflater, R.layout.item_additional_items, null, false, component);
  }

  public static ItemAdditionalItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAdditionalItemsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an item_additional_items layout, because bind
    // picks the binding class from that layout id.
    return (ItemAdditionalItemsBinding)bind(component, view, R.layout.item_additional_items);
  }
}
