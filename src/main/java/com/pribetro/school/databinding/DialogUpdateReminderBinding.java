/*
 * Declares the typed handle for the update-reminder dialog layout. Public final fields expose its
 * RecyclerView and three text views. Static factories produce a binding either by inflating
 * R.layout.dialog_update_reminder or by attaching to an already inflated view. Every overload
 * without a component argument forwards to its sibling with DataBindingUtil.getDefaultComponent(),
 * so all paths end in ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

public abstract class DialogUpdateReminderBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvConent;

  @NonNull
  public final BaseTextView tvConfirm;

  /**
   * tvDelete is a plain TextView, unlike the other text fields, which are BaseTextView. The cast
   * in an implementing class must match this type.
   */
  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final BaseTextView tvVersionCode;

  /**
   * The views arrive already resolved from the subclass, which must pass them in exactly this
   * parameter order.
   */
  protected DialogUpdateReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvConent, BaseTextView tvConfirm, TextView tvDelete,
      BaseTextView tvVersionCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvConent = rvConent;
    this.tvConfirm = tvConfirm;
    this.tvDelete = tvDelete;
    this.tvVersionCode = tvVersionCode;
  }

  @NonNull
  public static DialogUpdateReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpdateReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the caller's parent lets the root take layout params from it. It is attached only
    // when attachToRoot is true.
    return ViewDataBinding.<DialogUpdateReminderBinding>inflateInternal(inflater, R.layout.dialog_update_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUpdateReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpdateReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root is returned detached and
    // without parent layout params.
    return ViewDataBinding.<DialogUpdateReminderBinding>inflateInternal(inflater, R.layout.dialog_update_reminder, null, false, component);
  }

  public static DialogUpdateReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUpdateReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_update_reminder layout. The base binding returned for
    // that layout id is cast to this type.
    return (DialogUpdateReminderBinding)bind(component, view, R.layout.dialog_update_reminder);
  }
}
