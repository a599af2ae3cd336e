/*
 * Declares the views of dialog_maintenance_item as public final fields, with no bindable variables
 * and no setters. Each inflate overload reaches ViewDataBinding.inflateInternal with this layout
 * id, and the bind forms look up a binding for an existing tree. The forms that take no component
 * argument pass DataBindingUtil.getDefaultComponent().
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

/**
 * Binding for dialog_maintenance_item: title, name field, enable switch and the two buttons.
 * It has no variables; the dialog fills the views itself.
 */
public abstract class DialogMaintenanceItemBinding extends ViewDataBinding {
  @NonNull
  public final BaseEditText etName;

  /**
   * No variable mirrors this switch, so its state has to be read from or written to the view
   * directly.
   */
  @NonNull
  public final SwitchCompat scSwitch;

  @NonNull
  public final BaseTextView tvCancel;

  @NonNull
  public final BaseTextView tvConfirm;

  @NonNull
  public final BaseTextView tvTitle;

  /**
   * Called only by a subclass, after it has mapped the tree; the views must arrive in this
   * parameter order, which differs from their order in the layout.
   */
  protected DialogMaintenanceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseEditText etName,
      SwitchCompat scSwitch,
      BaseTextView tvCancel,
      BaseTextView tvConfirm,
      BaseTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.scSwitch = scSwitch;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogMaintenanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on; attachToRoot true adds the inflated root to the given
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMaintenanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMaintenanceItemBinding>inflateInternal(inflater, R.layout.dialog_maintenance_item, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMaintenanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the caller places the root itself, for example as
    // dialog content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMaintenanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMaintenanceItemBinding>inflateInternal(inflater, R.layout.dialog_maintenance_item, null, false, component);
  }

  public static DialogMaintenanceItemBinding bind(@NonNull View view) {
    // Wraps an already inflated tree with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a view tree inflated from dialog_maintenance_item.
   */
  @Deprecated
  public static DialogMaintenanceItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from this layout.
    return (DialogMaintenanceItemBinding)bind(component, view, R.layout.dialog_maintenance_item);
  }
}
