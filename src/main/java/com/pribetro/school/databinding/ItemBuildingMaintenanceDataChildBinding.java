/*
 * Typed handle for the item_building_maintenance_data_child layout. It carries one String
 * variable, value, which the concrete subclass shows in tvValue. getValue returns whatever
 * setValue last stored. Every inflate or bind overload resolves through the same layout resource,
 * using DataBindingUtil.getDefaultComponent() when no component is given.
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
import com.pribetro.school.widget.BaseTextView;

public abstract class ItemBuildingMaintenanceDataChildBinding extends ViewDataBinding {
  @NonNull
  public final BaseTextView tvValue;

  /**
   * Null until setValue runs. The subclass passes it to the text view unchanged, null included.
   */
  @Bindable
  protected String mValue;

  protected ItemBuildingMaintenanceDataChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BaseTextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvValue = tvValue;
  }

  /**
   * Implementations store the string and schedule a rebind, so the visible text changes on the
   * next binding pass, not during this call.
   */
  public abstract void setValue(@Nullable String Value);

  @Nullable
  public String getValue() {
    return mValue;
  }

  public static ItemBuildingMaintenanceDataChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBuildingMaintenanceDataChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBuildingMaintenanceDataChildBinding>inflateInternal(inflater, R.layout.item_building_maintenance_data_child, root, attachToRoot, component);
  }

  public static ItemBuildingMaintenanceDataChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBuildingMaintenanceDataChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBuildingMaintenanceDataChildBinding>inflateInternal(inflater, R.layout.item_building_maintenance_data_child, null, false, component);
  }

  public static ItemBuildingMaintenanceDataChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBuildingMaintenanceDataChildBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for the root of an item_building_maintenance_data_child layout.
    return (ItemBuildingMaintenanceDataChildBinding)bind(component, view, R.layout.item_building_maintenance_data_child);
  }
}
