/*
 * Declares the binding for the activity_autograph layout: five view references (a LinePathView and
 * four text views) fixed at construction, plus one bindable click listener that a subclass applies
 * through setClickListener. The static inflate and bind methods create the binding or attach it to
 * an existing view. The shorter overloads pass DataBindingUtil's default component to the longer
 * ones, which do the work on R.layout.activity_autograph.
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
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.LinePathView;

public abstract class ActivityAutographBinding extends ViewDataBinding {
  @NonNull
  public final LinePathView lpvAutograph;

  @NonNull
  public final BaseTextView tvAddSeal;

  @NonNull
  public final BaseTextView tvBack;

  @NonNull
  public final BaseTextView tvConfirm;

  @NonNull
  public final BaseTextView tvRewrite;

  /**
   * Holds the listener passed to setClickListener; getClickListener returns it, and it is null
   * until one is set.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected ActivityAutographBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinePathView lpvAutograph, BaseTextView tvAddSeal, BaseTextView tvBack, BaseTextView tvConfirm,
      BaseTextView tvRewrite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lpvAutograph = lpvAutograph;
    this.tvAddSeal = tvAddSeal;
    this.tvBack = tvBack;
    this.tvConfirm = tvConfirm;
    this.tvRewrite = tvRewrite;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityAutographBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAutographBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAutographBinding>inflateInternal(inflater, R.layout.activity_autograph, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAutographBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAutographBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root to a
    // view hierarchy.
    return ViewDataBinding.<ActivityAutographBinding>inflateInternal(inflater, R.layout.activity_autograph, null, false, component);
  }

  public static ActivityAutographBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAutographBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from the activity_autograph layout.
    return (ActivityAutographBinding)bind(component, view, R.layout.activity_autograph);
  }
}
