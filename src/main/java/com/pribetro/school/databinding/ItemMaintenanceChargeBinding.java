/*
 * Abstract base for a charge row. It holds the bound item and a click listener, and exposes three
 * count text views as public final fields. The subclass passes those views to the constructor from
 * its mapped bindings. It also supplies the setters that write the item into the views and attach
 * the listener. Static factories inflate or bind the item_maintenance_charge layout.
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
import com.pribetro.school.view.weixiu.rep.MaintenanceChargeRep;
import com.pribetro.school.widget.BaseTextView;

/**
 * Binding for one row of the maintenance charges: the item's name, fees and repair counts; the
 * three counts are exposed so the adapter can colour and tag them.
 */
public abstract class ItemMaintenanceChargeBinding extends ViewDataBinding {
  @Bindable
  protected MaintenanceChargeRep mItem;

  /**
   * Set on the three count texts.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @NonNull
  public final BaseTextView tvPublicPayRepairCount;

  @NonNull
  public final BaseTextView tvRepairCount;

  @NonNull
  public final BaseTextView tvSelfPayRepairCount;

  /**
   * The three views arrive in this order from the subclass; swapping arguments would swap which
   * field each count lands in.
   */
  protected ItemMaintenanceChargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseTextView tvPublicPayRepairCount,
      BaseTextView tvRepairCount,
      BaseTextView tvSelfPayRepairCount) {
    // The base constructor runs first, then the three view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPublicPayRepairCount = tvPublicPayRepairCount;
    this.tvRepairCount = tvRepairCount;
    this.tvSelfPayRepairCount = tvSelfPayRepairCount;
  }

  /**
   * The implementation stores the item and schedules a pass.
   */
  public abstract void setItem(@Nullable MaintenanceChargeRep item);

  @Nullable
  public MaintenanceChargeRep getItem() {
    return mItem;
  }

  /**
   * The implementation stores the listener and schedules a pass.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ItemMaintenanceChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set in DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ItemMaintenanceChargeBinding>inflateInternal(inflater, R.layout.item_maintenance_charge, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMaintenanceChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so nothing is attached.
    return ViewDataBinding.<ItemMaintenanceChargeBinding>inflateInternal(inflater, R.layout.item_maintenance_charge, null, false, component);
  }

  public static ItemMaintenanceChargeBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a view tree inflated from item_maintenance_charge.
   */
  @Deprecated
  public static ItemMaintenanceChargeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the layout id maps to this binding type.
    return (ItemMaintenanceChargeBinding)bind(component, view, R.layout.item_maintenance_charge);
  }
}
