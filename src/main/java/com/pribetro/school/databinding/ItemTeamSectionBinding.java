/*
 * Declares the rating bar handle and the bound TeamSectionRep for the item_team_section layout; a
 * subclass implements setRep and the view updates. Every inflate and bind overload resolves
 * R.layout.item_team_section and uses the default binding component unless one is supplied.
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
import com.pribetro.school.util.RatingBar;
import com.pribetro.school.view.oa.lx.rep.TeamSectionRep;

public abstract class ItemTeamSectionBinding extends ViewDataBinding {
  /**
   * This is the only view exposed as a field. The subclass finds it by id and never writes to it
   * during binding, so its state is left to callers.
   */
  @NonNull
  public final RatingBar repairStarlevel;

  /**
   * Holds the last value given to setRep. The subclass's text listeners write edits back into this
   * object, so it is both read into the views and mutated from them.
   */
  @Bindable
  protected TeamSectionRep mRep;

  protected ItemTeamSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatingBar repairStarlevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.repairStarlevel = repairStarlevel;
  }

  public abstract void setRep(@Nullable TeamSectionRep rep);

  @Nullable
  public TeamSectionRep getRep() {
    return mRep;
  }

  /**
   * When attachToRoot is false, the parent only supplies layout parameters; when it is true, the
   * row is added to the parent.
   */
  @NonNull
  public static ItemTeamSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTeamSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTeamSectionBinding>inflateInternal(inflater, R.layout.item_team_section, root, attachToRoot, component);
  }

  /**
   * Inflates detached with no parent, so the caller must place the root view itself.
   */
  @NonNull
  public static ItemTeamSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTeamSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTeamSectionBinding>inflateInternal(inflater, R.layout.item_team_section, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_team_section, using the default component.
   */
  public static ItemTeamSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTeamSectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTeamSectionBinding)bind(component, view, R.layout.item_team_section);
  }
}
