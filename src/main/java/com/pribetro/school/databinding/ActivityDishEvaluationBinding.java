/*
 * Declares the view fields and the factory methods for the activity_dish_evaluation layout. A
 * subclass constructor hands in the eight public views after mapping the layout. Callers get an
 * instance from inflate, which builds a new view tree from the layout, or from bind, which wraps a
 * view that already exists. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and delegates to its deprecated counterpart.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.RatingBar;
import com.pribetro.school.widget.ChooseMedia;

public abstract class ActivityDishEvaluationBinding extends ViewDataBinding {
  @NonNull
  public final EditText etRemark;

  @NonNull
  public final RelativeLayout fragmentYhsAddrl;

  @NonNull
  public final ChooseMedia fragmentYhsChoosemedia;

  @NonNull
  public final MediaContainer fragmentYhsMediacontainer;

  @NonNull
  public final RadioButton rbAnon;

  @NonNull
  public final RatingBar rbCp;

  @NonNull
  public final TextView tvCaiming;

  @NonNull
  public final TextView tvName;

  /**
   * _localFieldCount is the number of observable slots the binding reserves, and it is passed
   * straight to ViewDataBinding.
   */
  protected ActivityDishEvaluationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etRemark, RelativeLayout fragmentYhsAddrl,
      ChooseMedia fragmentYhsChoosemedia, MediaContainer fragmentYhsMediacontainer,
      RadioButton rbAnon, RatingBar rbCp, TextView tvCaiming, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etRemark = etRemark;
    this.fragmentYhsAddrl = fragmentYhsAddrl;
    this.fragmentYhsChoosemedia = fragmentYhsChoosemedia;
    this.fragmentYhsMediacontainer = fragmentYhsMediacontainer;
    this.rbAnon = rbAnon;
    this.rbCp = rbCp;
    this.tvCaiming = tvCaiming;
    this.tvName = tvName;
  }

  @NonNull
  public static ActivityDishEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root. With false, root only supplies layout
    // parameters, as in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDishEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDishEvaluationBinding>inflateInternal(inflater, R.layout.activity_dish_evaluation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDishEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDishEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Here there is no parent, so the tree is built detached and without parent layout parameters.
    return ViewDataBinding.<ActivityDishEvaluationBinding>inflateInternal(inflater, R.layout.activity_dish_evaluation, null, false, component);
  }

  public static ActivityDishEvaluationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDishEvaluationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_dish_evaluation, because
    // ViewDataBinding.bind picks the binding class by that layout id.
    return (ActivityDishEvaluationBinding)bind(component, view, R.layout.activity_dish_evaluation);
  }
}
