/*
 * Applies isBx and clickListener to the insurance-ratio layout. Each setter stores its value, sets
 * its own dirty bit (0x1 for isBx, 0x2 for the listener), notifies property observers and
 * schedules a rebind; invalidateAll sets 0x4. executeBindings snapshots and clears the flags under
 * the lock, then updates only the views whose inputs changed. Mask 0x5 drives text colors and
 * indicator visibility, and mask 0x6 drives the row click listeners. setVariable routes numeric
 * ids to the two setters.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

public class ActivitySettingInsuranceRatioBindingImpl extends ActivitySettingInsuranceRatioBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only fg_content is registered by id, at slot 7. mapBindings fills slots 0 to 6 with the
    // views that receive bound values or need their tags cleared below.
    sViewsWithIds.put(R.id.fg_content, 7);
  }
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final BaseTextView mboundView2;
  @NonNull
  private final View mboundView3;
  @NonNull
  private final BaseTextView mboundView5;
  @NonNull
  private final View mboundView6;

  public ActivitySettingInsuranceRatioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root, six bound views and fg_content.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivitySettingInsuranceRatioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[7]
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[4]
        );
    // Tags are cleared on every view taken from slots 0 to 6 once they are held in fields.
    this.llBx.setTag(null);
    this.llGdj.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (BaseTextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (View) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView5 = (BaseTextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (View) bindings[6];
    this.mboundView6.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 lies in both the 0x5 and the 0x6 mask, so a full invalidate refreshes every bound
        // view.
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
    // For example, setVariable(23, Boolean.TRUE) calls setIsBx and returns true. Any id other than
    // 23 or 4 changes nothing and returns false.
    if (23 == variableId) {
      setIsBx((Boolean) variable);
    }
    else if (4 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsBx(@Nullable Boolean IsBx) {
    this.mIsBx = IsBx;
    synchronized(this) {
      // OR-ing keeps bits already pending from the other setter, so both changes are applied in
      // one pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }
  @Override
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Notifies observers of property 4, then requests a rebind. Only the 0x6 branch will see this
    // bit.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags under one lock means a setter that runs during binding leaves
    // its bit for the next pass instead of losing it.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    Boolean isBx = mIsBx;
    View.OnClickListener clickListener = mClickListener;
    boolean androidxDatabindingViewDataBindingSafeUnboxIsBx = false;
    int androidxDatabindingViewDataBindingSafeUnboxIsBxViewVISIBLEViewINVISIBLE = 0;
    int textViewTextColorColorBlackTextViewTextColorColorTextGreen = 0;
    int androidxDatabindingViewDataBindingSafeUnboxIsBxViewINVISIBLEViewVISIBLE = 0;
    int textViewTextColorColorTextGreenTextViewTextColorColorBlack = 0;

    // 0x5 is the isBx bit plus the invalidate bit.
    if ((dirtyFlags & 0x5L) != 0) {

                // safeUnbox turns a null isBx into false, so null shows the same state as false.
                androidxDatabindingViewDataBindingSafeUnboxIsBx = androidx.databinding.ViewDataBinding.safeUnbox(isBx);
        // mark which branch of the isBx conditionals is taken
        if((dirtyFlags & 0x5L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxIsBx) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
            }
        }

                // With true, mboundView3 is VISIBLE and mboundView6 INVISIBLE; false or null swaps
                // them, so exactly one of the two is visible.
                androidxDatabindingViewDataBindingSafeUnboxIsBxViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsBx) ? (View.VISIBLE) : (View.INVISIBLE));
                androidxDatabindingViewDataBindingSafeUnboxIsBxViewINVISIBLEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsBx) ? (View.INVISIBLE) : (View.VISIBLE));

                // Colors are read from resources through each view. With true, mboundView2 is
                // text_green and mboundView5 black; with false it is the reverse. The green label
                // is therefore the one paired with the visible view: 2 with 3, 5 with 6.
                textViewTextColorColorBlackTextViewTextColorColorTextGreen = ((androidxDatabindingViewDataBindingSafeUnboxIsBx) ? (getColorFromResource(mboundView5, R.color.black)) : (getColorFromResource(mboundView5, R.color.text_green)));
                textViewTextColorColorTextGreenTextViewTextColorColorBlack = ((androidxDatabindingViewDataBindingSafeUnboxIsBx) ? (getColorFromResource(mboundView2, R.color.text_green)) : (getColorFromResource(mboundView2, R.color.black)));
    }
    // 0x6 is the listener bit plus the invalidate bit. A null listener removes any handler from
    // both rows.
    if ((dirtyFlags & 0x6L) != 0) {

            this.llBx.setOnClickListener(clickListener);
            this.llGdj.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x5L) != 0) {

            // Runs only for the isBx or invalidate bit, so a listener-only change leaves colors
            // and visibility untouched.
            this.mboundView2.setTextColor(textViewTextColorColorTextGreenTextViewTextColorColorBlack);
            this.mboundView3.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsBxViewVISIBLEViewINVISIBLE);
            this.mboundView5.setTextColor(textViewTextColorColorBlackTextViewTextColorColorTextGreen);
            this.mboundView6.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsBxViewINVISIBLEViewVISIBLE);
    }
  }
}
