/*
 * Keeps the salary-file edit screen and an EditSalaryFileReq in sync in both directions. Setters
 * and the req's property notifications only set bits in mDirtyFlags and request a rebind.
 * executeBindings later copies those bits, clears them, and writes only the matching req values
 * into the views. The five InverseBindingListener fields go the other way and copy edited text
 * back into req. They are attached as text watchers only on the pass that follows invalidateAll.
 * Bit 0x1 is the req itself, 0x2 the click listener, 0x4 startDate, 0x8 endDate, 0x10 totalSalary
 * and 0x20 a full invalidate.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.view.setting.req.EditSalaryFileReq;

public class ActivityEditSalaryFileBindingImpl extends ActivityEditSalaryFileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null, so mapBindings finds every view through its binding tag and none by id
        // alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * These views exist only as private fields here. tvStartDate and tvEndDate are instead handed
     * to the superclass constructor and used through inherited fields.
     */
    @NonNull
    private final android.widget.LinearLayout firstLayout;
    @NonNull
    private final android.widget.LinearLayout secondLayout;
    @NonNull
    private final com.pribetro.school.widget.BaseEditText etBaseSalary;
    @NonNull
    private final com.pribetro.school.widget.BaseEditText etBenefitSalary;
    @NonNull
    private final com.pribetro.school.widget.BaseEditText etOtherSalary;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView tvTotalSalary;
    // Inverse Binding Event Handlers
    private InverseBindingListener etBaseSalaryAttrChanged = new InverseBindingListener() {
        // Runs when the etBaseSalary text changes: it reads the text as a String and stores it in
        // whatever req is bound at that moment. When mReq is null the edit is dropped, and a later
        // setReq does not replay it.
        @Override
        public void onChange() {
            // Inverse of req.baseSalary
            //         is req.setBaseSalary((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etBaseSalary);
            EditSalaryFileReq req = mReq;
            // req != null
            boolean reqJavaLangObjectNull = (req) != (null);
            if (reqJavaLangObjectNull) {
                req.setBaseSalary(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Same read-then-store pattern, writing the benefit salary box into setBenefitSalary.
     */
    private InverseBindingListener etBenefitSalaryAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of req.benefitSalary
            //         is req.setBenefitSalary((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etBenefitSalary);
            EditSalaryFileReq req = mReq;
            // req != null
            boolean reqJavaLangObjectNull = (req) != (null);
            if (reqJavaLangObjectNull) {
                req.setBenefitSalary(((java.lang.String) callbackArg_0));
            }
        }
    };
    private InverseBindingListener etOtherSalaryAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of req.otherSalary
            //         is req.setOtherSalary((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etOtherSalary);
            EditSalaryFileReq req = mReq;
            // req != null
            boolean reqJavaLangObjectNull = (req) != (null);
            if (reqJavaLangObjectNull) {
                req.setOtherSalary(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Text set on the inherited tvEndDate is copied back into req.endDate whenever a req is bound.
     */
    private InverseBindingListener tvEndDateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of req.endDate
            //         is req.setEndDate((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvEndDate);
            EditSalaryFileReq req = mReq;
            // req != null
            boolean reqJavaLangObjectNull = (req) != (null);
            if (reqJavaLangObjectNull) {
                req.setEndDate(((java.lang.String) callbackArg_0));
            }
        }
    };
    private InverseBindingListener tvStartDateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of req.startDate
            //         is req.setStartDate((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvStartDate);
            EditSalaryFileReq req = mReq;
            // req != null
            boolean reqJavaLangObjectNull = (req) != (null);
            if (reqJavaLangObjectNull) {
                req.setStartDate(((java.lang.String) callbackArg_0));
            }
        }
    };
    // bits of the bindings that changed since the last call to executeBindings()
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and fills an 8-slot array indexed by binding tag, which
     * the private constructor unpacks.
     */
    public ActivityEditSalaryFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityEditSalaryFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observed slot 0 used for req. Slots 3 and 2
        // become the inherited tvEndDate and tvStartDate.
        super(bindingComponent, root, 1
            , (com.pribetro.school.widget.BaseTextView) bindings[3]
            , (com.pribetro.school.widget.BaseTextView) bindings[2]
            );
        this.firstLayout = (android.widget.LinearLayout) bindings[0];
        this.firstLayout.setTag(null);
        this.secondLayout = (android.widget.LinearLayout) bindings[1];
        this.secondLayout.setTag(null);
        this.etBaseSalary = (com.pribetro.school.widget.BaseEditText) bindings[4];
        this.etBaseSalary.setTag(null);
        this.etBenefitSalary = (com.pribetro.school.widget.BaseEditText) bindings[5];
        this.etBenefitSalary.setTag(null);
        this.etOtherSalary = (com.pribetro.school.widget.BaseEditText) bindings[6];
        this.etOtherSalary.setTag(null);
        this.tvEndDate.setTag(null);
        this.tvStartDate.setTag(null);
        this.tvTotalSalary = (com.pribetro.school.widget.BaseTextView) bindings[7];
        this.tvTotalSalary.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x20 set, so the first executeBindings fills every text and attaches the
        // text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed. 0x20 is part of every mask in executeBindings
                // (0x21, 0x22, 0x25, 0x29, 0x31 and 0x3d), so each branch runs anyway.
                mDirtyFlags = 0x20L;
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
        // 4 and 44 are the ids this class also passes to notifyPropertyChanged for clickListener
        // and req. Any other id returns false.
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (44 == variableId) {
            setReq((com.pribetro.school.view.setting.req.EditSalaryFileReq) variable);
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setReq(@Nullable com.pribetro.school.view.setting.req.EditSalaryFileReq Req) {
        // Registers Req in observed slot 0, so its property notifications arrive in onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Req);
        this.mReq = Req;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeReq((com.pribetro.school.view.setting.req.EditSalaryFileReq) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true asks for a rebind. Only the whole-object id and the three ids below are
     * mapped. Notifications for baseSalary, benefitSalary or otherSalary return false, so those
     * three boxes refresh only on a new req or a whole-object change (bit 0x1).
     */
    private boolean onChangeReq(EditSalaryFileReq Req, int fieldId) {
        // whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // startDate
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // endDate
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // totalSalary
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives while the views
        // update then sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String reqEndDate = null;
        java.lang.String reqBaseSalary = null;
        java.lang.String reqTotalSalary = null;
        android.view.View.OnClickListener clickListener = mClickListener;
        com.pribetro.school.view.setting.req.EditSalaryFileReq req = mReq;
        java.lang.String reqStartDate = null;
        java.lang.String reqOtherSalary = null;
        java.lang.String reqBenefitSalary = null;

        // 0x3d is every bit except the click-listener bit 0x2, so a listener-only change calls no
        // getters.
        if ((dirtyFlags & 0x3dL) != 0) {
                if ((dirtyFlags & 0x21L) != 0) {
                        // With a null req every local stays null, and the views below get null
                        // text.
                        if (req != null) {
                            // read req.baseSalary
                            reqBaseSalary = req.getBaseSalary();
                            // read req.otherSalary
                            reqOtherSalary = req.getOtherSalary();
                            // read req.benefitSalary
                            reqBenefitSalary = req.getBenefitSalary();
                        }
                }
                // Example: an endDate notification sets 0x8. 0x8 & 0x29 is non-zero, while 0x8 &
                // 0x21, 0x25 and 0x31 are zero, so only getEndDate runs and only tvEndDate is
                // written.
                if ((dirtyFlags & 0x29L) != 0) {
                        if (req != null) {
                            // read req.endDate
                            reqEndDate = req.getEndDate();
                        }
                }
                if ((dirtyFlags & 0x31L) != 0) {
                        if (req != null) {
                            // read req.totalSalary
                            reqTotalSalary = req.getTotalSalary();
                        }
                }
                if ((dirtyFlags & 0x25L) != 0) {
                        if (req != null) {
                            // read req.startDate
                            reqStartDate = req.getStartDate();
                        }
                }
        }
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBaseSalary, reqBaseSalary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBenefitSalary, reqBenefitSalary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOtherSalary, reqOtherSalary);
        }
        // Watchers are attached only on a full invalidate, and later passes leave them in place.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etBaseSalary, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etBaseSalaryAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etBenefitSalary, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etBenefitSalaryAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOtherSalary, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOtherSalaryAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvEndDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvEndDateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvStartDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvStartDateandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalSalary, reqTotalSalary);
        }
        // Both date views share one listener, and a null value is passed through as is.
        if ((dirtyFlags & 0x22L) != 0) {
            this.tvEndDate.setOnClickListener(clickListener);
            this.tvStartDate.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEndDate, reqEndDate);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartDate, reqStartDate);
        }
    }
}
