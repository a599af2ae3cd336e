/*
 * Writes the name of the bound MaintenanceItemsRep into the single BaseTextView of a row; the
 * RecyclerView is only located and passed to the parent, and nothing here fills it. setItem sets
 * dirty bit 0x1 and requests a rebind. executeBindings takes and clears the flags under a lock and
 * then sets the text.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.weixiu.rep.MaintenanceItemsRep;
import com.pribetro.school.widget.BaseTextView;

public class ItemMaintenanceItemsBindingImpl extends ItemMaintenanceItemsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // rvChild takes slot 2; slot 0 is the root and slot 1 the text view, so mapBindings is given 3
    // slots.
    sViewsWithIds.put(R.id.rv_child, 2);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final BaseTextView mboundView1;

  // dirty flag
  private long mDirtyFlags = -1L;

  public ItemMaintenanceItemsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemMaintenanceItemsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[2]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (BaseTextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the full-rebind bit and 0x1 the item bit; 0x2 passes the 0x3 mask, so the text is
      // rewritten even before any item is set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any id other than 27 returns false without touching the binding.
    if (27 == variableId) {
      setItem((MaintenanceItemsRep) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable MaintenanceItemsRep Item) {
    this.mItem = Item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners are told now; the text view updates only in the later binding pass.
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Taking and zeroing the flags under the lock stops a concurrent setItem from being dropped,
      // since its bit schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemName = null;
    com.pribetro.school.view.weixiu.rep.MaintenanceItemsRep item = mItem;

    // Either bit passes; for example, after setItem the flags are 0x1, and 0x1 & 0x3 = 0x1.
    if ((dirtyFlags & 0x3L) != 0) {



      // A null item leaves itemName null, and that null is written to the text view.
      if (item != null) {
        // read item.name
        itemName = item.getName();
      }
    }

    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.mboundView1, itemName);
    }
  }
}
