/*
 * Gives typed, non-null access to the views of the activity_add_manager layout and creates
 * instances bound to it. Each factory either inflates that layout or attaches to a view already
 * inflated from it. The overloads without a component pass DataBindingUtil.getDefaultComponent()
 * to their deprecated counterparts, which hand the layout id to ViewDataBinding. The constructor
 * only stores the views it is given; ActivityAddManagerBindingImpl looks them up and passes them
 * in, and the final fields never change afterwards.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

/**
 * Abstract: ActivityAddManagerBindingImpl extends it and supplies the views, while callers hold
 * this type and use its public fields.
 */
public abstract class ActivityAddManagerBinding extends ViewDataBinding {
  @NonNull
  public final BaseTextView btvAdd;

  @NonNull
  public final BaseTextView btvDateStr;

  @NonNull
  public final BaseTextView btvDurationDesc;

  @NonNull
  public final BaseTextView btvHeaderTitle1;

  @NonNull
  public final BaseTextView btvHeaderTitle2;

  @NonNull
  public final BaseTextView btvName;

  @NonNull
  public final BaseTextView itemApproveStatus;

  @NonNull
  public final BaseTextView itemUnSubmitCount;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioButton rb4;

  @NonNull
  public final RadioButton rb5;

  @NonNull
  public final RefreshLoadmoreLayout refreshLayout;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final BaseRecyclerView rvData;

  @NonNull
  public final RelativeLayout uiHeaderStatusBar;

  /**
   * The views are assigned in parameter order, which is alphabetical by field name rather than
   * layout order. Several neighbouring parameters share a type, so a caller that swaps two of them
   * still compiles but wires the wrong views. _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ActivityAddManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseTextView btvAdd, BaseTextView btvDateStr, BaseTextView btvDurationDesc,
      BaseTextView btvHeaderTitle1, BaseTextView btvHeaderTitle2, BaseTextView btvName,
      BaseTextView itemApproveStatus, BaseTextView itemUnSubmitCount, ImageView ivBack,
      RadioButton rb1, RadioButton rb2, RadioButton rb3, RadioButton rb4, RadioButton rb5,
      RefreshLoadmoreLayout refreshLayout, RadioGroup rgType, BaseRecyclerView rvData,
      RelativeLayout uiHeaderStatusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btvAdd = btvAdd;
    this.btvDateStr = btvDateStr;
    this.btvDurationDesc = btvDurationDesc;
    this.btvHeaderTitle1 = btvHeaderTitle1;
    this.btvHeaderTitle2 = btvHeaderTitle2;
    this.btvName = btvName;
    this.itemApproveStatus = itemApproveStatus;
    this.itemUnSubmitCount = itemUnSubmitCount;
    this.ivBack = ivBack;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.rb5 = rb5;
    this.refreshLayout = refreshLayout;
    this.rgType = rgType;
    this.rvData = rvData;
    this.uiHeaderStatusBar = uiHeaderStatusBar;
  }

  /**
   * With attachToRoot true the new view is added to root; with it false, a non-null root only
   * supplies layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static ActivityAddManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityAddManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.activity_add_manager ties every factory to this one layout; the explicit type
    // argument lets inflateInternal return this type without a cast.
    return ViewDataBinding.<ActivityAddManagerBinding>inflateInternal(inflater, R.layout.activity_add_manager, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view comes back detached and without parent layout parameters.
   */
  @NonNull
  public static ActivityAddManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityAddManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddManagerBinding>inflateInternal(inflater, R.layout.activity_add_manager, null, false, component);
  }

  /**
   * For a view already inflated from activity_add_manager by other means, for example through
   * setContentView.
   */
  public static ActivityAddManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityAddManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns the base binding type.
    return (ActivityAddManagerBinding)bind(component, view, R.layout.activity_add_manager);
  }
}
