/*
 * Draws one title tab. mboundView1 gets the item's name and a text colour, and mboundView2 is
 * shown or hidden. setItem registers the item as observed slot 0. Property changes of the item
 * then come back through onFieldChange and onChangeItem, which set bits and request a pass.
 * executeBindings reads the name only when the item itself changed, but re-derives the select
 * state on every pass.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pribetro.school.R;
import com.pribetro.school.view.person_mag.rep.IssueIcCardTitleDepartmentRep;

/**
 * mboundView1 shows the item's name, green when selected; mboundView2 is the mark under the
 * selected tab. The item is observed, so its setSelect redraws the row. Bit 0x1 means the item
 * changed, 0x2 its select flag and 0x4 a full refresh.
 */
public class ItemIssueIcCardTitleBindingImpl extends ItemIssueIcCardTitleBinding  {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView1;
    @NonNull
    private final android.view.View mboundView2;

    public ItemIssueIcCardTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout, the text (1) and the marker view (2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemIssueIcCardTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is one observed slot, number 0, used by updateRegistration for the item.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pribetro.school.widget.BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit alone satisfies both masks 0x5 and 0x7, so the first pass
                // writes name, colour and visibility.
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
        // Only id 27 is accepted; any other id returns false.
        if (27 == variableId) {
            setItem((IssueIcCardTitleDepartmentRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable IssueIcCardTitleDepartmentRep Item) {
        // Moves the change listener from the previous item to this one, so its property changes
        // arrive as localFieldId 0. A null item just drops the listener.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; other ids are not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((IssueIcCardTitleDepartmentRep) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(IssueIcCardTitleDepartmentRep Item, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for all properties, so the item bit is set and both name and
            // select are reread.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // 49 is the id of the "select" property
            case 49: {
                // Only the select bit is set, so the name is not rewritten. Returning true makes
                // the base class schedule a pass.
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        // Other item properties are ignored and cause no pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        boolean itemSelect = false;
        int itemSelectViewVISIBLEViewINVISIBLE = 0;
        int itemSelectTextViewColorGreenTextViewColorTextBlack = 0;
        IssueIcCardTitleDepartmentRep item = mItem;

        // Any of the three bits enters this block.
        if ((dirtyFlags & 0x7L) != 0) {


            // Example: a select change alone gives 0x2, and 0x2 & 0x5 = 0, so the name is skipped
            // and keeps its text.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (item != null) {
                        // read item.name
                        itemName = item.getName();
                    }
            }
                // The select state is read on every pass. A null item leaves it false, giving an
                // invisible marker and text_black.
                if (item != null) {
                    // read item.select
                    itemSelect = item.isSelect();
                }
                // read item.select ? View.VISIBLE : View.INVISIBLE
                itemSelectViewVISIBLEViewINVISIBLE = ((itemSelect) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read item.select ? @color/green : @color/text_black
                itemSelectTextViewColorGreenTextViewColorTextBlack = ((itemSelect) ? (getColorFromResource(mboundView1, R.color.green)) : (getColorFromResource(mboundView1, R.color.text_black)));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, itemName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Colour and visibility are set together so the text colour and the marker always
            // agree.
            this.mboundView1.setTextColor(itemSelectTextViewColorGreenTextViewColorTextBlack);
            this.mboundView2.setVisibility(itemSelectViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.select
        flag 2 (0x4L): null
    flag mapping end*/
}
