/*
 * Declares the typed view fields and the two bindable variables of activity_value_change_list,
 * leaving the setters to a concrete subclass. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id. The forms without a component
 * argument pass DataBindingUtil.getDefaultComponent(). The getters only read the protected fields
 * that the setters fill.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseRecyclerView;

/**
 * Binding for activity_value_change_list: the month text (dateStr, tapped through clickListener),
 * the department name and the refreshable list.
 */
public abstract class ActivityValueChangeListBinding extends ViewDataBinding {
  /**
   * Handles taps on the month text.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The month shown, as yyyy-MM; may be null.
   */
  @Bindable
  protected String mDateStr;

  @NonNull
  public final RefreshLoadmoreLayout refreshLayout;

  @NonNull
  public final BaseRecyclerView rvValueChangeList;

  @NonNull
  public final TextView tvDepartmentName;

  /**
   * Called only by a subclass, which passes views it has already pulled from the inflated tree;
   * the subclass shown passes 0 for _localFieldCount, as nothing observable is watched.
   */
  protected ActivityValueChangeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RefreshLoadmoreLayout refreshLayout,
      BaseRecyclerView rvValueChangeList,
      TextView tvDepartmentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rvValueChangeList = rvValueChangeList;
    this.tvDepartmentName = tvDepartmentName;
  }

  /**
   * The implementation stores the value in mClickListener, marks it dirty and schedules a rebind,
   * so the month text picks it up on the next pass rather than at once.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Like setClickListener, the new text only reaches the view on the next binding pass.
   */
  public abstract void setDateStr(@Nullable String dateStr);

  @Nullable
  public String getDateStr() {
    return mDateStr;
  }

  @NonNull
  public static ActivityValueChangeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; with attachToRoot true the
    // inflated root is added to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityValueChangeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityValueChangeListBinding>inflateInternal(inflater, R.layout.activity_value_change_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityValueChangeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the layout params declared on the root are
    // not resolved against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityValueChangeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityValueChangeListBinding>inflateInternal(inflater, R.layout.activity_value_change_list, null, false, component);
  }

  public static ActivityValueChangeListBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a view tree inflated from activity_value_change_list.
   */
  @Deprecated
  public static ActivityValueChangeListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from this layout; bind looks up the binding with
    // that layout id.
    return (ActivityValueChangeListBinding)bind(component, view, R.layout.activity_value_change_list);
  }
}
