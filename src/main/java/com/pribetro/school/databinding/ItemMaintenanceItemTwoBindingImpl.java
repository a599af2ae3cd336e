/*
 * Fills a child row by writing the name and status value of the bound MaintenanceChlidItemRep into
 * two BaseTextViews; the two image views are only located here and handed to the parent. setItem
 * stores the item, sets bit 0x1 and requests a rebind. executeBindings then takes and clears the
 * flags under a lock before it reads the item, so it uses whatever was set last.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pribetro.school.R;
import com.pribetro.school.view.weixiu.rep.MaintenanceChlidItemRep;
import com.pribetro.school.widget.BaseTextView;

public class ItemMaintenanceItemTwoBindingImpl extends ItemMaintenanceItemTwoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The image views take slots 3 and 4; slots 0 to 2 are the root and the two text views, which
    // makes 5 slots in all.
    sViewsWithIds.put(R.id.iv_head, 3);
    sViewsWithIds.put(R.id.iv_select, 4);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final BaseTextView mboundView1;
  @NonNull
  private final BaseTextView mboundView2;

  // dirty flag
  private long mDirtyFlags = -1L;

  public ItemMaintenanceItemTwoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemMaintenanceItemTwoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (BaseTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (BaseTextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the full-rebind bit and 0x1 the item bit; assigning 0x2 drops other pending bits
      // but still passes the 0x3 mask, so both texts are rewritten.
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
    // Only id 27 is known; any other id returns false and nothing changes.
    if (27 == variableId) {
      setItem((MaintenanceChlidItemRep) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable MaintenanceChlidItemRep Item) {
    this.mItem = Item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners hear of the change now; the texts update only when executeBindings runs.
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
      // Clearing while holding the lock means a setItem made during the pass sets a new bit and
      // schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemStatusValue = null;
    com.pribetro.school.view.weixiu.rep.MaintenanceChlidItemRep item = mItem;
    java.lang.String itemName = null;

    // Both bits lead here; for example, 0x2 from invalidateAll gives 0x2 & 0x3 = 0x2.
    if ((dirtyFlags & 0x3L) != 0) {



      // If no item is set, both strings stay null and null is written to the two text views.
      if (item != null) {
        // read item.statusValue
        itemStatusValue = item.getStatusValue();
        // read item.name
        itemName = item.getName();
      }
    }

    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.mboundView1, itemName);
      TextViewBindingAdapter.setText(this.mboundView2, itemStatusValue);
    }
  }
}
