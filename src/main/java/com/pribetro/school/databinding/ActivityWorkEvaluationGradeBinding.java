/*
 * Declares the two list fields and the one bindable clickListener for
 * activity_work_evaluation_grade, with the setter left to a concrete subclass. The inflate
 * overloads and bind resolve through ViewDataBinding.inflateInternal or bind with that layout id,
 * and the forms without a component use the default one. getClickListener only reads back what the
 * setter stored.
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

/**
 * Binding for activity_work_evaluation_grade: the star-rate list and the section list, each with a
 * save text that calls clickListener.
 */
public abstract class ActivityWorkEvaluationGradeBinding extends ViewDataBinding {
  /**
   * Handles both save texts, tv_team_star_rate and tv_team_section.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Filled from slot 4 by the subclass shown, while rvTeamStarRate comes from slot 2.
   */
  @NonNull
  public final RecyclerView rvTeamSection;

  @NonNull
  public final RecyclerView rvTeamStarRate;

  /**
   * Only a subclass calls this, after it has mapped the tree; the parameter order, section list
   * then star-rate list, must match its casts.
   */
  protected ActivityWorkEvaluationGradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvTeamSection,
      RecyclerView rvTeamStarRate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTeamSection = rvTeamSection;
    this.rvTeamStarRate = rvTeamStarRate;
  }

  /**
   * The implementation shown hands the same listener to both save texts, sets bit 0x1 and
   * schedules a rebind.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityWorkEvaluationGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the new root joins the
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkEvaluationGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWorkEvaluationGradeBinding>inflateInternal(inflater, R.layout.activity_work_evaluation_grade, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWorkEvaluationGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkEvaluationGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWorkEvaluationGradeBinding>inflateInternal(inflater, R.layout.activity_work_evaluation_grade, null, false, component);
  }

  public static ActivityWorkEvaluationGradeBinding bind(@NonNull View view) {
    // Binds an existing view tree rather than inflating a new one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a view tree inflated from activity_work_evaluation_grade.
   */
  @Deprecated
  public static ActivityWorkEvaluationGradeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout, whose binding bind returns.
    return (ActivityWorkEvaluationGradeBinding)bind(component, view, R.layout.activity_work_evaluation_grade);
  }
}
