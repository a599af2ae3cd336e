/*
 * Holds typed references to the four views of the activity_issue_ic_card_department layout and
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Each overload without a component argument fetches DataBindingUtil's default component
 * and forwards to the matching deprecated overload, which hands the layout id to ViewDataBinding.
 * The view fields are filled once, through the protected constructor, by the concrete subclass the
 * library selects.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseSwipRecyclerView;

@SuppressLint("RestrictedApi")
public abstract class ActivityIssueIcCardDepartmentBinding extends ViewDataBinding {

  @NonNull
  public final View layoutTitle;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final BaseSwipRecyclerView rvData;

  @NonNull
  public final RecyclerView rvTitle;

  /**
   * The four view fields are final, so they are assigned only here, and _localFieldCount goes
   * straight to ViewDataBinding.
   */
  protected ActivityIssueIcCardDepartmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View layoutTitle, SwipeRefreshLayout refreshLayout,
      BaseSwipRecyclerView rvData, RecyclerView rvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.refreshLayout = refreshLayout;
    this.rvData = rvData;
    this.rvTitle = rvTitle;
  }

  @NonNull
  public static ActivityIssueIcCardDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIssueIcCardDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass through unchanged, so with attachToRoot true the new view tree is
    // added under root.
    return ViewDataBinding.<ActivityIssueIcCardDepartmentBinding>inflateInternal(inflater, R.layout.activity_issue_ic_card_department, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIssueIcCardDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIssueIcCardDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated tree without a parent, so the caller
    // must place getRoot() itself.
    return ViewDataBinding.<ActivityIssueIcCardDepartmentBinding>inflateInternal(inflater, R.layout.activity_issue_ic_card_department, null, false, component);
  }

  public static ActivityIssueIcCardDepartmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIssueIcCardDepartmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The component comes first in the base bind call, and its result is cast to this type.
    return (ActivityIssueIcCardDepartmentBinding)bind(component, view, R.layout.activity_issue_ic_card_department);
  }
}
