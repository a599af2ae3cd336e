/*
 * Declares the typed handle for the provident-fund fragment layout. It exposes a BaseRecyclerView
 * and an add-item text view, and holds one bindable InsuranceView variable in mView. setView is
 * abstract, so the implementing class decides how a new value marks the binding dirty and
 * refreshes the views, while getView returns the last value stored. Static inflate and bind
 * overloads produce instances for R.layout.fragment_provident_fund, defaulting the component to
 * DataBindingUtil.getDefaultComponent().
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.view.setting.vm.InsuranceView;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

public abstract class FragmentProvidentFundBinding extends ViewDataBinding {
  @NonNull
  public final BaseRecyclerView rvProvidentFund;

  @NonNull
  public final BaseTextView tvAddItem;

  /**
   * Written through setView, and null is allowed. getView returns whatever was stored last,
   * including null.
   */
  @Bindable
  protected InsuranceView mView;

  protected FragmentProvidentFundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BaseRecyclerView rvProvidentFund, BaseTextView tvAddItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProvidentFund = rvProvidentFund;
    this.tvAddItem = tvAddItem;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind. Callers should use this
   * rather than writing mView directly.
   */
  public abstract void setView(@Nullable InsuranceView view);

  @Nullable
  public InsuranceView getView() {
    return mView;
  }

  @NonNull
  public static FragmentProvidentFundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProvidentFundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the caller's parent for layout params, and attaches only when attachToRoot is true.
    return ViewDataBinding.<FragmentProvidentFundBinding>inflateInternal(inflater, R.layout.fragment_provident_fund, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProvidentFundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProvidentFundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return the root detached.
    return ViewDataBinding.<FragmentProvidentFundBinding>inflateInternal(inflater, R.layout.fragment_provident_fund, null, false, component);
  }

  public static FragmentProvidentFundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProvidentFundBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_provident_fund layout, and the result is cast to
    // this type.
    return (FragmentProvidentFundBinding)bind(component, view, R.layout.fragment_provident_fund);
  }
}
