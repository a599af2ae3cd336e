/*
 * Abstract binding for a child row under a maintenance item. It exposes the two id-bearing image
 * views, ivHead and ivSelect, and holds the bound MaintenanceChlidItemRep, which the concrete
 * subclass sets through setItem. The static inflate and bind overloads without a component pass
 * DataBindingUtil's default component to the overloads that take one, and those create the binding
 * from the item_maintenance_item_two layout id through ViewDataBinding.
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
import com.pribetro.school.view.weixiu.rep.MaintenanceChlidItemRep;

public abstract class ItemMaintenanceItemTwoBinding extends ViewDataBinding {

  public final ImageView ivHead;
  public final ImageView ivSelect;
  /**
   * Assigned only by the subclass's setItem; getItem returns the last value set, or null before
   * any set.
   */
  @Bindable
  protected MaintenanceChlidItemRep mItem;

  protected ItemMaintenanceItemTwoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivHead, ImageView ivSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.ivSelect = ivSelect;
  }

  public abstract void setItem(@Nullable MaintenanceChlidItemRep Item);

  @Nullable
  public MaintenanceChlidItemRep getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMaintenanceItemTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceItemTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new row is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemMaintenanceItemTwoBinding>inflateInternal(inflater, R.layout.item_maintenance_item_two, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMaintenanceItemTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceItemTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the row is left detached and gets no layout parameters from a
    // parent.
    return ViewDataBinding.<ItemMaintenanceItemTwoBinding>inflateInternal(inflater, R.layout.item_maintenance_item_two, null, false, component);
  }

  public static ItemMaintenanceItemTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMaintenanceItemTwoBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an item_maintenance_item_two layout, since the lookup
    // goes by that layout id.
    return (ItemMaintenanceItemTwoBinding)bind(component, view, R.layout.item_maintenance_item_two);
  }
}
