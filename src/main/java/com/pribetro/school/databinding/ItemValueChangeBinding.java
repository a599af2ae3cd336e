/*
 * Defines the binding for item_value_change. It exposes two BaseTextViews, tvQuantityTypeCount and
 * tvSubOrganization, plus bindable item and clickListener variables whose setters the subclass
 * implements. The caller supplies a ValueChangeRep and a click listener, and the subclass's
 * executeBindings turns them into row text, a text color and listener wiring. The inflate and bind
 * overloads all use R.layout.item_value_change and fill in the default component when none is
 * passed.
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
import com.pribetro.school.view.zichan.rep.ValueChangeRep;
import com.pribetro.school.widget.BaseTextView;

public abstract class ItemValueChangeBinding extends ViewDataBinding {
  /**
   * The subclass passes bindings[3] here. This view shows the quantity-and-type text and receives
   * the click listener.
   */
  @NonNull
  public final BaseTextView tvQuantityTypeCount;

  /**
   * The subclass passes bindings[2] here. This view shows the child count in green or black
   * depending on item.isClick(), and it shares the click listener with tvQuantityTypeCount.
   */
  @NonNull
  public final BaseTextView tvSubOrganization;

  @Bindable
  protected ValueChangeRep mItem;

  @Bindable
  protected View.OnClickListener mClickListener;

  protected ItemValueChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseTextView tvQuantityTypeCount, BaseTextView tvSubOrganization) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvQuantityTypeCount = tvQuantityTypeCount;
    this.tvSubOrganization = tvSubOrganization;
  }

  /**
   * Implementations store the item, set bit 0x1 and request a rebind. With null, every text
   * becomes null and tvSubOrganization turns text_black.
   */
  public abstract void setItem(@Nullable ValueChangeRep item);

  @Nullable
  public ValueChangeRep getItem() {
    return mItem;
  }

  /**
   * The listener goes to both tvQuantityTypeCount and tvSubOrganization. Passing null removes it
   * from both through setOnClickListener(null).
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ItemValueChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemValueChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemValueChangeBinding>inflateInternal(inflater, R.layout.item_value_change, root, attachToRoot, component);
  }

  @NonNull
  public static ItemValueChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemValueChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<ItemValueChangeBinding>inflateInternal(inflater, R.layout.item_value_change, null, false, component);
  }

  public static ItemValueChangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemValueChangeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_value_change layout for the cast to succeed.
    return (ItemValueChangeBinding)bind(component, view, R.layout.item_value_change);
  }
}
