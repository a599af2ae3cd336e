/*
 * Declares the typed handle for the activity_physical_examination_items_setting layout. It exposes
 * a swipe recycler view, three text views and an edit LinearLayout as public fields, plus three
 * bindable variables: a MemberInfoRep, a Boolean edit flag and a click listener. Each variable has
 * a getter here and an abstract setter, so the concrete subclass controls how changes reach the
 * views. The static factories inflate that layout or bind an existing view; the short forms
 * forward DataBindingUtil's default component to deprecated forms that call ViewDataBinding with
 * the layout resource.
 */
package com.pribetro.school.databinding;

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
import com.pribetro.school.view.jjyy.rep.MemberInfoRep;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

public abstract class ActivityPhysicalExaminationItemsSettingBinding extends ViewDataBinding {
  @NonNull
  public final BaseSwipRecyclerView brvList;

  @NonNull
  public final BaseTextView btvBx;

  @NonNull
  public final BaseTextView btvSc;

  @NonNull
  public final BaseTextView btvZx;

  @NonNull
  public final LinearLayout llEdit;

  /**
   * Null until setMemberInfoRep assigns it; the getter returns it unchanged.
   */
  @Bindable
  protected MemberInfoRep mMemberInfoRep;

  /**
   * A boxed Boolean, so it can be null as well as true or false, and it is null before setIsEdit
   * is first called; callers unboxing getIsEdit must allow for that.
   */
  @Bindable
  protected Boolean mIsEdit;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The five views are stored in the order given and never reassigned.
   */
  protected ActivityPhysicalExaminationItemsSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BaseSwipRecyclerView brvList, BaseTextView btvBx, BaseTextView btvSc,
      BaseTextView btvZx, LinearLayout llEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvList = brvList;
    this.btvBx = btvBx;
    this.btvSc = btvSc;
    this.btvZx = btvZx;
    this.llEdit = llEdit;
  }

  public abstract void setMemberInfoRep(@Nullable MemberInfoRep MemberInfoRep);

  @Nullable
  public MemberInfoRep getMemberInfoRep() {
    return mMemberInfoRep;
  }

  public abstract void setIsEdit(@Nullable Boolean IsEdit);

  @Nullable
  public Boolean getIsEdit() {
    return mIsEdit;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityPhysicalExaminationItemsSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhysicalExaminationItemsSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPhysicalExaminationItemsSettingBinding>inflateInternal(inflater, R.layout.activity_physical_examination_items_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhysicalExaminationItemsSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhysicalExaminationItemsSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller adds the returned root.
    return ViewDataBinding.<ActivityPhysicalExaminationItemsSettingBinding>inflateInternal(inflater, R.layout.activity_physical_examination_items_setting, null, false, component);
  }

  public static ActivityPhysicalExaminationItemsSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhysicalExaminationItemsSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts whatever binding the library returns for this layout to this type; the one-argument
    // bind reaches here with the default component.
    return (ActivityPhysicalExaminationItemsSettingBinding)bind(component, view, R.layout.activity_physical_examination_items_setting);
  }
}
