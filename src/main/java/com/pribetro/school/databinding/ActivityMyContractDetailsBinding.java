/*
 * Holds the sign-photo image and member-sign text of the contract-details layout, plus two
 * bindable values, a click listener and a ContractDetailsRep, and offers the inflate and bind
 * entry points for activity_my_contract_details. The getters read the protected fields directly,
 * while the setters are abstract, so a concrete subclass stores the value and updates the views.
 * Overloads without a component use DataBindingUtil's default component.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public abstract class ActivityMyContractDetailsBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivSignPhoto;
    @NonNull
    public final com.pribetro.school.widget.BaseTextView tvMemberSign;
    /**
     * Written only through the subclass setters; getClickListener returns the last stored value,
     * null before any set.
     */
    @Bindable
    protected android.view.View.OnClickListener mClickListener;
    @Bindable
    protected com.pribetro.school.view.wode.rep.ContractDetailsRep mDetailsRep;

    /**
     * The two views arrive already located and are kept in final fields for the life of the
     * binding.
     */
    protected ActivityMyContractDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView ivSignPhoto,
        com.pribetro.school.widget.BaseTextView tvMemberSign) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSignPhoto = ivSignPhoto;
        this.tvMemberSign = tvMemberSign;
    }
    /**
     * Declared abstract, so a value reaches the views only through a concrete subclass.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }
    /**
     * Marked nullable, so callers may pass null; getDetailsRep returns the field as it stands.
     */
    public abstract void setDetailsRep(@Nullable com.pribetro.school.view.wode.rep.ContractDetailsRep detailsRep);
    @Nullable
    public com.pribetro.school.view.wode.rep.ContractDetailsRep getDetailsRep() {
        return mDetailsRep;
    }

    @NonNull
    public static ActivityMyContractDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMyContractDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_my_contract_details and adds the tree to root only when attachToRoot
        // is true.
        return ViewDataBinding.<ActivityMyContractDetailsBinding>inflateInternal(inflater, R.layout.activity_my_contract_details, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMyContractDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMyContractDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false, so the caller must attach the returned view itself.
        return ViewDataBinding.<ActivityMyContractDetailsBinding>inflateInternal(inflater, R.layout.activity_my_contract_details, null, false, component);
    }

    @NonNull
    public static ActivityMyContractDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMyContractDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // Hands the layout id along with the view and casts the result to this type.
        return (ActivityMyContractDetailsBinding)bind(component, view, R.layout.activity_my_contract_details);
    }
}
