/*
 * Declares the binding for the past medical archives layout: it exposes the RecyclerView and item
 * name text view found in that layout, holds one bindable MemberInfoRep, and offers static inflate
 * and bind factories. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin, which calls ViewDataBinding with
 * R.layout.activity_past_medical_archives. The layout's subclass supplies setMemberInfoRep.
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
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.jjyy.rep.MemberInfoRep;
import com.pribetro.school.widget.BaseTextView;

public abstract class ActivityPastMedicalArchivesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvMedicalArchives;

  @NonNull
  public final BaseTextView tvItemName;

  /**
   * Only a subclass setter writes this field, so getMemberInfoRep returns null until that setter
   * has run.
   */
  @Bindable
  protected MemberInfoRep mMemberInfoRep;

  /**
   * The subclass passes the views it located and the number of fields it observes; both view
   * fields are final and are assigned only here.
   */
  protected ActivityPastMedicalArchivesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvMedicalArchives, BaseTextView tvItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMedicalArchives = rvMedicalArchives;
    this.tvItemName = tvItemName;
  }

  public abstract void setMemberInfoRep(@Nullable MemberInfoRep memberInfoRep);

  @Nullable
  public MemberInfoRep getMemberInfoRep() {
    return mMemberInfoRep;
  }

  @NonNull
  public static ActivityPastMedicalArchivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attach flag pass through unchanged, so attachToRoot true adds the inflated
    // tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPastMedicalArchivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPastMedicalArchivesBinding>inflateInternal(inflater, R.layout.activity_past_medical_archives, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPastMedicalArchivesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPastMedicalArchivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<ActivityPastMedicalArchivesBinding>inflateInternal(inflater, R.layout.activity_past_medical_archives, null, false, component);
  }

  @NonNull
  public static ActivityPastMedicalArchivesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPastMedicalArchivesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an existing view using this layout's id and casts the result to
    // this type.
    return (ActivityPastMedicalArchivesBinding)bind(component, view, R.layout.activity_past_medical_archives);
  }
}
