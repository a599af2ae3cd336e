/*
 * Abstract binding for the activity_issue_ic_card layout with no bound variables. It only exposes
 * four views as public final fields and offers static factories. Each inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind with that layout id. When no component is
 * passed, it uses DataBindingUtil.getDefaultComponent().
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
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

public abstract class ActivityIssueIcCardBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so callers must cast it to reach anything specific to its layout.
   */
  @NonNull
  public final View layoutTitle;

  @NonNull
  public final RefreshLoadmoreLayout refreshloadmorelayout;

  @NonNull
  public final BaseRecyclerView rvData;

  @NonNull
  public final BaseTextView tvDepartmentName;

  /**
   * The fields are set once here from views the subclass took from the mapped layout.
   */
  protected ActivityIssueIcCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View layoutTitle, RefreshLoadmoreLayout refreshloadmorelayout, BaseRecyclerView rvData,
      BaseTextView tvDepartmentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.refreshloadmorelayout = refreshloadmorelayout;
    this.rvData = rvData;
    this.tvDepartmentName = tvDepartmentName;
  }

  @NonNull
  public static ActivityIssueIcCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIssueIcCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityIssueIcCardBinding>inflateInternal(inflater, R.layout.activity_issue_ic_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIssueIcCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIssueIcCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must attach the returned root view.
    return ViewDataBinding.<ActivityIssueIcCardBinding>inflateInternal(inflater, R.layout.activity_issue_ic_card, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one.
   */
  public static ActivityIssueIcCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIssueIcCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityIssueIcCardBinding)bind(component, view, R.layout.activity_issue_ic_card);
  }
}
