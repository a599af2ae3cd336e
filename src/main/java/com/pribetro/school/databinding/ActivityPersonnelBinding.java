/*
 * Declares the typed handle for the activity_personnel layout, which exposes only a swipe recycler
 * view and a refresh-and-load-more container and has no bindable variables. The static inflate
 * overloads and bind either build that layout or attach to an already inflated view. Each shorter
 * form forwards to a deprecated one with DataBindingUtil's default component, and that form calls
 * ViewDataBinding with R.layout.activity_personnel.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseSwipRecyclerView;

public abstract class ActivityPersonnelBinding extends ViewDataBinding {
  @NonNull
  public final BaseSwipRecyclerView brvList;

  @NonNull
  public final RefreshLoadmoreLayout refreshLayout;

  /**
   * The views are fixed at construction and never change; with no variables declared, nothing in
   * this class schedules a rebind.
   */
  protected ActivityPersonnelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseSwipRecyclerView brvList, RefreshLoadmoreLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvList = brvList;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ActivityPersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonnelBinding>inflateInternal(inflater, R.layout.activity_personnel, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonnelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns an unattached root that the caller must add to
    // a view hierarchy.
    return ViewDataBinding.<ActivityPersonnelBinding>inflateInternal(inflater, R.layout.activity_personnel, null, false, component);
  }

  public static ActivityPersonnelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonnelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding created for R.layout.activity_personnel is of this type; the
    // one-argument bind passes the default component here.
    return (ActivityPersonnelBinding)bind(component, view, R.layout.activity_personnel);
  }
}
