/*
 * Binds a SealRep's name and description to two edit boxes and writes user edits back into it.
 * setSeal stores the object and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings
 * clears the bits, refreshes both texts when either bit is set, and attaches the two text watchers
 * only for 0x2. The SealRep is never registered as an observable, so changes made inside it reach
 * the screen only when setSeal is called again.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.view.wode.rep.SealRep;

public class ActivityEidtSealBindingImpl extends ActivityEidtSealBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by binding tag and land in slots 5 to 8 of the
        // mapped array. Slots 0 to 4 hold the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_seal, 5);
        sViewsWithIds.put(R.id.sc_enable, 6);
        sViewsWithIds.put(R.id.tv_sel_person, 7);
        sViewsWithIds.put(R.id.rv_person, 8);
    }
    @NonNull
    private final android.widget.LinearLayout firstLayout;
    @NonNull
    private final android.widget.LinearLayout secondLayout;
    @NonNull
    private final com.pribetro.school.widget.BaseEditText etName;
    @NonNull
    private final com.pribetro.school.widget.BaseEditText etSealDescription;
    // Inverse Binding Event Handlers
    private InverseBindingListener etNameAttrChanged = new InverseBindingListener() {
        // Copies the etName text into seal.name. The edit is dropped while no seal is set.
        @Override
        public void onChange() {
            // Inverse of seal.name
            //         is seal.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            SealRep seal = mSeal;
            // seal != null
            boolean sealJavaLangObjectNull = (seal) != (null);
            if (sealJavaLangObjectNull) {
                seal.setName(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Same pattern for the description box, writing through setSealDescription.
     */
    private InverseBindingListener etSealDescriptionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of seal.sealDescription
            //         is seal.setSealDescription((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSealDescription);
            SealRep seal = mSeal;
            // seal != null
            boolean sealJavaLangObjectNull = (seal) != (null);
            if (sealJavaLangObjectNull) {
                seal.setSealDescription(((java.lang.String) callbackArg_0));
            }
        }
    };
    // bits of the bindings that changed since the last call to executeBindings()
    private long mDirtyFlags = -1L;

    public ActivityEidtSealBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 slots are indices 0 to 4 for tagged views plus 5 to 8 for the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityEidtSealBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (com.pribetro.school.widget.BaseTextView) bindings[7]
            );
        // llCompany comes from tagged slot 4, so its marker tag is cleared like the private views
        // below.
        this.llCompany.setTag(null);
        this.firstLayout = (android.widget.LinearLayout) bindings[0];
        this.firstLayout.setTag(null);
        this.secondLayout = (android.widget.LinearLayout) bindings[1];
        this.secondLayout.setTag(null);
        this.etName = (com.pribetro.school.widget.BaseEditText) bindings[2];
        this.etName.setTag(null);
        this.etSealDescription = (com.pribetro.school.widget.BaseEditText) bindings[3];
        this.etSealDescription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The first pass sees 0x2, which falls inside mask 0x3, so it fills both texts and
                // attaches the watchers.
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
        boolean variableSet = true;
        // 48 is the id setSeal also passes to notifyPropertyChanged. Other ids return false.
        if (48 == variableId) {
            setSeal((com.pribetro.school.view.wode.rep.SealRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSeal(@Nullable com.pribetro.school.view.wode.rep.SealRep Seal) {
        // There is no updateRegistration call here, so later setName or setSealDescription calls
        // on the object do not refresh this binding by themselves.
        this.mSeal = Seal;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so bits set during the update schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pribetro.school.view.wode.rep.SealRep seal = mSeal;
        java.lang.String sealSealDescription = null;
        java.lang.String sealName = null;

        // Either bit re-reads both values. A null seal leaves both null, so both boxes get null
        // text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (seal != null) {
                    // read seal.sealDescription
                    sealSealDescription = seal.getSealDescription();
                    // read seal.name
                    sealName = seal.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, sealName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSealDescription, sealSealDescription);
        }
        // A new seal alone does not reattach the watchers. Only a full invalidate does.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSealDescription, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSealDescriptionAttrChanged);
        }
    }
}
