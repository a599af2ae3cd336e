/*
 * Declares the views of the activity_salary_file layout, an image view, a RefreshLoadmoreLayout
 * and a BaseSwipRecyclerView, with two bindable variables: a click listener and an Integer type.
 * The static inflate and bind overloads resolve to inflateInternal or bind with this layout id,
 * using DataBindingUtil's default component when none is given. Subclasses implement both setters.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseSwipRecyclerView;

public abstract class ActivitySalaryFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAddSalary;

  @NonNull
  public final RefreshLoadmoreLayout refreshLayout;

  @NonNull
  public final BaseSwipRecyclerView rvSalaryFile;

  /**
   * Null is allowed; getClickListener returns whatever the subclass setter last stored.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected Integer mType;

  /**
   * Stores the three views in final fields; _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivitySalaryFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAddSalary, RefreshLoadmoreLayout refreshLayout,
      BaseSwipRecyclerView rvSalaryFile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddSalary = ivAddSalary;
    this.refreshLayout = refreshLayout;
    this.rvSalaryFile = rvSalaryFile;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setType(@Nullable Integer type);

  @Nullable
  public Integer getType() {
    return mType;
  }

  @NonNull
  public static ActivitySalaryFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySalaryFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ActivitySalaryFileBinding>inflateInternal(inflater, R.layout.activity_salary_file, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySalaryFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySalaryFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller places the root view.
    return ViewDataBinding.<ActivitySalaryFileBinding>inflateInternal(inflater, R.layout.activity_salary_file, null, false, component);
  }

  public static ActivitySalaryFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySalaryFileBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view from activity_salary_file and casts the result to this class.
    return (ActivitySalaryFileBinding)bind(component, view, R.layout.activity_salary_file);
  }
}
