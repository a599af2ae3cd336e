/*
 * Binds one personnel record to a row made of a LinearLayout holding seven text views and one
 * image. setRep stores the record in the inherited mRep, raises dirty bit 0x1 and schedules a
 * rebind, while invalidateAll raises bit 0x2. executeBindings later takes and clears mDirtyFlags
 * under the lock. If either bit is set, it reads all eight properties from the record and writes
 * them to the views. The image is fetched from a URL through GlideUtil. A null record leaves every
 * value null, so each text view receives null and the image helper receives a null URL.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.widget.BaseTextView;

/**
 * Keeps direct references to the nine views so that each rebind writes to them without looking
 * them up again.
 */
public class ItemPersonnelBindingImpl extends ItemPersonnelBinding {

    /**
     * Both lookup tables are null: no other layouts are included, and every view is found through
     * its binding tag rather than by id.
     */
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
    private final ImageView mboundView2;
    @NonNull
    private final BaseTextView mboundView3;
    @NonNull
    private final BaseTextView mboundView4;
    @NonNull
    private final BaseTextView mboundView5;
    @NonNull
    private final BaseTextView mboundView6;
    @NonNull
    private final BaseTextView mboundView7;
    @NonNull
    private final BaseTextView mboundView8;

    /**
     * mapBindings walks the inflated tree and returns a 9-slot array indexed by each view's
     * binding tag, with slot 0 being the root LinearLayout.
     */
    public ItemPersonnelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemPersonnelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is registered, so property changes
        // inside the record raise no change callbacks here.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing each tag removes the binding marker left on the view at inflation, which frees
        // the view's tag for other code.
        this.mboundView0.setTag(null);
        this.mboundView1 = (BaseTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (BaseTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (BaseTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (BaseTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (BaseTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (BaseTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (BaseTextView) bindings[8];
        this.mboundView8.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view finds it.
        // invalidateAll then queues the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because bit 0x2 alone marks everything stale;
                // executeBindings tests both bits together with mask 0x3.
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
        // Only variable id 43 is accepted, the same id that setRep announces. Any other id returns
        // false so the caller knows the variable is not part of this layout. A non-PersonnelRep
        // object under id 43 fails the cast with ClassCastException.
        if (43 == variableId) {
            setRep((com.pribetro.school.view.basic_data.rep.PersonnelRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRep(@Nullable com.pribetro.school.view.basic_data.rep.PersonnelRep Rep) {
        // The field is written before the dirty bit is raised, so a pass that sees bit 0x1 also
        // sees the new record. Only a call to this method or to invalidateAll pushes new values to
        // the views, because rep is not observed.
        this.mRep = Rep;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        // The flags are read and cleared under the lock, so a setRep that arrives during the pass
        // raises its bit again and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String politicalStatusName = null;
        java.lang.String highestDegree = null;
        java.lang.String largeImageUrl = null;
        java.lang.String lastEducation = null;
        java.lang.String serialNumber = null;
        com.pribetro.school.view.basic_data.rep.PersonnelRep rep = mRep;
        java.lang.String name = null;
        java.lang.String ageSex = null;
        java.lang.String jobNameTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null rep every local stays null, so the writes below blank all seven text
                // views.
                if (rep != null) {
                    // read rep.politicalStatusName
                    politicalStatusName = rep.getPoliticalStatusName();
                    // read rep.highestDegree
                    highestDegree = rep.getHighestDegree();
                    // read rep.largeImageUrl
                    largeImageUrl = rep.getLargeImageUrl();
                    // read rep.lastEducation
                    lastEducation = rep.getLastEducation();
                    // read rep.serialNumber
                    serialNumber = rep.getSerialNumber();
                    // read rep.name
                    name = rep.getName();
                    // read rep.ageSex
                    ageSex = rep.getAgeSex();
                    // read rep.jobNameTitle
                    jobNameTitle = rep.getJobNameTitle();
                }
        }
        // Example: after setRep the snapshot is 0x1, and 0x1 & 0x3 is nonzero, so all eight views
        // refresh together; this layout never updates a single property on its own.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, serialNumber);
            // The image is loaded from largeImageUrl by the project's Glide helper instead of by a
            // text adapter.
            com.pribetro.school.glide.GlideUtil.getTransImageView(this.mboundView2, largeImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, jobNameTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, ageSex);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, highestDegree);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, lastEducation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, politicalStatusName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rep
        flag 1 (0x2L): null
    flag mapping end*/
}
