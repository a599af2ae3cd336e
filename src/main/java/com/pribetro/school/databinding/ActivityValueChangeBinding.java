/*
 * Binding type for activity_value_change. It exposes the BaseSwipRecyclerView list, the date text
 * and the department name text, plus two bindable variables: a click listener and a date string.
 * Getters return the stored fields, and setters are abstract for a concrete class to implement.
 * Inflate and bind overloads fall back on DataBindingUtil's default component and hand this layout
 * id to ViewDataBinding.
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
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

public abstract class ActivityValueChangeBinding extends ViewDataBinding {
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Nullable. It is read back by getDateStr exactly as last stored.
   */
  @Bindable
  protected String mDateStr;

  @NonNull
  public final BaseSwipRecyclerView rvValueChange;

  @NonNull
  public final BaseTextView tvDate;

  @NonNull
  public final TextView tvDepartmentName;

  /**
   * Receives views already located by the subclass. _localFieldCount sets how many observed-object
   * slots ViewDataBinding tracks.
   */
  protected ActivityValueChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseSwipRecyclerView rvValueChange, BaseTextView tvDate, TextView tvDepartmentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvValueChange = rvValueChange;
    this.tvDate = tvDate;
    this.tvDepartmentName = tvDepartmentName;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Implemented by a concrete binding. Assigning mDateStr directly skips whatever update that
   * setter performs.
   */
  public abstract void setDateStr(@Nullable String dateStr);

  @Nullable
  public String getDateStr() {
    return mDateStr;
  }

  @NonNull
  public static ActivityValueChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityValueChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout under root. The new tree is attached only when attachToRoot is true.
    return ViewDataBinding.<ActivityValueChangeBinding>inflateInternal(inflater, R.layout.activity_value_change, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityValueChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityValueChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent, so no parent layout params are applied.
    return ViewDataBinding.<ActivityValueChangeBinding>inflateInternal(inflater, R.layout.activity_value_change, null, false, component);
  }

  public static ActivityValueChangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityValueChangeBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view inflated from this layout. The cast relies on the binding found for
    // that view belonging to this layout id.
    return (ActivityValueChangeBinding)bind(component, view, R.layout.activity_value_change);
  }
}
