/*
 * Declares the typed binding for the item_physical_examination_two layout. It holds the layout's
 * list, five text fields and toggle image as final fields and keeps the bound item in mItem. The
 * static inflate and bind factories all end in the library's inflateInternal or bind with this
 * layout id. The concrete subclass implements setItem and pushes the item's values into these
 * views.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.view.setting.rep.PhysicalExaminationItems2Rep;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;

public abstract class ItemPhysicalExaminationTwoBinding extends ViewDataBinding {
  @NonNull
  public final BaseSwipRecyclerView bsrvList;

  @NonNull
  public final BaseEditText etDataUnit;

  @NonNull
  public final BaseEditText etMeaning;

  @NonNull
  public final BaseEditText etMetricsLower;

  @NonNull
  public final BaseEditText etMetricsUpper;

  @NonNull
  public final BaseEditText etName;

  @NonNull
  public final ImageView ivOpen;

  /**
   * Read by getItem and by the subclass's bindings and text listeners; the subclass assigns it in
   * setItem.
   */
  @Bindable
  protected PhysicalExaminationItems2Rep mItem;

  /**
   * The view arguments arrive already cast from the subclass's bindings array. _localFieldCount is
   * the number of observable slots the base class keeps, and the subclass passes 1 for the item.
   */
  protected ItemPhysicalExaminationTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseSwipRecyclerView bsrvList, BaseEditText etDataUnit, BaseEditText etMeaning,
      BaseEditText etMetricsLower, BaseEditText etMetricsUpper, BaseEditText etName,
      ImageView ivOpen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bsrvList = bsrvList;
    this.etDataUnit = etDataUnit;
    this.etMeaning = etMeaning;
    this.etMetricsLower = etMetricsLower;
    this.etMetricsUpper = etMetricsUpper;
    this.etName = etName;
    this.ivOpen = ivOpen;
  }

  public abstract void setItem(@Nullable PhysicalExaminationItems2Rep Item);

  @Nullable
  public PhysicalExaminationItems2Rep getItem() {
    return mItem;
  }

  /**
   * The root supplies layout params, and attachToRoot decides whether the inflated view is added
   * to it. The default component comes from DataBindingUtil.
   */
  @NonNull
  public static ItemPhysicalExaminationTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPhysicalExaminationTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPhysicalExaminationTwoBinding>inflateInternal(inflater, R.layout.item_physical_examination_two, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is not attached and gets no parent layout params.
   */
  @NonNull
  public static ItemPhysicalExaminationTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPhysicalExaminationTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPhysicalExaminationTwoBinding>inflateInternal(inflater, R.layout.item_physical_examination_two, null, false, component);
  }

  /**
   * Works on a view already inflated from item_physical_examination_two; the cast at the end
   * expects a binding for that layout.
   */
  public static ItemPhysicalExaminationTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPhysicalExaminationTwoBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemPhysicalExaminationTwoBinding)bind(component, view, R.layout.item_physical_examination_two);
  }
}
