/*
 * Binds the views of ProfessAddActivity's layout into the activity's fields and routes clicks on
 * the six text views to its onClick. The constructor looks up each required view and assigns it to
 * the target. For the clickable ones it also keeps a reference and attaches a debounced listener.
 * unbind reverses all of this. Create the binding once, after the layout is set, and call unbind
 * no more than once.
 */
package com.pribetro.school.view.teache.profess;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

public class ProfessAddActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ProfessAddActivity target;

  /**
   * Kept only so unbind can detach the click listeners; the image and remark views get no listener
   * and are not stored here.
   */
  private View tvSchoolView;
  private View tvTimeView;
  private View tvTypeView;
  private View tvKemuNameView;
  private View tvSessionNameView;
  private View tvClassNameView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public ProfessAddActivity_ViewBinding(ProfessAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfessAddActivity_ViewBinding(final ProfessAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted description names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_school, "field 'tvSchool' and method 'onClick'");
    target.tvSchool = Utils.castView(view, R.id.tv_school, "field 'tvSchool'", BaseTextView.class);
    tvSchoolView = view;
    // DebouncingOnClickListener lets repeated fast taps trigger onClick only once. All six
    // listeners call the same onClick, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Image views are only bound, with a type check against ImageView, and get no listener.
    target.ivSchool = Utils.findRequiredViewAsType(source, R.id.iv_school, "field 'ivSchool'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", BaseTextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", BaseTextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_kemuName, "field 'tvKemuName' and method 'onClick'");
    target.tvKemuName = Utils.castView(view, R.id.tv_kemuName, "field 'tvKemuName'", BaseTextView.class);
    tvKemuNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivKemuName = Utils.findRequiredViewAsType(source, R.id.iv_kemuName, "field 'ivKemuName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_sessionName, "field 'tvSessionName' and method 'onClick'");
    target.tvSessionName = Utils.castView(view, R.id.tv_sessionName, "field 'tvSessionName'", BaseTextView.class);
    tvSessionNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSessionName = Utils.findRequiredViewAsType(source, R.id.iv_sessionName, "field 'ivSessionName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_className, "field 'tvClassName' and method 'onClick'");
    target.tvClassName = Utils.castView(view, R.id.tv_className, "field 'tvClassName'", BaseTextView.class);
    tvClassNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivClassName = Utils.findRequiredViewAsType(source, R.id.iv_className, "field 'ivClassName'", ImageView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", BaseEditText.class);
  }

  @Override
  public void unbind() {
    ProfessAddActivity target = this.target;
    // A second unbind call fails here instead of nulling fields on a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSchool = null;
    target.ivSchool = null;
    target.tvTime = null;
    target.ivTime = null;
    target.tvType = null;
    target.ivType = null;
    target.tvKemuName = null;
    target.ivKemuName = null;
    target.tvSessionName = null;
    target.ivSessionName = null;
    target.tvClassName = null;
    target.ivClassName = null;
    target.etRemark = null;

    // Removing the anonymous listeners, which hold the target activity, stops these views from
    // keeping it reachable.
    tvSchoolView.setOnClickListener(null);
    tvSchoolView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvKemuNameView.setOnClickListener(null);
    tvKemuNameView = null;
    tvSessionNameView.setOnClickListener(null);
    tvSessionNameView = null;
    tvClassNameView.setOnClickListener(null);
    tvClassNameView = null;
  }
}
