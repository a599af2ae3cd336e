/*
 * Shows one seal row: an image, a name, an enable state with its own color and drawable, a block
 * whose visibility follows rep.showAuthorize, and four more text fields. setRep and invalidateAll
 * set bits in mDirtyFlags and request a rebind. executeBindings then takes the bits under the
 * lock, reads ten values from one snapshot of mRep and pushes them to the nine views held since
 * construction. A null rep leaves the strings null, the color 0 and the authorize block hidden.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemSealBindingImpl extends ItemSealBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 means rep changed and bit 0x2 means everything is stale. -1L sets all bits until the
     * constructor's invalidateAll leaves only 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView2;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView5;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView6;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView7;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView8;

    public ItemSealBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine views at indexes 0 to 8 of the array, each cast below to the type that its position
        // in the layout holds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemSealBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched, which matches the onFieldChange below that returns
        // false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag that let mapBindings find this view is cleared here, and likewise for each view
        // below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pribetro.school.widget.BaseTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.pribetro.school.widget.BaseTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.pribetro.school.widget.BaseTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.pribetro.school.widget.BaseTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.pribetro.school.widget.BaseTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.pribetro.school.widget.BaseTextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the row starts with the current rep or with the null-rep
        // defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 bit; the 0x3 test in executeBindings passes for
                // either bit.
                mDirtyFlags = 0x2L;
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
        // Ids other than 43 return false; a value for 43 that is not a SealRep throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        // 43 is the id of the "rep" variable
        if (43 == variableId) {
            setRep((com.pribetro.school.view.wode.rep.SealRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRep(@Nullable com.pribetro.school.view.wode.rep.SealRep Rep) {
        this.mRep = Rep;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses, so it cannot be lost
            // while the flags are being cleared.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change at once, but the views are rewritten only when the
        // requested rebind runs.
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means a setRep that arrives during this method
        // sets new bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String repCollegeSealPersonCount = null;
        android.graphics.drawable.Drawable repEnableDrawable = null;
        java.lang.String repEnable = null;
        java.lang.String repSealDescription = null;
        java.lang.String repName = null;
        boolean repShowAuthorize = false;
        java.lang.String repCreateTime = null;
        java.lang.String repCollegeSealPersonName = null;
        java.lang.String repSeal = null;
        // mRep is read once, so every value below comes from the same object.
        com.pribetro.school.view.wode.rep.SealRep rep = mRep;
        // Stays 0 when rep is null. setTextColor(0) then paints the enable text fully transparent,
        // since the color int 0 has alpha 0.
        int repEnableTextColor = 0;
        int RepShowAuthorizeViewVISIBLEViewGONE = 0;

        // For example, after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so this block
        // runs.
        if ((dirtyFlags & 0x3L) != 0) {



                if (rep != null) {
                    // read rep.collegeSealPersonCount
                    repCollegeSealPersonCount = rep.getCollegeSealPersonCount();
                    // read rep.enableDrawable
                    repEnableDrawable = rep.getEnableDrawable();
                    // read rep.enable
                    repEnable = rep.getEnable();
                    // read rep.sealDescription
                    repSealDescription = rep.getSealDescription();
                    // read rep.name
                    repName = rep.getName();
                    // read rep.showAuthorize
                    repShowAuthorize = rep.showAuthorize();
                    // read rep.createTime
                    repCreateTime = rep.getCreateTime();
                    // read rep.collegeSealPersonName
                    repCollegeSealPersonName = rep.getCollegeSealPersonName();
                    // read rep.seal
                    repSeal = rep.getSeal();
                    // read rep.enableTextColor
                    repEnableTextColor = rep.getEnableTextColor();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(repShowAuthorize) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read RepShowAuthorize ? View.VISIBLE : View.GONE
                RepShowAuthorizeViewVISIBLEViewGONE = ((repShowAuthorize) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The seal value goes to the image view through GlideUtil; with a null rep it passes
            // null.
            com.pribetro.school.glide.GlideUtil.loadImageUrl(this.mboundView1, repSeal);
            TextViewBindingAdapter.setText(this.mboundView2, repName);
            TextViewBindingAdapter.setText(this.mboundView3, repEnable);
            // mboundView3 takes three things from rep: the enable text, its color and its
            // drawable.
            this.mboundView3.setTextColor(repEnableTextColor);
            com.pribetro.school.glide.GlideUtil.loadImageDrawable(this.mboundView3, repEnableDrawable);
            // Shows or hides the whole of mboundView4 using the value chosen above.
            this.mboundView4.setVisibility(RepShowAuthorizeViewVISIBLEViewGONE);
            // The remaining four texts are person count, person name, description and create time,
            // for views 5 to 8 in that order.
            TextViewBindingAdapter.setText(this.mboundView5, repCollegeSealPersonCount);
            TextViewBindingAdapter.setText(this.mboundView6, repCollegeSealPersonName);
            TextViewBindingAdapter.setText(this.mboundView7, repSealDescription);
            TextViewBindingAdapter.setText(this.mboundView8, repCreateTime);
        }
    }
}
