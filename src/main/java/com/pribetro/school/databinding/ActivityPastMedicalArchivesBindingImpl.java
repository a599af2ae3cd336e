/*
 * Implements the past medical archives binding for a layout without binding expressions. The
 * constructor locates three views, two of them by id, and executeBindings only clears the dirty
 * flags. setMemberInfoRep stores the model for getMemberInfoRep but raises no flag and requests no
 * rebind. onFieldChange always returns false because no field is observed.
 */
package com.pribetro.school.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

    public class ActivityPastMedicalArchivesBindingImpl extends ActivityPastMedicalArchivesBinding {

        @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
        @Nullable
        private static final android.util.SparseIntArray sViewsWithIds;
        static {
            // The root takes slot 0, and the two ids map to slots 1 and 2, which the private
            // constructor casts to the BaseTextView and RecyclerView handed to the superclass.
            sIncludes = null;
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.tv_item_name, 1);
            sViewsWithIds.put(R.id.rv_medical_archives, 2);
        }
        // views
        @NonNull
         private final android.widget.LinearLayout mboundView0;
        // dirty flag

        private long mDirtyFlags = -1L;
        public ActivityPastMedicalArchivesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            // The array size 3 matches slots 0 to 2.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        }
        private ActivityPastMedicalArchivesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Zero observed fields, so nothing is registered for change callbacks and
            // onFieldChange is never given a field to handle.
            super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (com.pribetro.school.widget.BaseTextView) bindings[1]
                );
            this.mboundView0 = (android.widget.LinearLayout) bindings[0];
            this.mboundView0.setTag(null);
            setRootTag(root);
            invalidateAll();
        }
        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // 0x2 is the only bit this class sets; it marks a pass as pending, so
                    // hasPendingBindings stays true until executeBindings clears it.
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
                // Only id 30 is accepted; any other id returns false and leaves the stored model
                // unchanged.
                if (30 == variableId) {
                    setMemberInfoRep((com.pribetro.school.view.jjyy.rep.MemberInfoRep) variable);
                }
                else {
                    variableSet = false;
                }
            return variableSet;
        }

        @Override
        public void setMemberInfoRep(@Nullable com.pribetro.school.view.jjyy.rep.MemberInfoRep MemberInfoRep) {
            // The value is only stored: no dirty bit is set and no rebind is requested, and
            // executeBindings reads nothing from it.
            this.mMemberInfoRep = MemberInfoRep;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        protected void executeBindings() {
            synchronized(this) {
                mDirtyFlags = 0;
            }
        }
    }
