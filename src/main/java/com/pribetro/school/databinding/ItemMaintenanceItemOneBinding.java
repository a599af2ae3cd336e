/*
 * Abstract binding for one maintenance-item row. It holds the two views that have ids, ivSelect
 * and rvChild, and the bound MaintenanceItemRep, which the concrete subclass fills in through
 * setItem. The static inflate and bind methods are the entry points. Each overload without a
 * component forwards to the one that takes DataBindingUtil's default component, and those hand the
 * item_maintenance_item_one layout id to ViewDataBinding, which builds the binding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.weixiu.rep.MaintenanceItemRep;

public abstract class ItemMaintenanceItemOneBinding extends ViewDataBinding {

  public final ImageView ivSelect;
  public final RecyclerView rvChild;
  /**
   * Written only by the subclass's setItem; getItem returns whatever was set last, which may be
   * null.
   */
  @Bindable
  protected MaintenanceItemRep mItem;

  protected ItemMaintenanceItemOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSelect, RecyclerView rvChild) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelect = ivSelect;
    this.rvChild = rvChild;
  }

  public abstract void setItem(@Nullable MaintenanceItemRep Item);

  @Nullable
  public MaintenanceItemRep getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMaintenanceItemOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceItemOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemMaintenanceItemOneBinding>inflateInternal(inflater, R.layout.item_maintenance_item_one, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMaintenanceItemOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceItemOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row is not attached anywhere and gets no layout parameters
    // from a parent.
    return ViewDataBinding.<ItemMaintenanceItemOneBinding>inflateInternal(inflater, R.layout.item_maintenance_item_one, null, false, component);
  }

  public static ItemMaintenanceItemOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMaintenanceItemOneBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an item_maintenance_item_one layout, since the lookup
    // goes by that layout id.
    return (ItemMaintenanceItemOneBinding)bind(component, view, R.layout.item_maintenance_item_one);
  }
}
