/*
 * Binds the item_textview layout and exposes its one BaseTextView as btvReviews. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_textview. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

public abstract class ItemTextviewBinding extends ViewDataBinding {
  @NonNull
  public final BaseTextView btvReviews;

  protected ItemTextviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseTextView btvReviews) {
    super(_bindingComponent, _root, _localFieldCount);
    // The view is handed in by the subclass constructor and kept in a final field, so the
    // reference stays the same for the binding's lifetime.
    this.btvReviews = btvReviews;
  }

  @NonNull
  public static ItemTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules: when it is true, the inflated root is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTextviewBinding>inflateInternal(inflater, R.layout.item_textview, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the layout comes back detached and the
    // caller must add binding.getRoot() to a hierarchy.
    return ViewDataBinding.<ItemTextviewBinding>inflateInternal(inflater, R.layout.item_textview, null, false, component);
  }

  public static ItemTextviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must be the root of an item_textview layout.
    return (ItemTextviewBinding)bind(component, view, R.layout.item_textview);
  }
}
