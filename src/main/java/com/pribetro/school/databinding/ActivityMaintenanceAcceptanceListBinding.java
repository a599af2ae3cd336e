/*
 * Holds typed references to the title view, the RefreshLoadmoreLayout and the BaseRecyclerView of
 * the activity_maintenance_acceptance_list layout, with static inflate and bind factories. It
 * declares no bindable variables, so after inflation it only exposes views. The overloads without
 * a component fetch DataBindingUtil's default component and forward to the deprecated overloads,
 * which pass the layout id to ViewDataBinding.
 */
package com.pribetro.school.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseRecyclerView;

@SuppressLint("RestrictedApi")
public abstract class ActivityMaintenanceAcceptanceListBinding extends ViewDataBinding {

  @NonNull
  public final View layoutTitle;

  /**
   * Typed as RefreshLoadmoreLayout, unlike the SwipeRefreshLayout field of the same name in the
   * acceptance binding.
   */
  @NonNull
  public final RefreshLoadmoreLayout refreshLayout;

  @NonNull
  public final BaseRecyclerView rvData;

  /**
   * Each field is final and is set once from the arguments the subclass supplies.
   */
  protected ActivityMaintenanceAcceptanceListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View layoutTitle, RefreshLoadmoreLayout refreshLayout,
      BaseRecyclerView rvData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.refreshLayout = refreshLayout;
    this.rvData = rvData;
  }

  @NonNull
  public static ActivityMaintenanceAcceptanceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMaintenanceAcceptanceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass through unchanged to the layout inflation.
    return ViewDataBinding.<ActivityMaintenanceAcceptanceListBinding>inflateInternal(inflater, R.layout.activity_maintenance_acceptance_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMaintenanceAcceptanceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMaintenanceAcceptanceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach getRoot() itself.
    return ViewDataBinding.<ActivityMaintenanceAcceptanceListBinding>inflateInternal(inflater, R.layout.activity_maintenance_acceptance_list, null, false, component);
  }

  public static ActivityMaintenanceAcceptanceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMaintenanceAcceptanceListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of the base bind call is cast to this type.
    return (ActivityMaintenanceAcceptanceListBinding)bind(component, view, R.layout.activity_maintenance_acceptance_list);
  }
}
