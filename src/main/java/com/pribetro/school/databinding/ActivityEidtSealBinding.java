/*
 * Abstract base for the seal edit screen's binding. It exposes the screen's views as public final
 * fields, holds the bound SealRep in mSeal, and offers static factories for the activity_eidt_seal
 * layout. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * that layout id. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.wode.rep.SealRep;
import com.pribetro.school.widget.BaseTextView;

public abstract class ActivityEidtSealBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSeal;

  @NonNull
  public final LinearLayout llCompany;

  @NonNull
  public final RecyclerView rvPerson;

  @NonNull
  public final SwitchCompat scEnable;

  @NonNull
  public final BaseTextView tvSelPerson;

  /**
   * Written only by setSeal in ActivityEidtSealBindingImpl. getSeal returns it unchanged, so it
   * can be null.
   */
  @Bindable
  protected SealRep mSeal;

  /**
   * Called by the subclass with views already cast from its mapped binding array.
   */
  protected ActivityEidtSealBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSeal, LinearLayout llCompany, RecyclerView rvPerson, SwitchCompat scEnable,
      BaseTextView tvSelPerson) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSeal = ivSeal;
    this.llCompany = llCompany;
    this.rvPerson = rvPerson;
    this.scEnable = scEnable;
    this.tvSelPerson = tvSelPerson;
  }

  /**
   * ActivityEidtSealBindingImpl stores the value, sets dirty bit 0x1 and schedules a rebind.
   */
  public abstract void setSeal(@Nullable SealRep Seal);

  @Nullable
  public SealRep getSeal() {
    return mSeal;
  }

  @NonNull
  public static ActivityEidtSealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEidtSealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEidtSealBinding>inflateInternal(inflater, R.layout.activity_eidt_seal, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEidtSealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEidtSealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add the returned root view itself.
    return ViewDataBinding.<ActivityEidtSealBinding>inflateInternal(inflater, R.layout.activity_eidt_seal, null, false, component);
  }

  /**
   * Wraps an already inflated view tree of this layout instead of inflating a new one.
   */
  public static ActivityEidtSealBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEidtSealBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEidtSealBinding)bind(component, view, R.layout.activity_eidt_seal);
  }
}
