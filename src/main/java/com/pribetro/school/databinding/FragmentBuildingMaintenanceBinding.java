/*
 * Declares the typed handle for the building-maintenance fragment layout. It exposes three
 * LinearLayout containers with matching BaseTextViews, a title RecyclerView, a divider View and a
 * data RecyclerView as public final fields. Static inflate overloads inflate
 * R.layout.fragment_building_maintenance, and bind overloads wrap an existing root of that layout.
 * Each overload lacking a component supplies DataBindingUtil.getDefaultComponent() and delegates
 * to its four- or two-argument sibling.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

public abstract class FragmentBuildingMaintenanceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final LinearLayout llEndData;

  @NonNull
  public final LinearLayout llStartData;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final RecyclerView rvTitle;

  @NonNull
  public final BaseTextView tvCategory;

  @NonNull
  public final BaseTextView tvDateEnd;

  @NonNull
  public final BaseTextView tvDateStart;

  /**
   * Typed only as View, so callers get no subclass methods on it without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Parameters run in alphabetical field order, not layout order. The implementing class must pass
   * its bindings slots in this same sequence, or each cast lands on the wrong view or fails.
   */
  protected FragmentBuildingMaintenanceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llCategory, LinearLayout llEndData,
      LinearLayout llStartData, RecyclerView rvData, RecyclerView rvTitle, BaseTextView tvCategory,
      BaseTextView tvDateEnd, BaseTextView tvDateStart, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCategory = llCategory;
    this.llEndData = llEndData;
    this.llStartData = llStartData;
    this.rvData = rvData;
    this.rvTitle = rvTitle;
    this.tvCategory = tvCategory;
    this.tvDateEnd = tvDateEnd;
    this.tvDateStart = tvDateStart;
    this.viewLine = viewLine;
  }

  @NonNull
  public static FragmentBuildingMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBuildingMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null parent, the root gets that parent's layout params and is added to it only
    // when attachToRoot is true.
    return ViewDataBinding.<FragmentBuildingMaintenanceBinding>inflateInternal(inflater, R.layout.fragment_building_maintenance, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBuildingMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBuildingMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the root comes back detached, and the caller adds
    // it to a container itself.
    return ViewDataBinding.<FragmentBuildingMaintenanceBinding>inflateInternal(inflater, R.layout.fragment_building_maintenance, null, false, component);
  }

  public static FragmentBuildingMaintenanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBuildingMaintenanceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to the library lookup keyed by R.layout.fragment_building_maintenance and casts
    // the result, so the view must be that layout's root.
    return (FragmentBuildingMaintenanceBinding)bind(component, view, R.layout.fragment_building_maintenance);
  }
}
