/*
 * Gives typed access to the ImageView and the TextView of the activity_logo layout, along with
 * static inflate and bind factories for that layout. The overloads without a component supply
 * DataBindingUtil's default component and delegate to the deprecated overloads, which pass
 * R.layout.activity_logo to ViewDataBinding.
 */
package com.pribetro.school.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

@SuppressLint("RestrictedApi")
public abstract class ActivityLogoBinding extends ViewDataBinding {

  @NonNull
  public final ImageView activityLogoImg;

  @NonNull
  public final TextView activityLogoSkip;

  /**
   * Both view references are final and are set once from the arguments the concrete subclass
   * passes in.
   */
  protected ActivityLogoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView activityLogoImg, TextView activityLogoSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityLogoImg = activityLogoImg;
    this.activityLogoSkip = activityLogoSkip;
  }

  @NonNull
  public static ActivityLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed on unchanged to the layout inflation.
    return ViewDataBinding.<ActivityLogoBinding>inflateInternal(inflater, R.layout.activity_logo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used here, so the caller adds getRoot() to a container or sets it as content.
    return ViewDataBinding.<ActivityLogoBinding>inflateInternal(inflater, R.layout.activity_logo, null, false, component);
  }

  public static ActivityLogoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLogoBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind call is cast to this type.
    return (ActivityLogoBinding)bind(component, view, R.layout.activity_logo);
  }
}
