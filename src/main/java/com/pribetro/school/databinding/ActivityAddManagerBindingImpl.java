/*
 * Concrete binding for activity_add_manager that finds each view once and passes it to the
 * superclass. The static table gives each view id a slot in the array that mapBindings fills, and
 * the private constructor casts each slot to its view type. The layout declares no variables and
 * no observed fields, so binding state comes down to one dirty bit: invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public class ActivityAddManagerBindingImpl extends ActivityAddManagerBinding {

  /**
   * Null because this layout has no included layouts that need their own slots.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is left out because it holds the root LinearLayout, so the eighteen ids fill slots 1
    // to 18.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ui_header_statusBar, 1);
    sViewsWithIds.put(R.id.iv_back, 2);
    sViewsWithIds.put(R.id.btv_header_title1, 3);
    sViewsWithIds.put(R.id.btv_header_title2, 4);
    sViewsWithIds.put(R.id.btv_add, 5);
    sViewsWithIds.put(R.id.rg_type, 6);
    sViewsWithIds.put(R.id.rb_1, 7);
    sViewsWithIds.put(R.id.rb_2, 8);
    sViewsWithIds.put(R.id.rb_3, 9);
    sViewsWithIds.put(R.id.rb_4, 10);
    sViewsWithIds.put(R.id.rb_5, 11);
    sViewsWithIds.put(R.id.btv_name, 12);
    sViewsWithIds.put(R.id.btv_DateStr, 13);
    sViewsWithIds.put(R.id.btv_durationDesc, 14);
    sViewsWithIds.put(R.id.item_unSubmitCount, 15);
    sViewsWithIds.put(R.id.item_approveStatus, 16);
    sViewsWithIds.put(R.id.refreshLayout, 17);
    sViewsWithIds.put(R.id.rv_data, 18);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public ActivityAddManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 must be one more than the highest slot in sViewsWithIds, which is 18.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private ActivityAddManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass parameter order, not slot order. For example, btvAdd
    // comes first but reads bindings[5], the slot that R.id.btv_add was given above. The 0 means
    // no observed local fields.
    super(bindingComponent, root, 0
        , (com.pribetro.school.widget.BaseTextView) bindings[5]
        , (com.pribetro.school.widget.BaseTextView) bindings[13]
        , (com.pribetro.school.widget.BaseTextView) bindings[14]
        , (com.pribetro.school.widget.BaseTextView) bindings[3]
        , (com.pribetro.school.widget.BaseTextView) bindings[4]
        , (com.pribetro.school.widget.BaseTextView) bindings[12]
        , (com.pribetro.school.widget.BaseTextView) bindings[16]
        , (com.pribetro.school.widget.BaseTextView) bindings[15]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.RadioButton) bindings[7]
        , (android.widget.RadioButton) bindings[8]
        , (android.widget.RadioButton) bindings[9]
        , (android.widget.RadioButton) bindings[10]
        , (android.widget.RadioButton) bindings[11]
        , (com.pribetro.school.refresh.RefreshLoadmoreLayout) bindings[17]
        , (android.widget.RadioGroup) bindings[6]
        , (com.pribetro.school.widget.BaseRecyclerView) bindings[18]
        , (android.widget.RelativeLayout) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root view's tag, already read by mapBindings, before setRootTag records this
    // binding against root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests the first pass through executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs because bit 0 is the only flag. This also replaces the all-ones
        // starting value during construction.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change notice can mark the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    // With no expressions to evaluate, a pass only clears the flags; hasPendingBindings then
    // returns false until the next invalidateAll.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
