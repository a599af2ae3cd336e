/*
 * Fills a maintenance-item row with four BaseTextViews that show the order number, name, size and
 * status value of the bound MaintenanceItemRep. ivSelect and rvChild are only located and passed
 * to the parent; nothing here writes to them. setItem records the item, sets dirty bit 0x1 and
 * requests a rebind. executeBindings then takes and clears the flags under a lock and copies the
 * four strings into the views. Only variable id 27 is accepted.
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
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.weixiu.rep.MaintenanceItemRep;
import com.pribetro.school.widget.BaseTextView;

public class ItemMaintenanceItemOneBindingImpl extends ItemMaintenanceItemOneBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Places the two id-bearing views in slots 5 and 6 of the bindings array; slots 0 to 4 hold
    // the tagged root and the text views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_select, 5);
    sViewsWithIds.put(R.id.rv_child, 6);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final BaseTextView mboundView1;
  @NonNull
  private final BaseTextView mboundView2;
  @NonNull
  private final BaseTextView mboundView3;
  @NonNull
  private final BaseTextView mboundView4;

  // dirty flag
  private long mDirtyFlags = -1L;

  public ItemMaintenanceItemOneBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 is the size of the bindings array: the root, four text views and the two id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemMaintenanceItemOneBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observable local fields, so onFieldChange never has anything to watch.
    super(bindingComponent, root, 0
        , (ImageView) bindings[5]
        , (RecyclerView) bindings[6]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (BaseTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (BaseTextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (BaseTextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (BaseTextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 marks a full rebind (0x1 is the item bit). It passes the 0x3 mask, so the next pass
      // rewrites all four texts, pushing nulls if no item has been set.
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
    // Any other id returns false and leaves the binding unchanged.
    if (27 == variableId) {
      setItem((MaintenanceItemRep) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable MaintenanceItemRep Item) {
    this.mItem = Item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers hear of id 27 now; the text views change only in the later executeBindings pass.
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
    // Taking and zeroing the flags under one lock keeps a setItem that arrives during the pass
    // from being lost, because its bit starts another pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemOrderNum = null;
    java.lang.String itemStatusValue = null;
    com.pribetro.school.view.weixiu.rep.MaintenanceItemRep item = mItem;
    java.lang.String itemName = null;
    java.lang.String itemSize = null;

    // Either bit selects this path; for example, flags of 0x1 give 0x1 & 0x3 = 0x1, so the getters
    // run.
    if ((dirtyFlags & 0x3L) != 0) {



      // A null item leaves all four strings null, and those nulls are then written to the views.
      if (item != null) {
        // read item.orderNum
        itemOrderNum = item.getOrderNum();
        // read item.statusValue
        itemStatusValue = item.getStatusValue();
        // read item.name
        itemName = item.getName();
        // read item.size
        itemSize = item.getSize();
      }
    }

    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.mboundView1, itemOrderNum);
      TextViewBindingAdapter.setText(this.mboundView2, itemName);
      TextViewBindingAdapter.setText(this.mboundView3, itemSize);
      TextViewBindingAdapter.setText(this.mboundView4, itemStatusValue);
    }
  }
}
