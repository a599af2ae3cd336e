/*
 * Typed handle for the item_building_maintenance_data layout, whose only exposed view is the
 * rvChild RecyclerView. No binding variables are declared here, so callers fill the nested list
 * through rvChild directly. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout resource. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;

public abstract class ItemBuildingMaintenanceDataBinding extends ViewDataBinding {
  /**
   * Nested list inside the row. Its adapter and layout manager are not set here and must be
   * supplied by the caller.
   */
  @NonNull
  public final RecyclerView rvChild;

  protected ItemBuildingMaintenanceDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvChild) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvChild = rvChild;
  }

  /**
   * Passing the parent lets the inflater resolve the root's layout parameters against it, and
   * attachToRoot true adds the root to that parent at once.
   */
  public static ItemBuildingMaintenanceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBuildingMaintenanceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBuildingMaintenanceDataBinding>inflateInternal(inflater, R.layout.item_building_maintenance_data, root, attachToRoot, component);
  }

  /**
   * With no parent, the root's layout parameters are not resolved against any container.
   */
  public static ItemBuildingMaintenanceDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBuildingMaintenanceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBuildingMaintenanceDataBinding>inflateInternal(inflater, R.layout.item_building_maintenance_data, null, false, component);
  }

  public static ItemBuildingMaintenanceDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBuildingMaintenanceDataBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only for the root of a view inflated from item_building_maintenance_data.
    return (ItemBuildingMaintenanceDataBinding)bind(component, view, R.layout.item_building_maintenance_data);
  }
}
