/*
 * Defines the binding for the item_update_reminder layout, with a single bindable String content.
 * The concrete subclass supplies setContent and pushes the value into the view on its next rebind.
 * getContent only returns the last stored value. The inflate and bind factories all use
 * R.layout.item_update_reminder and fall back to the default binding component when none is given.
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

public abstract class ItemUpdateReminderBinding extends ViewDataBinding {
  @Bindable
  protected String mContent;

  protected ItemUpdateReminderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value in mContent, set a dirty bit and schedule a rebind; null is
   * accepted.
   */
  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    return mContent;
  }

  @NonNull
  public static ItemUpdateReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUpdateReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed straight to inflateInternal together with the
    // item_update_reminder layout id.
    return ViewDataBinding.<ItemUpdateReminderBinding>inflateInternal(inflater, R.layout.item_update_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUpdateReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUpdateReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and attachToRoot false, so the caller must attach the
    // returned root view itself.
    return ViewDataBinding.<ItemUpdateReminderBinding>inflateInternal(inflater, R.layout.item_update_reminder, null, false, component);
  }

  public static ItemUpdateReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUpdateReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_update_reminder layout, or the cast fails.
    return (ItemUpdateReminderBinding)bind(component, view, R.layout.item_update_reminder);
  }
}
