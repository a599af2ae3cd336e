/*
 * Defines the binding for item_value_change_list with one bindable ValueChangeListRep item. The
 * subclass implements setItem and copies the item's values into the row's views on rebind. getItem
 * returns the last stored value. The static inflate and bind factories all use
 * R.layout.item_value_change_list and fall back to the default binding component when none is
 * given.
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
import com.pribetro.school.view.zichan.rep.ValueChangeListRep;

public abstract class ItemValueChangeListBinding extends ViewDataBinding {
  @Bindable
  protected ValueChangeListRep mItem;

  protected ItemValueChangeListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the item, set a dirty bit and request a rebind. A null item sets every
   * bound text to null.
   */
  public abstract void setItem(@Nullable ValueChangeListRep item);

  @Nullable
  public ValueChangeListRep getItem() {
    return mItem;
  }

  @NonNull
  public static ItemValueChangeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemValueChangeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to inflateInternal with the item_value_change_list layout
    // id.
    return ViewDataBinding.<ItemValueChangeListBinding>inflateInternal(inflater, R.layout.item_value_change_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemValueChangeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemValueChangeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated detached, so the caller attaches the returned root itself.
    return ViewDataBinding.<ItemValueChangeListBinding>inflateInternal(inflater, R.layout.item_value_change_list, null, false, component);
  }

  public static ItemValueChangeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemValueChangeListBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_value_change_list layout, or the cast fails.
    return (ItemValueChangeListBinding)bind(component, view, R.layout.item_value_change_list);
  }
}
