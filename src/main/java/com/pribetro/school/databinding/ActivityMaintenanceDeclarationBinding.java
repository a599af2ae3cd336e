/*
 * Holds typed references to the title view, the refresh layout, the list and the tvAdd text view
 * of the activity_maintenance_declaration layout, and provides static inflate and bind factories
 * for it. No variables are declared, so the binding only exposes views. Every overload that lacks
 * a component fetches DataBindingUtil's default one and forwards to a deprecated overload, which
 * passes the layout id to ViewDataBinding.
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
import com.pribetro.school.widget.BaseTextView;

@SuppressLint("RestrictedApi")
public abstract class ActivityMaintenanceDeclarationBinding extends ViewDataBinding {

  @NonNull
  public final View layoutTitle;

  @NonNull
  public final RefreshLoadmoreLayout refreshLayout;

  @NonNull
  public final BaseRecyclerView rvData;

  /**
   * A BaseTextView from the app's widget package, unlike the plain View used for layoutTitle.
   */
  @NonNull
  public final BaseTextView tvAdd;

  /**
   * All four fields are final and are set once here from the arguments the concrete subclass
   * supplies.
   */
  protected ActivityMaintenanceDeclarationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View layoutTitle, RefreshLoadmoreLayout refreshLayout,
      BaseRecyclerView rvData, BaseTextView tvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.refreshLayout = refreshLayout;
    this.rvData = rvData;
    this.tvAdd = tvAdd;
  }

  @NonNull
  public static ActivityMaintenanceDeclarationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMaintenanceDeclarationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass through unchanged; with attachToRoot true the tree is added under
    // root.
    return ViewDataBinding.<ActivityMaintenanceDeclarationBinding>inflateInternal(inflater, R.layout.activity_maintenance_declaration, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMaintenanceDeclarationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMaintenanceDeclarationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so getRoot() must be attached by the caller.
    return ViewDataBinding.<ActivityMaintenanceDeclarationBinding>inflateInternal(inflater, R.layout.activity_maintenance_declaration, null, false, component);
  }

  public static ActivityMaintenanceDeclarationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMaintenanceDeclarationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of the base bind call to this type.
    return (ActivityMaintenanceDeclarationBinding)bind(component, view, R.layout.activity_maintenance_declaration);
  }
}
