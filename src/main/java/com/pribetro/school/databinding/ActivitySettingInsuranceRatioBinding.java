/*
 * Declares the binding for activity_setting_insurance_ratio: a nullable Boolean isBx, a shared
 * click listener, the content frame and the two LinearLayout rows. Setters are abstract so the
 * concrete class can mark what changed and schedule a rebind. Getters just return the stored
 * field. Static inflate and bind overloads resolve DataBindingUtil's default component when none
 * is given, then delegate to ViewDataBinding with this layout id.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public abstract class ActivitySettingInsuranceRatioBinding extends ViewDataBinding {
  /**
   * Nullable. The concrete binding unboxes null as false when choosing colors and visibility.
   */
  @Bindable
  protected Boolean mIsBx;

  /**
   * One listener is applied to both llBx and llGdj, so the handler has to tell the rows apart by
   * the clicked view.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @NonNull
  public final FrameLayout fgContent;

  @NonNull
  public final LinearLayout llBx;

  @NonNull
  public final LinearLayout llGdj;

  protected ActivitySettingInsuranceRatioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fgContent, LinearLayout llBx, LinearLayout llGdj) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fgContent = fgContent;
    this.llBx = llBx;
    this.llGdj = llGdj;
  }

  /**
   * An implementation has to record the value and request a rebind. Assigning mIsBx alone would
   * not refresh the views.
   */
  public abstract void setIsBx(@Nullable Boolean isBx);

  @Nullable
  public Boolean getIsBx() {
    return mIsBx;
  }

  /**
   * Same contract as setIsBx, but for the listener shared by both rows.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivitySettingInsuranceRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingInsuranceRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout under root. The new tree is added to root only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivitySettingInsuranceRatioBinding>inflateInternal(inflater, R.layout.activity_setting_insurance_ratio, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingInsuranceRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingInsuranceRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so no parent layout params are applied.
    return ViewDataBinding.<ActivitySettingInsuranceRatioBinding>inflateInternal(inflater, R.layout.activity_setting_insurance_ratio, null, false, component);
  }

  public static ActivitySettingInsuranceRatioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingInsuranceRatioBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view inflated from this layout. The cast relies on the binding found for
    // that view belonging to this layout id.
    return (ActivitySettingInsuranceRatioBinding)bind(component, view, R.layout.activity_setting_insurance_ratio);
  }
}
