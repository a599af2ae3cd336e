/*
 * Keeps the activity_maintenance_acceptance views in step with two variables, a click listener and
 * an Integer type. The constructor maps the twelve views by index and calls invalidateAll. Each
 * setter stores its value, sets one bit in mDirtyFlags under the object's lock and requests a
 * rebind. executeBindings then takes and clears the flags and updates only the views whose inputs
 * changed. The listener goes to the three LinearLayout rows, while the type picks which of three
 * text views turns green with its paired view shown; the other two stay black with their paired
 * views gone.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

public class ActivityMaintenanceAcceptanceBindingImpl extends ActivityMaintenanceAcceptanceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these two views get fixed slots here, 10 and 11; slots 0 to 9 are filled from the
        // layout's tagged views during mapBindings.
        sViewsWithIds.put(R.id.refreshLayout, 10);
        sViewsWithIds.put(R.id.rv_data, 11);
    }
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
    @NonNull
    private final BaseTextView mboundView8;
    @NonNull
    private final View mboundView9;

    public ActivityMaintenanceAcceptanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 12 slots, one for each index read in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMaintenanceAcceptanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which never reports a change.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[1]
            , (SwipeRefreshLayout) bindings[10]
            , (BaseRecyclerView) bindings[11]
            );
        // Clearing the tags that mapBindings read leaves each view's tag free.
        this.llContractor.setTag(null);
        this.llMaintenanceItems.setTag(null);
        this.llMaintenanceStatus.setTag(null);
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
        this.mboundView8 = (BaseTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (View) bindings[9];
        this.mboundView9.setTag(null);
        // setRootTag ties the root to this binding, and invalidateAll then makes the first
        // executeBindings apply both variables.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit past the two variable bits (0x1 listener, 0x2 type). Both masks
                // tested in executeBindings include it: 0x4 & 0x5 = 0x4 and 0x4 & 0x6 = 0x4, so
                // one call refreshes every view.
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
        // An unknown id returns false and changes nothing; a value of the wrong type makes the
        // cast throw ClassCastException.
        boolean variableSet = true;
        // 4: clickListener, 58: type
        if (4 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (58 == variableId) {
            setType((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 marks only the listener-driven views for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Property-change callbacks on this binding hear about id 4 before the rebind is
        // scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setType(@Nullable Integer Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a setter that runs during
            // this pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        Integer type = mType;
        boolean typeEQUALS3 = false;
        boolean typeEQUALS4 = false;
        int typeViewVISIBLEViewGONE = 0;
        int typeViewTextGreenViewTextBlack = 0;
        int typeViewTextGreenViewTextBlack2 = 0;
        int typeViewVISIBLEViewGONE2 = 0;
        boolean typeEQUALS2 = false;
        int typeViewTextGreenViewTextBlack3 = 0;
        int typeViewVISIBLEViewGONE3 = 0;

        // 0x6 covers the type bit and the full-invalidation bit.
        if ((dirtyFlags & 0x6L) != 0) {
                    // a null type counts as 0
                    int typeUnboxed = ViewDataBinding.safeUnbox(type);
                    typeEQUALS3 = typeUnboxed == 3;
                    typeEQUALS4 = typeUnboxed == 4;
                    typeEQUALS2 = typeUnboxed == 2;
            if((dirtyFlags & 0x6L) != 0) {
                if(typeEQUALS3) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(typeEQUALS4) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(typeEQUALS2) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
            }

            // type == 3 highlights mboundView5 and shows mboundView6
            typeViewVISIBLEViewGONE = ((typeEQUALS3) ? (View.VISIBLE) : (View.GONE));
            typeViewTextGreenViewTextBlack = ((typeEQUALS3) ? (getColorFromResource(mboundView5, R.color.text_green)) : (getColorFromResource(mboundView5, R.color.text_black)));

            // type == 4 highlights mboundView8 and shows mboundView9
            typeViewVISIBLEViewGONE2 = ((typeEQUALS4) ? (View.VISIBLE) : (View.GONE));
            typeViewTextGreenViewTextBlack2 = ((typeEQUALS4) ? (getColorFromResource(mboundView8, R.color.text_green)) : (getColorFromResource(mboundView8, R.color.text_black)));

            // type == 2 highlights mboundView2 and shows mboundView3
            typeViewVISIBLEViewGONE3 = ((typeEQUALS2) ? (View.VISIBLE) : (View.GONE));
            typeViewTextGreenViewTextBlack3 = ((typeEQUALS2) ? (getColorFromResource(mboundView2, R.color.text_green)) : (getColorFromResource(mboundView2, R.color.text_black)));
        }
        // 0x5 covers the listener bit and the invalidation bit; a null listener is passed through
        // to all three rows.
        if ((dirtyFlags & 0x5L) != 0) {
            this.llContractor.setOnClickListener(clickListener);
            this.llMaintenanceItems.setOnClickListener(clickListener);
            this.llMaintenanceStatus.setOnClickListener(clickListener);
        }
        // Example: type 3 turns mboundView5 green and shows mboundView6, while mboundView2 and
        // mboundView8 stay black and mboundView3 and mboundView9 are gone. Null, or any value
        // other than 2, 3 or 4, leaves all three black and all three paired views hidden.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView2.setTextColor(typeViewTextGreenViewTextBlack3);
            this.mboundView3.setVisibility(typeViewVISIBLEViewGONE3);
            this.mboundView5.setTextColor(typeViewTextGreenViewTextBlack);
            this.mboundView6.setVisibility(typeViewVISIBLEViewGONE);
            this.mboundView8.setTextColor(typeViewTextGreenViewTextBlack2);
            this.mboundView9.setVisibility(typeViewVISIBLEViewGONE2);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4 before any
     * binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
