/*
 * Abstract binding for the insurance ratio row layout: it exposes the delete icon as a public
 * field, holds the bound InsuranceRatioRep in mItem, and offers static factories that inflate the
 * layout or attach to an existing view. Setting the item is left to the subclass, which decides
 * how the views refresh.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.view.setting.rep.InsuranceRatioRep;

public abstract class ItemInsuranceRatioBinding extends ViewDataBinding {
    /**
     * Public because no bound variable drives this view; callers work with it directly.
     */
    @NonNull
    public final android.widget.ImageView ivDel;
    @Bindable
    protected InsuranceRatioRep mItem;

    protected ItemInsuranceRatioBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivDel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDel = ivDel;
    }
    public abstract void setItem(@Nullable InsuranceRatioRep Item);
    @Nullable
    public InsuranceRatioRep getItem() {
        return mItem;
    }

    /**
     * Without a component argument, each factory passes DataBindingUtil's default component.
     */
    @NonNull
    public static ItemInsuranceRatioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemInsuranceRatioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_insurance_ratio into root, attaching it only when attachToRoot is true,
        // and casts the returned binding to this type.
        return (ItemInsuranceRatioBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_insurance_ratio, root, attachToRoot, component);
    }
    @NonNull
    public static ItemInsuranceRatioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemInsuranceRatioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemInsuranceRatioBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_insurance_ratio, null, false, component);
    }
    public static ItemInsuranceRatioBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemInsuranceRatioBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an item_insurance_ratio layout for the lookup to give this
        // type.
        return (ItemInsuranceRatioBinding)bind(component, view, R.layout.item_insurance_ratio);
    }
}
