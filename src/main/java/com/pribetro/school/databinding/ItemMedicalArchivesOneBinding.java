/*
 * Abstract binding for the first medical-archive row layout: it exposes the row's list, text and
 * image views that have ids, holds the bound archive entry, and offers the same inflate and bind
 * factories as the other row bindings. The concrete subclass turns the entry's fields into the
 * row's name text, image and list visibility.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.jjyy.rep.MedicalArchivesRep;

public abstract class ItemMedicalArchivesOneBinding extends ViewDataBinding {
  /**
   * List view whose visibility the subclass toggles from the entry's open state.
   */
  @NonNull
  public final RecyclerView bsrvList;

  @NonNull
  public final TextView etResule;

  /**
   * Image view that the subclass fills from the entry's image resource id through GlideUtil.
   */
  @NonNull
  public final ImageView ivOpen;

  /**
   * Bound entry; the subclass also registers it for property-change callbacks, so later changes to
   * its properties refresh the row.
   */
  @Bindable
  protected MedicalArchivesRep mItem;

  /**
   * The view fields are final and set once here; the subclass passes them in from its mapped view
   * array.
   */
  protected ItemMedicalArchivesOneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView bsrvList, TextView etResule, ImageView ivOpen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bsrvList = bsrvList;
    this.etResule = etResule;
    this.ivOpen = ivOpen;
  }

  public abstract void setItem(@Nullable MedicalArchivesRep item);

  @Nullable
  public MedicalArchivesRep getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMedicalArchivesOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMedicalArchivesOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMedicalArchivesOneBinding>inflateInternal(inflater, R.layout.item_medical_archives_one, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMedicalArchivesOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMedicalArchivesOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates a detached view with no parent, and the caller is responsible for attaching it.
    return ViewDataBinding.<ItemMedicalArchivesOneBinding>inflateInternal(inflater, R.layout.item_medical_archives_one, null, false, component);
  }

  public static ItemMedicalArchivesOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMedicalArchivesOneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding class is created for the view before the cast.
    return (ItemMedicalArchivesOneBinding)bind(component, view, R.layout.item_medical_archives_one);
  }
}
