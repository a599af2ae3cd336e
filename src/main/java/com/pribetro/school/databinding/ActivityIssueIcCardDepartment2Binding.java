/*
 * Abstract binding for the activity_issue_ic_card_department2 layout with no bound variables. It
 * exposes four views as public final fields and offers static inflate and bind factories. Each
 * factory ends in ViewDataBinding.inflateInternal or bind with that layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given. The field names match
 * ActivityIssueIcCardBinding, but refreshLayout is a SwipeRefreshLayout and rvData a
 * BaseSwipRecyclerView.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

public abstract class ActivityIssueIcCardDepartment2Binding extends ViewDataBinding {
  /**
   * Typed as plain View, so callers must cast it for anything specific to its layout.
   */
  @NonNull
  public final View layoutTitle;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final BaseSwipRecyclerView rvData;

  @NonNull
  public final BaseTextView tvDepartmentName;

  /**
   * The fields are set once here from views the subclass took from the mapped layout.
   */
  protected ActivityIssueIcCardDepartment2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, View layoutTitle, SwipeRefreshLayout refreshLayout,
      BaseSwipRecyclerView rvData, BaseTextView tvDepartmentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.refreshLayout = refreshLayout;
    this.rvData = rvData;
    this.tvDepartmentName = tvDepartmentName;
  }

  @NonNull
  public static ActivityIssueIcCardDepartment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIssueIcCardDepartment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityIssueIcCardDepartment2Binding>inflateInternal(inflater, R.layout.activity_issue_ic_card_department2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIssueIcCardDepartment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIssueIcCardDepartment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must attach the returned root view.
    return ViewDataBinding.<ActivityIssueIcCardDepartment2Binding>inflateInternal(inflater, R.layout.activity_issue_ic_card_department2, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one.
   */
  public static ActivityIssueIcCardDepartment2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIssueIcCardDepartment2Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityIssueIcCardDepartment2Binding)bind(component, view, R.layout.activity_issue_ic_card_department2);
  }
}
