/*
 * Keeps a list row in step with one TeamPersonne: a checkbox, portrait, sex icon, name, age, role
 * and unit, plus a manage count that is shown or hidden together with a second view. setPersonne
 * and invalidateAll raise bits in mDirtyFlags under the object lock and then request a rebind.
 * executeBindings later snapshots and clears those bits, calls each getter once and pushes the
 * values into the views. Changes made inside the TeamPersonne itself are not observed, so the row
 * refreshes only after setPersonne or invalidateAll is called again.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSingleChoicePersonnelBindingImpl extends ItemSingleChoicePersonnelBinding  {

    /**
     * Both tables are null because this layout has no included layouts and no views that are found
     * by id; every view is located by its binding tag instead.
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
    private final android.widget.LinearLayout mboundView0;
    /**
     * Receives the person's SexImageRes through GlideUtil.loadImageRes.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Only its visibility is bound, and it follows IsShowManage together with itemOaMemberManage.
     */
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView6;

    /**
     * mapBindings walks root and fills a 10-slot array by binding index. The private constructor
     * casts each slot to its view type, so the slots must match the layout: 0 root, 1 portrait, 2
     * name, 3 sex icon, 4 age, 5 role, 6 the manage twin, 7 manage count, 8 unit, 9 checkbox.
     */
    public ItemSingleChoicePersonnelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemSingleChoicePersonnelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (com.pribetro.school.widget.BaseTextView) bindings[7]
            , (com.pribetro.school.widget.BaseTextView) bindings[2]
            , (com.pribetro.school.widget.BaseTextView) bindings[5]
            , (com.pribetro.school.widget.BaseTextView) bindings[4]
            , (com.pribetro.school.widget.BaseTextView) bindings[8]
            );
        // mapBindings has already used the binding tags to find these views, so each tag is
        // cleared afterwards.
        this.checkbox.setTag(null);
        this.itemOaMemberIcon.setTag(null);
        this.itemOaMemberManage.setTag(null);
        this.itemOaMemberName.setTag(null);
        this.itemOaMemberRole.setTag(null);
        this.itemOaMemberSexAge.setTag(null);
        this.itemOaMemberUnit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (com.pribetro.school.widget.BaseTextView) bindings[6];
        this.mboundView6.setTag(null);
        // setRootTag lets a later bind on root find this instance. invalidateAll makes the first
        // frame bind even though no person has been set yet.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This assigns 0x2 rather than OR-ing it in. Because 0x2 lies inside the 0x3 mask that
     * executeBindings checks, every view is rewritten from the current mPersonne, including when
     * it is null.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit remains, that is, between a setter or invalidateAll and the
     * next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 40 is accepted, which is the same id setPersonne reports through
     * notifyPropertyChanged. Any other id returns false and changes nothing. A value that is not a
     * TeamPersonne throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (40 == variableId) {
            setPersonne((com.pribetro.school.view.oa.lx.rep.TeamPersonne) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Raises bit 0x1 under the lock, tells observers of this binding that the property changed,
     * and then schedules executeBindings.
     */
    public void setPersonne(@Nullable com.pribetro.school.view.oa.lx.rep.TeamPersonne Personne) {
        this.mPersonne = Personne;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    /**
     * The local field count is 0, so no observable fields are registered and nothing inside
     * TeamPersonne can trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A setter called while the views are
        // being updated therefore raises fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isCheckedGet = false;
        java.lang.String CollegeNameGet = null;
        java.lang.String ManageCountGet = null;
        java.lang.String LargePortraitGet = null;
        java.lang.String NameGet = null;
        boolean BooleanIsShowManageGet = false;
        int ViewVISIBLEViewGONE = 0;
        java.lang.String AgeGet = null;
        int SexImageResGet = 0;
        com.pribetro.school.view.oa.lx.rep.TeamPersonne personne = mPersonne;
        java.lang.String UserTypeValueGet = null;

        // Either dirty bit redoes every read. When personne is null, each local keeps its default:
        // the checkbox is unchecked, all texts are null, SexImageRes is 0 and IsShowManage is
        // false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (personne != null) {
                    // read personne.checked
                    isCheckedGet = personne.isChecked();
                    // read personne.SexImageRes
                    SexImageResGet = personne.getSexImageRes();
                    // read personne.CollegeName
                    CollegeNameGet = personne.getCollegeName();
                    // read personne.ManageCount
                    ManageCountGet = personne.getManageCount();
                    // read personne.LargePortrait
                    LargePortraitGet = personne.getLargePortrait();
                    // read personne.Name
                    NameGet = personne.getName();
                    // read personne.IsShowManage
                    BooleanIsShowManageGet = personne.isShowManage();
                    // read personne.Age
                    AgeGet = personne.getAge();
                    // read personne.UserTypeValue
                    UserTypeValueGet = personne.getUserTypeValue();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(BooleanIsShowManageGet) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read personne.IsShowManage ? View.VISIBLE : View.GONE
                ViewVISIBLEViewGONE = ((BooleanIsShowManageGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Example: after setPersonne with IsShowManage false, dirtyFlags is 0x1, and 0x1 & 0x3 is
        // nonzero. Both itemOaMemberManage and mboundView6 become GONE, while the other views take
        // the person's values.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, isCheckedGet);
            // The portrait URL and the sex resource are handed to GlideUtil as they are, so with
            // no person set it receives a null URL and resource 0.
            com.pribetro.school.glide.GlideUtil.getTransImageView(this.itemOaMemberIcon, LargePortraitGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOaMemberManage, ManageCountGet);
            this.itemOaMemberManage.setVisibility(ViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOaMemberName, NameGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOaMemberRole, UserTypeValueGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOaMemberSexAge, AgeGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOaMemberUnit, CollegeNameGet);
            com.pribetro.school.glide.GlideUtil.loadImageRes(this.mboundView3, SexImageResGet);
            this.mboundView6.setVisibility(ViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): personne
        flag 1 (0x2L): null
        flag 2 (0x4L): personne.IsShowManage ? View.VISIBLE : View.GONE
        flag 3 (0x8L): personne.IsShowManage ? View.VISIBLE : View.GONE
    flag mapping end*/
}
