/*
 * Assigns BenUnitFragment's four bound fields from the inflated view with findRequiredViewAsType,
 * which fails at bind time if an id is absent or its view has the wrong type. unbind sets all four
 * back to null, and BenUnitFragment calls it from onDestroyView.
 */
package com.pribetro.school.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetro.school.R;

public class BenUnitFragment_ViewBinding implements Unbinder {
  private BenUnitFragment target;

  @UiThread
  public BenUnitFragment_ViewBinding(BenUnitFragment target, View source) {
    this.target = target;

    target.recycleTopView = Utils.findRequiredViewAsType(source, R.id.recycleTopView, "field 'recycleTopView'", RecyclerView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.llGrade = Utils.findRequiredViewAsType(source, R.id.ll_grade, "field 'llGrade'", LinearLayout.class);
    target.llCls = Utils.findRequiredViewAsType(source, R.id.ll_cls, "field 'llCls'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BenUnitFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleTopView = null;
    target.recycleView = null;
    target.llGrade = null;
    target.llCls = null;
  }
}
