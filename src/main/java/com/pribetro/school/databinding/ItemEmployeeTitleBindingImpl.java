/*
 * Shows an EmployeeTitleRep as a selectable row. A BaseTextView holds the title name, its colour
 * is green or text_black depending on rep.isCheck(), and a second view is VISIBLE when the rep is
 * checked and INVISIBLE otherwise. The rep is registered as observed slot 0, so its property
 * callbacks reach onFieldChange and onChangeRep. These set bit 0x1 for a whole-object change
 * (field id 0) or bit 0x2 for rep.check (field id 3). executeBindings then updates only what the
 * bits call for: the name on 0x1 or 0x4, and the colour and visibility on any of 0x1, 0x2 or 0x4.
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

import com.pribetro.school.R;
import com.pribetro.school.view.setting.rep.EmployeeTitleRep;
import com.pribetro.school.widget.BaseTextView;

public class ItemEmployeeTitleBindingImpl extends ItemEmployeeTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final BaseTextView mboundView1;
    @NonNull
    private final View mboundView2;

    public ItemEmployeeTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemEmployeeTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One slot is reserved for the observed rep, which setRep registers at index 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        // mboundView2 is a plain View whose visibility is the only thing bound.
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The invalidate bit is 0x4 here because 0x1 and 0x2 are already used for rep and
                // rep.check.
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
        // 43 is the id of the rep variable; any other id returns false.
        if (43 == variableId) {
            setRep((EmployeeTitleRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRep(@Nullable EmployeeTitleRep Rep) {
        // updateRegistration(0, Rep) drops the listener on the previous rep and listens to the new
        // one in slot 0; a null Rep only unregisters.
        updateRegistration(0, Rep);
        this.mRep = Rep;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot, so any other localFieldId returns false and
                // causes no rebind.
                return onChangeRep((EmployeeTitleRep) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the base class the change matters and a rebind is needed; unknown field
     * ids return false and are ignored.
     */
    private boolean onChangeRep(EmployeeTitleRep Rep, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Field id 3 maps to rep.check in the flag map below, so this change refreshes only
            // the colour and visibility, not the name.
            case 3: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String repEmployeeTitleName = null;
        boolean repCheck = false;
        int repCheckViewVISIBLEViewINVISIBLE = 0;
        int repCheckTextViewColorGreenTextViewColorTextBlack = 0;
        com.pribetro.school.view.setting.rep.EmployeeTitleRep rep = mRep;

        // 0x7 combines rep, rep.check and the invalidate bit; if none of them is set, nothing is
        // read or written.
        if ((dirtyFlags & 0x7L) != 0) {


            // The name depends only on rep itself, so 0x5 (rep or invalidate) is the test; a
            // change to check alone, flags 0x2, skips it because 0x2 & 0x5 = 0.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (rep != null) {
                        // read rep.employeeTitleName
                        repEmployeeTitleName = rep.getEmployeeTitleName();
                    }
            }
            // isCheck is read again for any of the three bits; a null rep leaves repCheck false,
            // which gives the unchecked look.
            if ((dirtyFlags & 0x7L) != 0) {
                    if (rep != null) {
                        // read rep.check
                        repCheck = rep.isCheck();
                    }
                if((dirtyFlags & 0x7L) != 0) {
                    if(repCheck) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read rep.check ? View.VISIBLE : View.INVISIBLE
                    repCheckViewVISIBLEViewINVISIBLE = ((repCheck) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read rep.check ? @color/green : @color/text_black
                    repCheckTextViewColorGreenTextViewColorTextBlack = ((repCheck) ? (getColorFromResource(mboundView1, R.color.green)) : (getColorFromResource(mboundView1, R.color.text_black)));
            }
        }
        // For example, after invalidateAll the flags are 0x4, and 0x4 & 0x5 is nonzero, so the
        // name is written; after a change to check only, just the next block runs.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, repEmployeeTitleName);
        }
        // Checked gives green text and a VISIBLE marker; unchecked or a null rep gives text_black
        // and INVISIBLE, which still keeps the marker's space in the layout.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView1.setTextColor(repCheckTextViewColorGreenTextViewColorTextBlack);
            this.mboundView2.setVisibility(repCheckViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rep
        flag 1 (0x2L): rep.check
        flag 2 (0x4L): null
        flag 3 (0x8L): rep.check ? View.VISIBLE : View.INVISIBLE
        flag 4 (0x10L): rep.check ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): rep.check ? @color/green : @color/text_black
        flag 6 (0x40L): rep.check ? @color/green : @color/text_black
    flag mapping end*/
}
