/*
 * Declares the binding for the activity_maintenance_acceptance layout: five view references, two
 * bindable variables (a click listener and an Integer type) and factories that inflate or bind the
 * layout. The setters are abstract, so the concrete subclass stores each value, marks it dirty and
 * schedules a rebind, while the getters here only read the protected fields. The overloads without
 * a component argument fetch DataBindingUtil's default component and forward to the deprecated
 * ones.
 */
package com.pribetro.school.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseRecyclerView;

@SuppressLint("RestrictedApi")
public abstract class ActivityMaintenanceAcceptanceBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout llContractor;

  @NonNull
  public final LinearLayout llMaintenanceItems;

  @NonNull
  public final LinearLayout llMaintenanceStatus;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final BaseRecyclerView rvData;

  /**
   * Null until setClickListener runs; the subclass applies it to the three LinearLayout fields.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Boxed, so it may be null; the subclass treats null like 0 when it picks which item to
   * highlight.
   */
  @Bindable
  protected Integer mType;

  protected ActivityMaintenanceAcceptanceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llContractor, LinearLayout llMaintenanceItems,
      LinearLayout llMaintenanceStatus, SwipeRefreshLayout refreshLayout,
      BaseRecyclerView rvData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContractor = llContractor;
    this.llMaintenanceItems = llMaintenanceItems;
    this.llMaintenanceStatus = llMaintenanceStatus;
    this.refreshLayout = refreshLayout;
    this.rvData = rvData;
  }

  /**
   * Implementations must also request a rebind, since writing the field alone leaves the views
   * unchanged.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setType(@Nullable Integer type);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @Nullable
  public Integer getType() {
    return mType;
  }

  @NonNull
  public static ActivityMaintenanceAcceptanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMaintenanceAcceptanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed on unchanged to the layout inflation.
    return ViewDataBinding.<ActivityMaintenanceAcceptanceBinding>inflateInternal(inflater, R.layout.activity_maintenance_acceptance, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMaintenanceAcceptanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMaintenanceAcceptanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMaintenanceAcceptanceBinding>inflateInternal(inflater, R.layout.activity_maintenance_acceptance, null, false, component);
  }

  public static ActivityMaintenanceAcceptanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMaintenanceAcceptanceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of the base bind call is cast to this type.
    return (ActivityMaintenanceAcceptanceBinding)bind(component, view, R.layout.activity_maintenance_acceptance);
  }
}
