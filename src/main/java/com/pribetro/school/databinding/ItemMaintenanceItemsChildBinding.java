/*
 * Abstract view binding for the maintenance-item child row layout: it holds the bound item and
 * offers factory methods that either inflate the layout or attach to an existing view. Each
 * factory returns the concrete subclass that the data binding library picks for this layout.
 * Callers inflate or bind first, then pass an item through setItem so the row can show it.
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
import com.pribetro.school.view.weixiu.rep.MaintenanceItemsRep;

public abstract class ItemMaintenanceItemsChildBinding extends ViewDataBinding {
  /**
   * Bound row data; getItem reads it back, and the subclass's setItem assigns it and schedules a
   * rebind.
   */
  @Bindable
  protected MaintenanceItemsRep.RepairProList mItem;

  protected ItemMaintenanceItemsChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the item and mark it dirty, so the next binding pass refreshes the row
   * text.
   */
  public abstract void setItem(@Nullable MaintenanceItemsRep.RepairProList item);

  @Nullable
  public MaintenanceItemsRep.RepairProList getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMaintenanceItemsChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so most callers only need this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceItemsChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMaintenanceItemsChildBinding>inflateInternal(inflater, R.layout.item_maintenance_items_child, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMaintenanceItemsChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceItemsChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates a detached view, and the caller must add it
    // to a container.
    return ViewDataBinding.<ItemMaintenanceItemsChildBinding>inflateInternal(inflater, R.layout.item_maintenance_items_child, null, false, component);
  }

  public static ItemMaintenanceItemsChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMaintenanceItemsChildBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view, and the result is
    // cast back to this type.
    return (ItemMaintenanceItemsChildBinding)bind(component, view, R.layout.item_maintenance_items_child);
  }
}
