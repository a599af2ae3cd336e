/*
 * Keeps the partner edit screen's views and a PartnerRep in step in both directions. Setting
 * partner or the click listener, or a property change reported by the registered partner, sets
 * bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * under the lock and pushes only the affected partner strings into their text fields. In the other
 * direction, a text watcher on each of nine fields calls an InverseBindingListener that copies the
 * current text into the matching PartnerRep setter. The watchers are attached only on the first
 * pass, which invalidateAll triggers from the constructor.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding for the partner edit layout; mPartner, mClickListener, ivAddPic, tvStartDate
 * and tvEndTime are not declared here and come from the parent class, which this class reads and
 * writes directly.
 */
public class ActivityEditPartnerBindingImpl extends ActivityEditPartnerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both stay null, so mapBindings is given no included layouts and no extra id-only views
        // to collect.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Each mboundViewN field holds the view found at index N of the bindings array; these edit
     * fields show partner text and feed edits back through the listeners below.
     */
    @NonNull
    private final com.pribetro.school.widget.BaseEditText mboundView10;
    @NonNull
    private final com.pribetro.school.widget.BaseEditText mboundView11;
    @NonNull
    private final com.pribetro.school.widget.BaseEditText mboundView2;
    @NonNull
    private final com.pribetro.school.widget.BaseEditText mboundView4;
    @NonNull
    private final com.pribetro.school.widget.BaseEditText mboundView5;
    @NonNull
    private final com.pribetro.school.widget.BaseEditText mboundView7;
    @NonNull
    private final com.pribetro.school.widget.BaseEditText mboundView9;
    // listeners
    private InverseBindingListener mboundView10androidTextAttrChanged = new InverseBindingListener() {
        // Runs whenever mboundView10's text changes, through the watcher attached in
        // executeBindings; it reads the current text as a String and hands it to the partner.
        @Override
        public void onChange() {
            // Inverse of partner.contactPhone
            //         is partner.setContactPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView10);
            // localize variables for thread safety
            // partner
            com.pribetro.school.view.basic_data.rep.PartnerRep partner = mPartner;
            // partner != null
            boolean partnerJavaLangObjectNull = false;

            // mPartner is read once into a local so a concurrent setPartner cannot swap or null it
            // between the check and the call; with no partner bound, the edit is dropped and only
            // the view keeps it.
            partnerJavaLangObjectNull = (partner) != (null);
            if (partnerJavaLangObjectNull) {
                // If the setter reports the change, onChangePartner sets the contactPhone bit and
                // the rebind writes the same text back; TextViewBindingAdapter.setText skips text
                // equal to what the view already shows, so this does not loop.
                partner.setContactPhone(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern as the listener above, for the free-text field at index 11.
     */
    private InverseBindingListener mboundView11androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of partner.customTextArea
            //         is partner.setCustomTextArea((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView11);
            // localize variables for thread safety
            // partner != null
            boolean partnerJavaLangObjectNull = false;
            // partner
            com.pribetro.school.view.basic_data.rep.PartnerRep partner = mPartner;

            partnerJavaLangObjectNull = (partner) != (null);
            if (partnerJavaLangObjectNull) {
                partner.setCustomTextArea(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of partner.name
            //         is partner.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // partner != null
            boolean partnerJavaLangObjectNull = false;
            // partner
            com.pribetro.school.view.basic_data.rep.PartnerRep partner = mPartner;

            partnerJavaLangObjectNull = (partner) != (null);
            if (partnerJavaLangObjectNull) {
                partner.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * orderNum is handled as a String, so whatever is typed, digits or not, goes to setOrderNum
     * unchanged.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of partner.orderNum
            //         is partner.setOrderNum((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // partner != null
            boolean partnerJavaLangObjectNull = false;
            // partner
            com.pribetro.school.view.basic_data.rep.PartnerRep partner = mPartner;

            partnerJavaLangObjectNull = (partner) != (null);
            if (partnerJavaLangObjectNull) {
                partner.setOrderNum(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of partner.website
            //         is partner.setWebsite((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // partner
            com.pribetro.school.view.basic_data.rep.PartnerRep partner = mPartner;
            // partner != null
            boolean partnerJavaLangObjectNull = false;

            partnerJavaLangObjectNull = (partner) != (null);
            if (partnerJavaLangObjectNull) {
                partner.setWebsite(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView7androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of partner.area
            //         is partner.setArea((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // localize variables for thread safety
            // partner != null
            boolean partnerJavaLangObjectNull = false;
            // partner
            com.pribetro.school.view.basic_data.rep.PartnerRep partner = mPartner;

            partnerJavaLangObjectNull = (partner) != (null);
            if (partnerJavaLangObjectNull) {
                partner.setArea(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView9androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of partner.contact
            //         is partner.setContact((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView9);
            // localize variables for thread safety
            // partner != null
            boolean partnerJavaLangObjectNull = false;
            // partner
            com.pribetro.school.view.basic_data.rep.PartnerRep partner = mPartner;

            partnerJavaLangObjectNull = (partner) != (null);
            if (partnerJavaLangObjectNull) {
                partner.setContact(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * tvEndTime and tvStartDate get both the click listener and a text watcher, so any change to
     * their text, not only typing, is copied into the partner by this listener and the next one.
     */
    private InverseBindingListener tvEndTimeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of partner.endDate
            //         is partner.setEndDate((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvEndTime);
            // localize variables for thread safety
            // partner
            com.pribetro.school.view.basic_data.rep.PartnerRep partner = mPartner;
            // partner != null
            boolean partnerJavaLangObjectNull = false;

            partnerJavaLangObjectNull = (partner) != (null);
            if (partnerJavaLangObjectNull) {
                partner.setEndDate(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener tvStartDateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of partner.startDate
            //         is partner.setStartDate((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvStartDate);
            // localize variables for thread safety
            // partner
            com.pribetro.school.view.basic_data.rep.PartnerRep partner = mPartner;
            // partner != null
            boolean partnerJavaLangObjectNull = false;

            partnerJavaLangObjectNull = (partner) != (null);
            if (partnerJavaLangObjectNull) {
                partner.setStartDate(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * Collects the 12 tagged views under root into an array indexed by their tag number, then
     * hands the array to the private constructor.
     */
    public ActivityEditPartnerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityEditPartnerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 1, matching the single observed object (partner, local
        // field 0), plus the image view at index 3 and the text views at indices 8 and 6 for the
        // parent to store.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (com.pribetro.school.widget.BaseTextView) bindings[8]
            , (com.pribetro.school.widget.BaseTextView) bindings[6]
            );
        // Clearing each view's tag removes the marker that mapBindings used to find it.
        this.ivAddPic.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.pribetro.school.widget.BaseEditText) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.pribetro.school.widget.BaseEditText) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (com.pribetro.school.widget.BaseEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.pribetro.school.widget.BaseEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.pribetro.school.widget.BaseEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (com.pribetro.school.widget.BaseEditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (com.pribetro.school.widget.BaseEditText) bindings[9];
        this.mboundView9.setTag(null);
        this.tvEndTime.setTag(null);
        this.tvStartDate.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Requests the first pass: it replaces the all-ones initial mDirtyFlags with just bit 11,
        // which every mask in executeBindings includes, so every view is bound and the watchers
        // are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 11 alone already matches every mask checked
                // in executeBindings (e.g. 0x800 & 0x805 != 0 for the name field), so older bits
                // would add nothing.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or field change until executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 39 sets partner and 4 sets clickListener; a value of the wrong type throws
        // ClassCastException at the cast, and any other id is ignored and reported with false.
        if (39 == variableId) {
            setPartner((com.pribetro.school.view.basic_data.rep.PartnerRep) variable);
        }
        else if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPartner(@Nullable com.pribetro.school.view.basic_data.rep.PartnerRep Partner) {
        // Moves observation on local field 0 to the new partner, so that object's property changes
        // reach onFieldChange.
        updateRegistration(0, Partner);
        this.mPartner = Partner;
        synchronized(this) {
            // Bit 0 is in every partner mask in executeBindings, so a new partner re-reads all
            // nine strings, e.g. 0x1 & 0x821 != 0 for startDate.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that variable 39 changed, before the rebind is
        // requested.
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 1 matches only mask 0x802, so a new listener rewires the three clickable views
            // without re-reading any partner field (0x2 & 0xffd == 0).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the partner, is observed; any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePartner((com.pribetro.school.view.basic_data.rep.PartnerRep) object, fieldId);
        }
        return false;
    }
    private boolean onChangePartner(com.pribetro.school.view.basic_data.rep.PartnerRep Partner, int fieldId) {
        // Maps each PartnerRep property id to its own bit so only that field's view is refreshed;
        // id 0 means the whole object changed and sets bit 0, which refreshes all nine fields.
        if (fieldId == 0) {
            // whole object
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                // Returning true reports that the change matters to this binding, which then
                // schedules a rebind.
                return true;
            }
        }
        else if (fieldId == 36) {
            // name
            synchronized(this) {
                    // A name change sets 0x4, which is inside only the 0x805 mask, so only
                    // mboundView2 gets new text.
                    mDirtyFlags |= 0x4L;
                return true;
            }
        }
        else if (fieldId == 38) {
            // orderNum
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                return true;
            }
        }
        else if (fieldId == 63) {
            // website
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                return true;
            }
        }
        else if (fieldId == 54) {
            // startDate
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                return true;
            }
        }
        else if (fieldId == 1) {
            // area
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                return true;
            }
        }
        else if (fieldId == 18) {
            // endDate
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                return true;
            }
        }
        else if (fieldId == 7) {
            // contact
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
                return true;
            }
        }
        else if (fieldId == 8) {
            // contactPhone
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
                return true;
            }
        }
        else if (fieldId == 12) {
            // customTextArea
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
                return true;
            }
        }
        // An unknown property id leaves the flags untouched, so changes to properties no view
        // shows cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so changes arriving during this pass set
        // fresh bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String partnerStartDate = null;
        java.lang.String partnerOrderNum = null;
        java.lang.String partnerEndDate = null;
        java.lang.String partnerCustomTextArea = null;
        java.lang.String partnerWebsite = null;
        // Both variables are read once so the whole pass uses one partner and one listener even if
        // a setter runs meanwhile.
        com.pribetro.school.view.basic_data.rep.PartnerRep partner = mPartner;
        java.lang.String partnerArea = null;
        java.lang.String partnerName = null;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String partnerContact = null;
        java.lang.String partnerPhone = null;

        // 0xffd is every bit except bit 1, so a change to clickListener alone skips all partner
        // reads.
        if ((dirtyFlags & 0xffdL) != 0) {

            // Each mask is the field's own bit plus bit 0 (new partner) and bit 11 (first pass):
            // 0x821 = 0x800 | 0x20 | 0x1 for startDate. With a null partner each string stays null
            // and is still passed to setText below.
            if ((dirtyFlags & 0x821L) != 0) {
                    if (partner != null) {
                        // read partner.startDate
                        partnerStartDate = partner.getStartDate();
                    }
            }
            if ((dirtyFlags & 0x809L) != 0) {
                    if (partner != null) {
                        // read partner.orderNum
                        partnerOrderNum = partner.getOrderNum();
                    }
            }
            if ((dirtyFlags & 0x881L) != 0) {
                    if (partner != null) {
                        // read partner.endDate
                        partnerEndDate = partner.getEndDate();
                    }
            }
            if ((dirtyFlags & 0xc01L) != 0) {
                    if (partner != null) {
                        // read partner.customTextArea
                        partnerCustomTextArea = partner.getCustomTextArea();
                    }
            }
            if ((dirtyFlags & 0x811L) != 0) {
                    if (partner != null) {
                        // read partner.website
                        partnerWebsite = partner.getWebsite();
                    }
            }
            if ((dirtyFlags & 0x841L) != 0) {
                    if (partner != null) {
                        // read partner.area
                        partnerArea = partner.getArea();
                    }
            }
            if ((dirtyFlags & 0x805L) != 0) {
                    if (partner != null) {
                        // read partner.name
                        partnerName = partner.getName();
                    }
            }
            if ((dirtyFlags & 0x901L) != 0) {
                    if (partner != null) {
                        // read partner.contact
                        partnerContact = partner.getContact();
                    }
            }
            if ((dirtyFlags & 0xa01L) != 0) {
                    if (partner != null) {
                        // read partner.contactPhone
                        partnerPhone = partner.getContactPhone();
                    }
            }
        }
        // The same listener is set on all three views; onClick receives the tapped view, which is
        // how a handler can tell them apart.
        if ((dirtyFlags & 0x802L) != 0) {
            this.ivAddPic.setOnClickListener(clickListener);
            this.tvEndTime.setOnClickListener(clickListener);
            this.tvStartDate.setOnClickListener(clickListener);
        }
        // This runs before the watchers are attached, so on the first pass setting mboundView10's
        // text does not call its listener.
        if ((dirtyFlags & 0xa01L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, partnerPhone);
        }
        // Watchers are attached only on the first pass; the listener fields are never reassigned,
        // so attaching them again would change nothing.
        if ((dirtyFlags & 0x800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView10, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView10androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView11, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView11androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView9, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView9androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvEndTime, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvEndTimeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvStartDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvStartDateandroidTextAttrChanged);
        }
        // From here on the watchers are attached, so a text change here calls mboundView11's
        // listener, which passes the same string back to setCustomTextArea.
        if ((dirtyFlags & 0xc01L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, partnerCustomTextArea);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, partnerName);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, partnerOrderNum);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, partnerWebsite);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, partnerArea);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, partnerContact);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEndTime, partnerEndDate);
        }
        // Last of the per-field updates; each runs only when its own bit, bit 0 or bit 11 is among
        // the taken flags.
        if ((dirtyFlags & 0x821L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartDate, partnerStartDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): partner
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): partner.name
        flag 3 (0x8L): partner.orderNum
        flag 4 (0x10L): partner.website
        flag 5 (0x20L): partner.startDate
        flag 6 (0x40L): partner.area
        flag 7 (0x80L): partner.endDate
        flag 8 (0x100L): partner.contact
        flag 9 (0x200L): partner.contactPhone
        flag 10 (0x400L): partner.customTextArea
        flag 11 (0x800L): null
    flag mapping end*/
}
