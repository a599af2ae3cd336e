/*
 * Copies values from an AddManagerRecordReq into the record form's views and writes two edited
 * texts back into it. Setters and observable-field callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock and
 * updates only the views whose mask overlaps them. setReq registers the request as local field 0,
 * so its property notifications arrive through onFieldChange and onChangeReq, which turn each
 * field id into its own bit. Two inverse listeners, attached on a full-invalidation pass, copy
 * reason and destination text back into the current request whenever it changes.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pribetro.school.R;
import com.pribetro.school.view.oa.lx.req.AddManagerRecordReq;
import com.pribetro.school.widget.BaseEditText;

public class ActivityAddManagerRecordBindingImpl extends ActivityAddManagerRecordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 10 to 26 of the bindings array; slots 0 to 9 hold views found
        // by their binding tags, which is why the array has 27 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ui_header_statusBar, 10);
        sViewsWithIds.put(R.id.iv_back, 11);
        sViewsWithIds.put(R.id.btv_header_title1, 12);
        sViewsWithIds.put(R.id.btv_header_title2, 13);
        sViewsWithIds.put(R.id.btv_add, 14);
        sViewsWithIds.put(R.id.rg_type, 15);
        sViewsWithIds.put(R.id.rb_2, 16);
        sViewsWithIds.put(R.id.rb_3, 17);
        sViewsWithIds.put(R.id.rb_4, 18);
        sViewsWithIds.put(R.id.rb_5, 19);
        sViewsWithIds.put(R.id.ll_type, 20);
        sViewsWithIds.put(R.id.ll_name, 21);
        sViewsWithIds.put(R.id.media_container, 22);
        sViewsWithIds.put(R.id.rv_file, 23);
        sViewsWithIds.put(R.id.fragment_yhs_addrl, 24);
        sViewsWithIds.put(R.id.choose_media, 25);
        sViewsWithIds.put(R.id.fragment_yhs_textnum, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * The edit text in slot 9 has no public field; it shows req.destination and feeds edits back
     * into it.
     */
    @NonNull
    private final BaseEditText mboundView9;
    // Inverse Binding Event Handlers
    private InverseBindingListener betReasonandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of req.reason
            String textString = TextViewBindingAdapter.getTextString(betReason);
            AddManagerRecordReq req = mReq;
            if (req != null) {
                req.setReason(textString);
            }
        }
    };
    /**
     * Same write-back for the slot-9 edit text, feeding req.destination instead of req.reason.
     */
    private InverseBindingListener mboundView9androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of req.destination
            String textString = TextViewBindingAdapter.getTextString(mboundView9);
            AddManagerRecordReq req = mReq;
            if (req != null) {
                req.setDestination(textString);
            }
        }
    };

    public ActivityAddManagerRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the 27-slot array with the tagged views and the
        // views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityAddManagerRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: req, registered as field 0, is the only observed object.
        super(bindingComponent, root, 1
            , (com.pribetro.school.widget.BaseEditText) bindings[5]
            , (com.pribetro.school.widget.BaseTextView) bindings[14]
            , (com.pribetro.school.widget.BaseTextView) bindings[8]
            , (com.pribetro.school.widget.BaseTextView) bindings[7]
            , (com.pribetro.school.widget.BaseTextView) bindings[12]
            , (com.pribetro.school.widget.BaseTextView) bindings[13]
            , (com.pribetro.school.widget.ChooseMedia_LX) bindings[25]
            , (android.widget.RelativeLayout) bindings[24]
            , (com.pribetro.school.widget.BaseTextView) bindings[26]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (com.pribetro.school.media_scan.MediaContainer) bindings[22]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioGroup) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (com.pribetro.school.widget.BaseTextView) bindings[4]
            , (com.pribetro.school.widget.BaseTextView) bindings[6]
            , (com.pribetro.school.widget.BaseTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[10]
            );
        // These views were located through their binding tags, which are cleared once each view is
        // stored.
        this.betReason.setTag(null);
        this.btvDuration.setTag(null);
        this.btvEndDate.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView9 = (com.pribetro.school.widget.BaseEditText) bindings[9];
        this.mboundView9.setTag(null);
        this.tvName.setTag(null);
        this.tvStartDate.setTag(null);
        this.tvType.setTag(null);
        // Stores this binding as the root's tag, so looking up the binding from the root view
        // returns this instance.
        setRootTag(root);
        // Leaves only bit 0x40 set, and every mask in executeBindings includes it, so the first
        // pass fills all texts, click listeners and text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment instead of OR: 0x40 alone already selects every branch, so
                // other bits would add nothing.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work; the flags are read under the same
            // lock the setters use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 28 and 44 are the ids that setListener and setReq also pass to notifyPropertyChanged;
        // any other id returns false to say it was not handled.
        if (28 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else if (44 == variableId) {
            setReq((com.pribetro.school.view.oa.lx.req.AddManagerRecordReq) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 is read only by the 0x42 branch, so a new listener rewires the four
            // clickable views without re-reading the request.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setReq(@Nullable com.pribetro.school.view.oa.lx.req.AddManagerRecordReq Req) {
        // Moves the observation at local field 0 from the previous request to Req, so
        // notifications from the old object stop reaching this binding; null simply drops it.
        updateRegistration(0, Req);
        this.mReq = Req;
        synchronized(this) {
            // Bit 0x1 is in every text mask, so a new request refreshes all five texts on the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only local field; any other id returns false, meaning nothing needs
        // rebinding.
        switch (localFieldId) {
            case 0 :
                return onChangeReq((com.pribetro.school.view.oa.lx.req.AddManagerRecordReq) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReq(com.pribetro.school.view.oa.lx.req.AddManagerRecordReq Req, int fieldId) {
        // fieldId 0 covers the whole object and sets the same bit as replacing req; each other id
        // sets one bit, matching the flag mapping at the end (55 startDateStr, 19 endDateStr, 17
        // duration, 15 destination). reason has no id here, so betReason refreshes only through
        // bit 0x1 or 0x40.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter running during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = mListener;
        com.pribetro.school.view.oa.lx.req.AddManagerRecordReq req = mReq;
        java.lang.String reqEndDateStr = null;
        java.lang.String reqReason = null;
        java.lang.String reqStartDateStr = null;
        java.lang.String reqDestination = null;
        java.lang.String reqDuration = null;

        // 0x7d is every bit except 0x2, so when only the listener changed the request is not read
        // at all.
        if ((dirtyFlags & 0x7dL) != 0) {


            if ((dirtyFlags & 0x41L) != 0) {

                    // With a null req every value stays null, and the views below are given null
                    // text.
                    if (req != null) {
                        // read req.reason
                        reqReason = req.getReason();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                    if (req != null) {
                        // read req.endDateStr
                        reqEndDateStr = req.getEndDateStr();
                    }
            }
            // Example: a field-55 notification leaves dirtyFlags at 0x4; 0x4 & 0x7d is non-zero,
            // but of the text masks only 0x45 matches, so getStartDateStr is the one getter called
            // and tvStartDate the one view updated.
            if ((dirtyFlags & 0x45L) != 0) {

                    if (req != null) {
                        // read req.startDateStr
                        reqStartDateStr = req.getStartDateStr();
                    }
            }
            // Bit 0x20 belongs to destination, so a field-15 notification refreshes only the
            // slot-9 edit text.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (req != null) {
                        // read req.destination
                        reqDestination = req.getDestination();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                    if (req != null) {
                        // read req.duration
                        reqDuration = req.getDuration();
                    }
            }
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // TextViewBindingAdapter.setText leaves the view untouched when the text is unchanged,
            // so a value that the inverse listener just wrote does not cause another edit event.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.betReason, reqReason);
        }
        // Runs only when 0x40 is set, that is, at construction and after each invalidateAll, so
        // the inverse listeners are attached then and not on ordinary passes.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.betReason, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, betReasonandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView9, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView9androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btvDuration, reqDuration);
        }
        // The same listener handles clicks on the end date, name, start date and type views; a
        // null listener removes their click handling.
        if ((dirtyFlags & 0x42L) != 0) {

            this.btvEndDate.setOnClickListener(listener);
            this.tvName.setOnClickListener(listener);
            this.tvStartDate.setOnClickListener(listener);
            this.tvType.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btvEndDate, reqEndDateStr);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, reqDestination);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartDate, reqStartDateStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): req
        flag 1 (0x2L): listener
        flag 2 (0x4L): req.startDateStr
        flag 3 (0x8L): req.endDateStr
        flag 4 (0x10L): req.duration
        flag 5 (0x20L): req.destination
        flag 6 (0x40L): null
    flag mapping end*/
}
