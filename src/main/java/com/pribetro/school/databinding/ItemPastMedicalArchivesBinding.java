/*
 * Binds the item_past_medical_archives layout to one MedicalArchivesRep held in mItem. Every
 * static inflate and bind method targets that single layout id, with the shorter overloads filling
 * in the app-wide default component. A concrete subclass supplies setItem, which stores the item
 * and schedules the views to be refreshed.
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
import com.pribetro.school.view.jjyy.rep.MedicalArchivesRep;

public abstract class ItemPastMedicalArchivesBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setItem, so getItem returns null until that has run.
   */
  @Bindable
  protected MedicalArchivesRep mItem;

  protected ItemPastMedicalArchivesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * In the Impl subclass a null item is accepted and leads to null text in every bound view.
   */
  public abstract void setItem(@Nullable MedicalArchivesRep Item);

  @Nullable
  public MedicalArchivesRep getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPastMedicalArchivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters and the new view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPastMedicalArchivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPastMedicalArchivesBinding>inflateInternal(inflater, R.layout.item_past_medical_archives, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPastMedicalArchivesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and gets no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPastMedicalArchivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPastMedicalArchivesBinding>inflateInternal(inflater, R.layout.item_past_medical_archives, null, false, component);
  }

  public static ItemPastMedicalArchivesBinding bind(@NonNull View view) {
    // Uses the default component and checks the view against the item_past_medical_archives layout
    // id fixed in the two-argument overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPastMedicalArchivesBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemPastMedicalArchivesBinding)bind(component, view, R.layout.item_past_medical_archives);
  }
}
