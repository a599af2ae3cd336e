/*
 * Abstract base for the title-tab binding. It holds the bound item and offers static factories
 * that inflate or bind the item_issue_ic_card_title layout. Every factory delegates either to
 * inflateInternal or to the base bind with that layout id. The subclass does the view writing and
 * decides how setItem reacts.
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
import com.pribetro.school.view.person_mag.rep.IssueIcCardTitleDepartmentRep;

/**
 * Binding for one tab of the card-issuing title row: the name of the item and its selected state.
 */
public abstract class ItemIssueIcCardTitleBinding extends ViewDataBinding {
  /**
   * Observed: a change of its "select" flag redraws the row.
   */
  @Bindable
  protected IssueIcCardTitleDepartmentRep mItem;

  /**
   * _localFieldCount is passed through and sets how many observed objects the subclass can
   * register.
   */
  protected ItemIssueIcCardTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable IssueIcCardTitleDepartmentRep item);

  @Nullable
  public IssueIcCardTitleDepartmentRep getItem() {
    // Returns the last item given to setItem, or null if none was set.
    return mItem;
  }

  @NonNull
  public static ItemIssueIcCardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set in DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIssueIcCardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters and the returned root is
    // not added to it.
    return ViewDataBinding.<ItemIssueIcCardTitleBinding>inflateInternal(inflater, R.layout.item_issue_ic_card_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIssueIcCardTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIssueIcCardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root is inflated without parent layout parameters and is not attached.
    return ViewDataBinding.<ItemIssueIcCardTitleBinding>inflateInternal(inflater, R.layout.item_issue_ic_card_title, null, false, component);
  }

  public static ItemIssueIcCardTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a view tree inflated from item_issue_ic_card_title.
   */
  @Deprecated
  public static ItemIssueIcCardTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the layout id maps to this binding type.
    return (ItemIssueIcCardTitleBinding)bind(component, view, R.layout.item_issue_ic_card_title);
  }
}
