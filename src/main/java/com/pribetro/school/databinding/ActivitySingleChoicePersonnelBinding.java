/*
 * Binding type for activity_single_choice_personnel. It has two bindable variables, an
 * AddManagerRecordReq and a click listener, and typed fields for the submit text, back image,
 * personnel list and header bar. Setters are abstract for the concrete class, and getters return
 * the stored field as is. Factory overloads without a component use DataBindingUtil's default and
 * pass this layout id to ViewDataBinding, either to inflate a new tree or to wrap an existing
 * view.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.view.oa.lx.req.AddManagerRecordReq;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

public abstract class ActivitySingleChoicePersonnelBinding extends ViewDataBinding {
  /**
   * Nullable. The concrete binding reserves local field slot 0 for change callbacks from this
   * object.
   */
  @Bindable
  protected AddManagerRecordReq mReq;

  /**
   * Nullable listener, stored as given.
   */
  @Bindable
  protected View.OnClickListener mListener;

  @NonNull
  public final BaseTextView btvSubmit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final BaseRecyclerView rvPersonnel;

  @NonNull
  public final RelativeLayout uiHeaderStatusBar;

  /**
   * Receives the views located by the subclass. _localFieldCount tells ViewDataBinding how many
   * observed-object slots to keep.
   */
  protected ActivitySingleChoicePersonnelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BaseTextView btvSubmit, ImageView ivBack, BaseRecyclerView rvPersonnel,
      RelativeLayout uiHeaderStatusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btvSubmit = btvSubmit;
    this.ivBack = ivBack;
    this.rvPersonnel = rvPersonnel;
    this.uiHeaderStatusBar = uiHeaderStatusBar;
  }

  /**
   * Implemented by the concrete binding. Callers should go through it rather than assign mReq.
   */
  public abstract void setReq(@Nullable AddManagerRecordReq req);

  @Nullable
  public AddManagerRecordReq getReq() {
    return mReq;
  }

  /**
   * Implemented by the concrete binding, which only stores the value.
   */
  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ActivitySingleChoicePersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingleChoicePersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout under root. The new tree is attached only when attachToRoot is true.
    return ViewDataBinding.<ActivitySingleChoicePersonnelBinding>inflateInternal(inflater, R.layout.activity_single_choice_personnel, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySingleChoicePersonnelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingleChoicePersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent, so no parent layout params are applied.
    return ViewDataBinding.<ActivitySingleChoicePersonnelBinding>inflateInternal(inflater, R.layout.activity_single_choice_personnel, null, false, component);
  }

  public static ActivitySingleChoicePersonnelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySingleChoicePersonnelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout. The cast relies on the binding found for
    // that view belonging to this layout id.
    return (ActivitySingleChoicePersonnelBinding)bind(component, view, R.layout.activity_single_choice_personnel);
  }
}
