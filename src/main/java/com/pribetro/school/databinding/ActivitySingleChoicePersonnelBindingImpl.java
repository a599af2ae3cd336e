/*
 * Concrete binding for the personnel layout. It locates the root and four id views, stores req and
 * the listener, and reserves one observed-field slot, local field 0, for req. The setters only
 * assign fields: they set no dirty bit and request no rebind, and executeBindings just clears the
 * flags. onFieldChange routes a change on local field 0 to onChangeReq, which sets bit 0x1 when
 * fieldId is 0 and reports that a rebind is needed.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.view.oa.lx.req.AddManagerRecordReq;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

public class ActivitySingleChoicePersonnelBindingImpl extends ActivitySingleChoicePersonnelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ui_header_statusBar, 1);
    sViewsWithIds.put(R.id.iv_back, 2);
    sViewsWithIds.put(R.id.btv_submit, 3);
    sViewsWithIds.put(R.id.rv_personnel, 4);
  }
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout mboundView0;

  public ActivitySingleChoicePersonnelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root at 0, then the four ids in the order listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivitySingleChoicePersonnelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 gives req its slot, numbered 0 in onFieldChange.
    super(bindingComponent, root, 1
        , (BaseTextView) bindings[3]
        , (ImageView) bindings[2]
        , (BaseRecyclerView) bindings[4]
        , (RelativeLayout) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 marks a full invalidate. Any nonzero value makes hasPendingBindings true.
        mDirtyFlags = 0x4L;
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
    // 28 routes to setListener and 44 to setReq. Any other id changes nothing and returns false.
    if (28 == variableId) {
      setListener((View.OnClickListener) variable);
    }
    else if (44 == variableId) {
      setReq((AddManagerRecordReq) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListener(@Nullable View.OnClickListener Listener) {
    this.mListener = Listener;
  }
  @Override
  public void setReq(@Nullable AddManagerRecordReq Req) {
    this.mReq = Req;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only observed slot, so every other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeReq((AddManagerRecordReq) object, fieldId);
    }
    return false;
  }
  private boolean onChangeReq(AddManagerRecordReq Req, int fieldId) {
    switch (fieldId) {
      // fieldId 0 is BR._all, which signals that every property of the object may have changed.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Returning true tells ViewDataBinding that this change needs a rebind.
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears all bits, so hasPendingBindings returns false until the next change.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
