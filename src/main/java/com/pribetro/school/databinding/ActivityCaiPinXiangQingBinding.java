/*
 * Declares the binding for the activity_cai_pin_xiang_qing layout. The constructor stores twelve
 * view references, and the class holds three bindable variables: mComentType, a CaiPinXiangQingRep
 * and a click listener. Subclasses implement the abstract setters, and the getters return the
 * stored fields, which are null by default. The static inflate and bind methods create the binding
 * or attach it to an existing view; the shorter overloads pass DataBindingUtil's default component
 * to the longer ones.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pribetro.school.R;
import com.pribetro.school.util.RatingBar;
import com.pribetro.school.view.canyin.activity.rep.CaiPinXiangQingRep;
import com.pribetro.school.widget.BaseTextView;

public abstract class ActivityCaiPinXiangQingBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout layoutHot;

  @NonNull
  public final LinearLayout llFx;

  @NonNull
  public final LinearLayout llJx;

  @NonNull
  public final LinearLayout llPj;

  @NonNull
  public final RatingBar repairStarLevel;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final BaseTextView tvEvaluate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvXing;

  /**
   * Boxed Integer, so it can hold null when no type has been set.
   */
  @Bindable
  protected Integer mComentType;

  @Bindable
  protected CaiPinXiangQingRep mRep;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * _localFieldCount goes to the superclass, and each view argument is stored in the public final
   * field of the same name. The fields cannot change after construction.
   */
  protected ActivityCaiPinXiangQingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, FrameLayout flFragment, ImageView ivImage,
      LinearLayout layoutHot, LinearLayout llFx, LinearLayout llJx, LinearLayout llPj,
      RatingBar repairStarLevel, CollapsingToolbarLayout toolbarLayout, BaseTextView tvEvaluate,
      TextView tvName, TextView tvXing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.flFragment = flFragment;
    this.ivImage = ivImage;
    this.layoutHot = layoutHot;
    this.llFx = llFx;
    this.llJx = llJx;
    this.llPj = llPj;
    this.repairStarLevel = repairStarLevel;
    this.toolbarLayout = toolbarLayout;
    this.tvEvaluate = tvEvaluate;
    this.tvName = tvName;
    this.tvXing = tvXing;
  }

  /**
   * Abstract: the subclass decides how a new value is stored and when the views are refreshed.
   */
  public abstract void setComentType(@Nullable Integer comentType);

  @Nullable
  public Integer getComentType() {
    return mComentType;
  }

  public abstract void setRep(@Nullable CaiPinXiangQingRep rep);

  @Nullable
  public CaiPinXiangQingRep getRep() {
    return mRep;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityCaiPinXiangQingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the inflated root is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCaiPinXiangQingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCaiPinXiangQingBinding>inflateInternal(inflater, R.layout.activity_cai_pin_xiang_qing, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCaiPinXiangQingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCaiPinXiangQingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must place the returned root
    // itself.
    return ViewDataBinding.<ActivityCaiPinXiangQingBinding>inflateInternal(inflater, R.layout.activity_cai_pin_xiang_qing, null, false, component);
  }

  public static ActivityCaiPinXiangQingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCaiPinXiangQingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must come from the activity_cai_pin_xiang_qing
    // layout.
    return (ActivityCaiPinXiangQingBinding)bind(component, view, R.layout.activity_cai_pin_xiang_qing);
  }
}
