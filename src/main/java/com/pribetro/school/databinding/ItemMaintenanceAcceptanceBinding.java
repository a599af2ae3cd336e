/*
 * Abstract base for a two-text row, holding a name and a value as plain strings. It provides
 * static factories that inflate or bind the item_maintenance_acceptance layout. The subclass
 * writes the two strings into its views when they change. Both setters are abstract, so callers
 * must go through the subclass for a change to reach the views.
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

/**
 * Binding for one row of the maintenance acceptance counts: a name and its value.
 */
public abstract class ItemMaintenanceAcceptanceBinding extends ViewDataBinding {
  /**
   * The label shown beside the value.
   */
  @Bindable
  protected String mName;

  /**
   * The count shown next to the name.
   */
  @Bindable
  protected String mValue;

  /**
   * The field count passed on sets how many observed objects the subclass may register.
   */
  protected ItemMaintenanceAcceptanceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the name and schedules a pass.
   */
  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    // Returns the stored string as it was last set, not text read back from a view.
    return mName;
  }

  public abstract void setValue(@Nullable String value);

  @Nullable
  public String getValue() {
    return mValue;
  }

  @NonNull
  public static ItemMaintenanceAcceptanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceAcceptanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters.
    return ViewDataBinding.<ItemMaintenanceAcceptanceBinding>inflateInternal(inflater, R.layout.item_maintenance_acceptance, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMaintenanceAcceptanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMaintenanceAcceptanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: no parent layout parameters and nothing attached.
    return ViewDataBinding.<ItemMaintenanceAcceptanceBinding>inflateInternal(inflater, R.layout.item_maintenance_acceptance, null, false, component);
  }

  public static ItemMaintenanceAcceptanceBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a view tree inflated from item_maintenance_acceptance.
   */
  @Deprecated
  public static ItemMaintenanceAcceptanceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id mapping to this binding type.
    return (ItemMaintenanceAcceptanceBinding)bind(component, view, R.layout.item_maintenance_acceptance);
  }
}
