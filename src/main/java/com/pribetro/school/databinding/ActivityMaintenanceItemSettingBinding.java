/*
 * Declares the binding for the activity_maintenance_item_setting layout: a BaseRecyclerView list,
 * four BaseTextViews, an llEdit LinearLayout and one bindable click listener. The setter is
 * abstract, so a subclass decides how the listener is stored and applied, while getClickListener
 * only reads the protected field. The overloads without a component supply DataBindingUtil's
 * default one and forward to the deprecated overloads, which pass the layout id to
 * ViewDataBinding.
 */
package com.pribetro.school.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

@SuppressLint("RestrictedApi")
public abstract class ActivityMaintenanceItemSettingBinding extends ViewDataBinding {

  @NonNull
  public final BaseRecyclerView brvList;

  @NonNull
  public final BaseTextView btvBj;

  @NonNull
  public final BaseTextView btvBx;

  @NonNull
  public final BaseTextView btvSc;

  @NonNull
  public final BaseTextView btvZx;

  @NonNull
  public final LinearLayout llEdit;

  /**
   * Null until setClickListener has run.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * All six view fields are final and are assigned once here.
   */
  protected ActivityMaintenanceItemSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BaseRecyclerView brvList, BaseTextView btvBj, BaseTextView btvBx,
      BaseTextView btvSc, BaseTextView btvZx, LinearLayout llEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvList = brvList;
    this.btvBj = btvBj;
    this.btvBx = btvBx;
    this.btvSc = btvSc;
    this.btvZx = btvZx;
    this.llEdit = llEdit;
  }

  /**
   * Abstract here, so the concrete binding decides how the listener reaches the views.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    // Returns the field as is, null included.
    return mClickListener;
  }

  @NonNull
  public static ActivityMaintenanceItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMaintenanceItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass through unchanged to the layout inflation.
    return ViewDataBinding.<ActivityMaintenanceItemSettingBinding>inflateInternal(inflater, R.layout.activity_maintenance_item_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMaintenanceItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMaintenanceItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach getRoot() itself.
    return ViewDataBinding.<ActivityMaintenanceItemSettingBinding>inflateInternal(inflater, R.layout.activity_maintenance_item_setting, null, false, component);
  }

  public static ActivityMaintenanceItemSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMaintenanceItemSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of the base bind call to this type.
    return (ActivityMaintenanceItemSettingBinding)bind(component, view, R.layout.activity_maintenance_item_setting);
  }
}
