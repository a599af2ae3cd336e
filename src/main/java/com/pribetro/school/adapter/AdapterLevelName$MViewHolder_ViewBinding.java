/*
 * Binds MViewHolder.tvLevel to the tv_level view and fails if that view is missing or of the wrong
 * type; unbind clears the field, and a second unbind call throws IllegalStateException.
 */
package com.pribetro.school.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetro.school.R;

public class AdapterLevelName$MViewHolder_ViewBinding implements Unbinder {
  private AdapterLevelName.MViewHolder target;

  public AdapterLevelName$MViewHolder_ViewBinding(AdapterLevelName.MViewHolder target, View source) {
    this.target = target;

    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterLevelName.MViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLevel = null;
  }
}
