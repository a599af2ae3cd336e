/*
 * Implements the statistics binding. It maps the layout into an 11-slot array, forwards the click
 * listener to the three row layouts, and uses the Integer type to mark which row is current. Each
 * row has a text view and a plain view: the row whose number equals type gets green text and a
 * visible plain view, and the others get black text and a gone view. Setters, called directly or
 * through setVariable with ids 4 and 58, set a bit in mDirtyFlags and request a rebind.
 * executeBindings then takes the bits under the lock and updates only the views those bits affect.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public class ActivityMaintenanceStatisticsBindingImpl extends ActivityMaintenanceStatisticsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the content frame is found by id, at slot 10; the other ten slots come from binding
        // tags.
        sViewsWithIds.put(R.id.fragment_content, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView8;
    @NonNull
    private final android.view.View mboundView9;

    public ActivityMaintenanceStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: 0–9 are tagged views and 10 is the frame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMaintenanceStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the base constructor's order: the frame from slot 10, then the rows from slots
        // 1, 7 and 4. So llMaintenanceCharge is slot 7 and llMaintenanceWorkerEfficacy is slot 4.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.llBuildingMaintenance.setTag(null);
        this.llMaintenanceCharge.setTag(null);
        this.llMaintenanceWorkerEfficacy.setTag(null);
        // The text/plain view pairs 2–3, 5–6 and 8–9 are kept private because only executeBindings
        // touches them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.pribetro.school.widget.BaseTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (com.pribetro.school.widget.BaseTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.pribetro.school.widget.BaseTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the initial-pass bit. It passes both the 0x6 and 0x5 tests, so the first
                // pass sets colors, visibility and listeners.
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
        // 4 and 58 are the same ids the setters report through notifyPropertyChanged; any other id
        // returns false.
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (58 == variableId) {
            setType((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setType(@Nullable java.lang.Integer Type) {
        this.mType = Type;
        synchronized(this) {
            // Bit 1 marks type; the view updates happen in the next executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset under the lock, so a setter racing with this pass leaves its bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.Integer type = mType;
        // One boolean per row, plus one color and one visibility per row, all computed only when
        // the 0x6 test passes.
        boolean typeEqualsThree = false;
        int typeEqualsThreeBtvColorTextGreenTeViewBtvColorTextBlack = 0;
        int typeEqualsThreeViewVISIBLEViewGONE = 0;
        boolean typeEqualsTwo = false;
        boolean typeEqualsOne = false;
        int typeEqualsTwoViewVISIBLEViewGONE = 0;
        int typeEqualsTwoBtvColorTextGreenTeViewBtvColorTextBlack = 0;
        int typeEqualsOneViewVISIBLEViewGONE = 0;
        int typeEqualsOneBtvColorTextGreenTeViewBtvColorTextBlack = 0;

        // 0x6 means type changed or this is the first pass; a change to the listener alone skips
        // the color lookups.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null type skips the comparisons and leaves all three false, so every text
                // turns black and every plain view gone. Otherwise each == unboxes type and
                // compares values, not references, so type = 2 sets only typeEqualsTwo.
                if (type != null) {
                    // read type == 3
                    typeEqualsThree = (type) == (3);
                    // read type == 2
                    typeEqualsTwo = (type) == (2);
                    // read type == 1
                    typeEqualsOne = (type) == (1);
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(typeEqualsThree) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(typeEqualsOne) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(typeEqualsTwo) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x2000L;
                }
            }
                // read typeEqualsThree ? @color/text_green : @color/text_black
                typeEqualsThreeBtvColorTextGreenTeViewBtvColorTextBlack = ((typeEqualsThree) ? (getColorFromResource(mboundView8, R.color.text_green)) : (getColorFromResource(mboundView8, R.color.text_black)));
                // read typeEqualsThree ? View.VISIBLE : View.GONE
                typeEqualsThreeViewVISIBLEViewGONE = ((typeEqualsThree) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read typeEqualsTwo ? @color/text_green : @color/text_black
                typeEqualsTwoBtvColorTextGreenTeViewBtvColorTextBlack = ((typeEqualsTwo) ? (getColorFromResource(mboundView5, R.color.text_green)) : (getColorFromResource(mboundView5, R.color.text_black)));
                // read typeEqualsTwo ? View.VISIBLE : View.GONE
                typeEqualsTwoViewVISIBLEViewGONE = ((typeEqualsTwo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read typeEqualsOne ? @color/text_green : @color/text_black
                typeEqualsOneBtvColorTextGreenTeViewBtvColorTextBlack = ((typeEqualsOne) ? (getColorFromResource(mboundView2, R.color.text_green)) : (getColorFromResource(mboundView2, R.color.text_black)));
                // read typeEqualsOne ? View.VISIBLE : View.GONE
                typeEqualsOneViewVISIBLEViewGONE = ((typeEqualsOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Worked case type = 3: slot 8 text turns green and slot 9 visible, while slots 2 and 5
        // turn black and 3 and 6 gone. A type outside 1–3 marks no row.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView2.setTextColor(typeEqualsOneBtvColorTextGreenTeViewBtvColorTextBlack);
            this.mboundView3.setVisibility(typeEqualsOneViewVISIBLEViewGONE);
            this.mboundView5.setTextColor(typeEqualsTwoBtvColorTextGreenTeViewBtvColorTextBlack);
            this.mboundView6.setVisibility(typeEqualsTwoViewVISIBLEViewGONE);
            this.mboundView8.setTextColor(typeEqualsThreeBtvColorTextGreenTeViewBtvColorTextBlack);
            this.mboundView9.setVisibility(typeEqualsThreeViewVISIBLEViewGONE);
        }
        // 0x5 means the listener changed or this is the first pass; the same listener, even null,
        // goes to all three rows.
        if ((dirtyFlags & 0x5L) != 0) {

            this.llBuildingMaintenance.setOnClickListener(clickListener);
            this.llMaintenanceCharge.setOnClickListener(clickListener);
            this.llMaintenanceWorkerEfficacy.setOnClickListener(clickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields (count 0), there is never a field change to handle.
        return false;
    }

    /**
     * Starts with all bits set; invalidateAll in the constructor replaces it with 0x4 before the
     * first pass.
     */
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): type
        flag 2 (0x4L): android.databinding.ViewDataBinding.ADDED
    flag mapping end*/
}
