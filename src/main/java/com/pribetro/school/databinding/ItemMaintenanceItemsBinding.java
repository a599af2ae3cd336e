/*
 * Abstract binding for a row that shows a group name above a nested RecyclerView, rvChild, which
 * is its only id-bearing view. It holds the bound MaintenanceItemsRep, which the concrete subclass
 * sets through setItem. The inflate and bind overloads without a component use DataBindingUtil's
 * default component and pass the item_maintenance_items layout id to ViewDataBinding, which
 * creates the binding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.weixiu.rep.MaintenanceItemsRep;

public abstract class ItemMaintenanceItemsBinding extends ViewDataBinding {

  public final RecyclerView rvChild;
  /**
   * Set only by the subclass's setItem; getItem may return null before any item is set.
   */
  @Bindable
  protected MaintenanceItemsRep mItem;

  protected ItemMaintenanceItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvChild) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvChild = rvChild;
  }

  public abstract void setItem(@Nullable MaintenanceItemsRep Item);

  @Nullable
  public MaintenanceItemsRep getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMaintenanceItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemMaintenanceItemsBinding>inflateInternal(inflater, R.layout.item_maintenance_items, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMaintenanceItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the row is neither attached nor given layout parameters from a
    // parent.
    return ViewDataBinding.<ItemMaintenanceItemsBinding>inflateInternal(inflater, R.layout.item_maintenance_items, null, false, component);
  }

  public static ItemMaintenanceItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMaintenanceItemsBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an item_maintenance_items layout, since the lookup goes
    // by that layout id.
    return (ItemMaintenanceItemsBinding)bind(component, view, R.layout.item_maintenance_items);
  }
}
