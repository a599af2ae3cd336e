/*
 * Typed handle for the item_building_maintenance_title layout. It exposes the ivSort image and
 * holds a CategoryTitleRep item, whose name the concrete subclass shows in an internal text view.
 * Every inflate and bind overload resolves through R.layout.item_building_maintenance_title,
 * supplying DataBindingUtil.getDefaultComponent() when no component is passed. bind casts the
 * binding found for an existing view.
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

import com.pribetro.school.R;
import com.pribetro.school.view.weixiu.rep.CategoryTitleRep;

public abstract class ItemBuildingMaintenanceTitleBinding extends ViewDataBinding {
  /**
   * No expression in the binding updates this image, so its content and click handling are left to
   * the caller.
   */
  @NonNull
  public final ImageView ivSort;

  /**
   * Written only by setItem in the subclass and returned as is by getItem, so it is null until a
   * title is bound.
   */
  @Bindable
  protected CategoryTitleRep mItem;

  protected ItemBuildingMaintenanceTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSort = ivSort;
  }

  /**
   * Implementations store the item and schedule a rebind, so the title text changes on the next
   * binding pass.
   */
  public abstract void setItem(@Nullable CategoryTitleRep Item);

  @Nullable
  public CategoryTitleRep getItem() {
    return mItem;
  }

  public static ItemBuildingMaintenanceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBuildingMaintenanceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBuildingMaintenanceTitleBinding>inflateInternal(inflater, R.layout.item_building_maintenance_title, root, attachToRoot, component);
  }

  public static ItemBuildingMaintenanceTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the root's layout parameters are not resolved against any container.
   */
  @Deprecated
  public static ItemBuildingMaintenanceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBuildingMaintenanceTitleBinding>inflateInternal(inflater, R.layout.item_building_maintenance_title, null, false, component);
  }

  public static ItemBuildingMaintenanceTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBuildingMaintenanceTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for the root of an item_building_maintenance_title layout.
    return (ItemBuildingMaintenanceTitleBinding)bind(component, view, R.layout.item_building_maintenance_title);
  }
}
