/*
 * Keeps four edit fields in two-way sync with an AddPersonalIncomeTaxReq held in mReq.
 * executeBindings copies the request's min, max, rate and deduct strings into the fields, and one
 * InverseBindingListener per field writes the user's typed text back through the matching setter.
 * Changes are tracked in mDirtyFlags: bit 0x1 marks a new request from setReq, and bit 0x2 marks a
 * full refresh from invalidateAll. Both request a rebind, and executeBindings later reads and
 * clears the bits under the object lock. The watchers that fire the listeners are attached only on
 * a full refresh, so the constructor's invalidateAll must run before user edits can reach the
 * request.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

public class ActivityAddPersonalIncomeTaxBindingImpl extends ActivityAddPersonalIncomeTaxBinding  {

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
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.pribetro.school.widget.BaseEditText mboundView2;
    @NonNull
    private final com.pribetro.school.widget.BaseEditText mboundView3;
    @NonNull
    private final com.pribetro.school.widget.BaseEditText mboundView4;
    @NonNull
    private final com.pribetro.school.widget.BaseEditText mboundView5;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of req.min
            //         is req.setMin((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // req != null
            boolean req_JavaLangObjectNull = false;
            // req
            com.pribetro.school.view.setting.req.AddPersonalIncomeTaxReq req = mReq;


            req_JavaLangObjectNull = ((req) != (null));
            if (req_JavaLangObjectNull) {




                req.setMin(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of req.max
            //         is req.setMax((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // req
            com.pribetro.school.view.setting.req.AddPersonalIncomeTaxReq req = mReq;
            // req != null
            boolean req_JavaLangObjectNull = false;


            req_JavaLangObjectNull = ((req) != (null));
            if (req_JavaLangObjectNull) {




                req.setMax(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of req.rate
            //         is req.setRate((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // req != null
            boolean req_JavaLangObjectNull = false;
            // req
            com.pribetro.school.view.setting.req.AddPersonalIncomeTaxReq req = mReq;


            req_JavaLangObjectNull = ((req) != (null));
            if (req_JavaLangObjectNull) {




                req.setRate(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of req.deduct
            //         is req.setDeduct((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // req != null
            boolean req_JavaLangObjectNull = false;
            // req
            com.pribetro.school.view.setting.req.AddPersonalIncomeTaxReq req = mReq;


            req_JavaLangObjectNull = ((req) != (null));
            if (req_JavaLangObjectNull) {




                req.setDeduct(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityAddPersonalIncomeTaxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects six views (indices 0 to 5) from the root. There are no included layouts and no
        // id table, so every view is located by its tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAddPersonalIncomeTaxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Each view is stored in its field and then has its tag cleared; index 0 is the root
        // layout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pribetro.school.widget.BaseEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.pribetro.school.widget.BaseEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.pribetro.school.widget.BaseEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.pribetro.school.widget.BaseEditText) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Schedules the first rebind with bit 0x2, so the first executeBindings both fills the
        // fields and attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped. Nothing is lost,
                // because executeBindings tests both bits with the same 0x3 mask when it refreshes
                // the text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, while a setReq or invalidateAll has not yet been
            // followed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 44 is accepted and routed to setReq. For any other id the method stores
        // nothing and returns false, so the caller can tell that the variable is not part of this
        // layout.
        if (44 == variableId) {
            setReq((com.pribetro.school.view.setting.req.AddPersonalIncomeTaxReq) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReq(@Nullable com.pribetro.school.view.setting.req.AddPersonalIncomeTaxReq Req) {
        // The field is written outside the lock; only the dirty bit is set under it. For example,
        // a setReq after the first bind leaves mDirtyFlags at 0x1, so the next executeBindings
        // rewrites the four texts but does not reattach the watchers.
        this.mReq = Req;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (local field count 0), so a field change
        // never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setReq that arrives during this
        // pass sets a fresh bit and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String reqRate = null;
        java.lang.String reqDeduct = null;
        java.lang.String reqMax = null;
        java.lang.String reqMin = null;
        com.pribetro.school.view.setting.req.AddPersonalIncomeTaxReq req = mReq;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null request all four strings stay null, and each field is given null
                // text.
                if (req != null) {
                    // read req.rate
                    reqRate = req.getRate();
                    // read req.deduct
                    reqDeduct = req.getDeduct();
                    // read req.max
                    reqMax = req.getMax();
                    // read req.min
                    reqMin = req.getMin();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, reqMin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, reqMax);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, reqRate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, reqDeduct);
        }
        // On the first pass 0x2 & 0x2 is nonzero, so the watchers are attached. A later pass with
        // only 0x1 set gives 0x1 & 0x2 = 0 and leaves the existing watchers in place. Only the
        // inverse listener is supplied; the before, on and after callbacks are null.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): req
        flag 1 (0x2L): null
    flag mapping end*/
}
