/*
 * Declares the views, the variables and the factory methods for the activity_edit_partner layout.
 * Two variables, a click listener and a PartnerRep, live in @Bindable fields that the getters
 * return directly. The setters are abstract, so a subclass stores the values and schedules the
 * rebind. The inflate and bind overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and bind casts its result to this type.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.view.basic_data.rep.PartnerRep;
import com.pribetro.school.widget.BaseTextView;

public abstract class ActivityEditPartnerBinding extends ViewDataBinding {

  /**
   * Get the value of the variable.
   * @return value of the variable, can be null.
   */
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Get the value of the variable.
   * @return value of the variable, can be null.
   */
  public PartnerRep getPartner() {
    return mPartner;
  }
  /**
   * The three views are handed in by the subclass constructor after it maps the layout.
   */
  public final ImageView ivAddPic;

  public final BaseTextView tvEndTime;

  public final BaseTextView tvStartDate;

  /**
   * These fields are protected so a subclass setter can write them, and each getter returns null
   * until its setter has run.
   */
  @Bindable
  protected OnClickListener mClickListener;

  @Bindable
  protected PartnerRep mPartner;

  protected ActivityEditPartnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAddPic, BaseTextView tvEndTime, BaseTextView tvStartDate) {
    // _localFieldCount reserves the observable slots the subclass uses for updateRegistration.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddPic = ivAddPic;
    this.tvEndTime = tvEndTime;
    this.tvStartDate = tvStartDate;
  }

  @NonNull
  public static ActivityEditPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the layout and returns the binding created for activity_edit_partner,
    // typed to this class.
    return ViewDataBinding.<ActivityEditPartnerBinding>inflateInternal(inflater, R.layout.activity_edit_partner, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEditPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditPartnerBinding>inflateInternal(inflater, R.layout.activity_edit_partner, null, false, component);
  }

  public static ActivityEditPartnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditPartnerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout is activity_edit_partner.
    return (ActivityEditPartnerBinding)bind(component, view, R.layout.activity_edit_partner);
  }

  /**
   * The subclass implementation decides which views receive this listener and when the rebind
   * runs.
   */
  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  public abstract void setPartner(@Nullable PartnerRep partner);
}
