/*
 * Abstract binding for the third medical-archive row layout: it exposes the result field, image
 * and status texts that have ids, holds the bound entry and a click listener, and provides the
 * shared inflate and bind factories. The concrete subclass fills these views from the entry and
 * writes edits to the result field back into it.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.view.jjyy.rep.MedicalArchivesRep;

public abstract class ItemMedicalArchivesThreeBinding extends ViewDataBinding {
  /**
   * Editable result text; the subclass keeps it in two-way sync with the entry's result.
   */
  @NonNull
  public final EditText etResult;

  @NonNull
  public final ImageView ivOpen;

  /**
   * Shows the medical item's meaning, refreshed as one group together with its range and entry
   * name.
   */
  @NonNull
  public final TextView tvMeaning;

  /**
   * Shows the entry's result status.
   */
  @NonNull
  public final TextView tvResultStatus;

  /**
   * getClickListener returns whatever setClickListener stored here.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Bound entry, which the subclass registers for property-change callbacks.
   */
  @Bindable
  protected MedicalArchivesRep mItem;

  protected ItemMedicalArchivesThreeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etResult, ImageView ivOpen, TextView tvMeaning,
      TextView tvResultStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etResult = etResult;
    this.ivOpen = ivOpen;
    this.tvMeaning = tvMeaning;
    this.tvResultStatus = tvResultStatus;
  }

  /**
   * Implementations store the listener.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setItem(@Nullable MedicalArchivesRep item);

  @Nullable
  public MedicalArchivesRep getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMedicalArchivesThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMedicalArchivesThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the library which binding class to create, so the returned object
    // matches this type.
    return ViewDataBinding.<ItemMedicalArchivesThreeBinding>inflateInternal(inflater, R.layout.item_medical_archives_three, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMedicalArchivesThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMedicalArchivesThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the view itself.
    return ViewDataBinding.<ItemMedicalArchivesThreeBinding>inflateInternal(inflater, R.layout.item_medical_archives_three, null, false, component);
  }

  public static ItemMedicalArchivesThreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMedicalArchivesThreeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class for the view before the cast.
    return (ItemMedicalArchivesThreeBinding)bind(component, view, R.layout.item_medical_archives_three);
  }
}
