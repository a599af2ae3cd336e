/*
 * Holds typed references to the search input, title view, refresh/load-more container and list of
 * the activity_search_issue_ic_card layout, and offers static factories that produce a binding for
 * that layout. The inflate and bind overloads that take no component fetch DataBindingUtil's
 * default component and delegate to the deprecated overloads. Those overloads pass this layout id
 * to ViewDataBinding to inflate a new tree or wrap an existing one. A subclass constructor passes
 * in the views it has already located, so the final fields are fixed once construction ends.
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
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;

public abstract class ActivitySearchIssueIcCardBinding extends ViewDataBinding {
  @NonNull
  public final BaseEditText etSearch;

  @NonNull
  public final View layoutTitle;

  @NonNull
  public final RefreshLoadmoreLayout refreshloadmorelayout;

  @NonNull
  public final BaseRecyclerView rvData;

  /**
   * Receives views already found by the subclass. _localFieldCount goes to ViewDataBinding, which
   * sizes its observed-field tracking from it.
   */
  protected ActivitySearchIssueIcCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseEditText etSearch, View layoutTitle, RefreshLoadmoreLayout refreshloadmorelayout,
      BaseRecyclerView rvData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.layoutTitle = layoutTitle;
    this.refreshloadmorelayout = refreshloadmorelayout;
    this.rvData = rvData;
  }

  @NonNull
  public static ActivitySearchIssueIcCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchIssueIcCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_search_issue_ic_card and returns the binding for
    // its root. When attachToRoot is true, the new view is added to root.
    return ViewDataBinding.<ActivitySearchIssueIcCardBinding>inflateInternal(inflater, R.layout.activity_search_issue_ic_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchIssueIcCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchIssueIcCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the tree is inflated detached and no parent layout params are
    // applied.
    return ViewDataBinding.<ActivitySearchIssueIcCardBinding>inflateInternal(inflater, R.layout.activity_search_issue_ic_card, null, false, component);
  }

  public static ActivitySearchIssueIcCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchIssueIcCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout. The cast relies on the binding found for
    // that view belonging to this layout id.
    return (ActivitySearchIssueIcCardBinding)bind(component, view, R.layout.activity_search_issue_ic_card);
  }
}
