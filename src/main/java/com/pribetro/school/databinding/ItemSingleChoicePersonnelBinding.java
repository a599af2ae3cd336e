/*
 * Declares the view handles and the one bound TeamPersonne for the item_single_choice_personnel
 * layout. A concrete subclass implements setPersonne and the view updates. Callers get an instance
 * from one of the inflate overloads or from bind. Each of these paths resolves
 * R.layout.item_single_choice_personnel and uses the default binding component unless a component
 * is passed in.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.view.oa.lx.rep.TeamPersonne;
import com.pribetro.school.widget.BaseTextView;

public abstract class ItemSingleChoicePersonnelBinding extends ViewDataBinding {
  /**
   * The seven view fields are final and are assigned once in the constructor from views the
   * subclass has already located. Callers may read them directly, but the subclass overwrites
   * their contents on every rebind.
   */
  @NonNull
  public final CheckBox checkbox;
  @NonNull
  public final ImageView itemOaMemberIcon;
  @NonNull
  public final BaseTextView itemOaMemberManage;
  @NonNull
  public final BaseTextView itemOaMemberName;
  @NonNull
  public final BaseTextView itemOaMemberRole;
  @NonNull
  public final BaseTextView itemOaMemberSexAge;
  @NonNull
  public final BaseTextView itemOaMemberUnit;

  /**
   * Holds the last value given to setPersonne. getPersonne returns it, and the subclass reads it
   * on each rebind, so assigning it directly skips the dirty-flag and rebind step that the setter
   * performs.
   */
  @Bindable
  protected TeamPersonne mPersonne;

  protected ItemSingleChoicePersonnelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkbox, ImageView itemOaMemberIcon,
      BaseTextView itemOaMemberManage, BaseTextView itemOaMemberName,
      BaseTextView itemOaMemberRole, BaseTextView itemOaMemberSexAge,
      BaseTextView itemOaMemberUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.itemOaMemberIcon = itemOaMemberIcon;
    this.itemOaMemberManage = itemOaMemberManage;
    this.itemOaMemberName = itemOaMemberName;
    this.itemOaMemberRole = itemOaMemberRole;
    this.itemOaMemberSexAge = itemOaMemberSexAge;
    this.itemOaMemberUnit = itemOaMemberUnit;
  }

  /**
   * In the subclass shown, this stores the value, marks it dirty and requests a rebind. Null is
   * accepted and resets every bound view to its default.
   */
  public abstract void setPersonne(@Nullable TeamPersonne personne);

  @Nullable
  public TeamPersonne getPersonne() {
    return mPersonne;
  }

  /**
   * Uses the default component. When attachToRoot is true, the inflated row is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ItemSingleChoicePersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingleChoicePersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSingleChoicePersonnelBinding>inflateInternal(inflater, R.layout.item_single_choice_personnel, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static ItemSingleChoicePersonnelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingleChoicePersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSingleChoicePersonnelBinding>inflateInternal(inflater, R.layout.item_single_choice_personnel, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component. The cast
   * in the overload below expects the view to come from item_single_choice_personnel.
   */
  public static ItemSingleChoicePersonnelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSingleChoicePersonnelBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemSingleChoicePersonnelBinding)bind(component, view, R.layout.item_single_choice_personnel);
  }
}
