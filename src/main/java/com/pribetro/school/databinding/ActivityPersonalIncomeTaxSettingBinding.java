/*
 * Declares the typed handle for the activity_personal_income_tax_setting layout. It exposes a
 * swipe recycler view and an add ImageView as public fields, one bindable clickListener with its
 * getter, and static factories that inflate the layout or bind an existing view. The factories
 * without a component argument pass DataBindingUtil's default component to their deprecated
 * counterparts, which call ViewDataBinding with this layout resource. How a new listener reaches
 * the views is left to the subclass through the abstract setter.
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
import com.pribetro.school.widget.BaseSwipRecyclerView;

public abstract class ActivityPersonalIncomeTaxSettingBinding extends ViewDataBinding {
  @NonNull
  public final BaseSwipRecyclerView brvPersonalIncomeTax;

  @NonNull
  public final ImageView ivAdd;

  /**
   * Stays null until setClickListener assigns it; getClickListener returns it as stored.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected ActivityPersonalIncomeTaxSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BaseSwipRecyclerView brvPersonalIncomeTax, ImageView ivAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvPersonalIncomeTax = brvPersonalIncomeTax;
    this.ivAdd = ivAdd;
  }

  /**
   * Implementations decide how the listener is applied to views; the getter below only reads the
   * field.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityPersonalIncomeTaxSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalIncomeTaxSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalIncomeTaxSettingBinding>inflateInternal(inflater, R.layout.activity_personal_income_tax_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonalIncomeTaxSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalIncomeTaxSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the caller must attach the returned root itself.
    return ViewDataBinding.<ActivityPersonalIncomeTaxSettingBinding>inflateInternal(inflater, R.layout.activity_personal_income_tax_setting, null, false, component);
  }

  public static ActivityPersonalIncomeTaxSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalIncomeTaxSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts whatever binding the library returns for this layout to this type.
    return (ActivityPersonalIncomeTaxSettingBinding)bind(component, view, R.layout.activity_personal_income_tax_setting);
  }
}
