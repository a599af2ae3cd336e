/*
 * Declares the typed binding for the item_my_contract layout, with one bindable variable, a
 * MyContractRep, kept in mRep and read back through getRep. Instances come from inflate or from
 * bind on an existing view, and the concrete subclass implements setRep to push the contract's
 * fields into the row. No view fields are exposed, so the row is driven only through that
 * variable.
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
import com.pribetro.school.view.wode.rep.MyContractRep;

public abstract class ItemMyContractBinding extends ViewDataBinding {
    @Bindable
    protected MyContractRep mRep;

    /**
     * The subclass passes 0 here because it observes nothing for property changes.
     */
    protected ItemMyContractBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setRep(@Nullable MyContractRep Rep);

    @Nullable
    public MyContractRep getRep() {
        return mRep;
    }

    @NonNull
    public static ItemMyContractBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMyContractBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here with item_my_contract. The non-deprecated ones supply
        // the DataBindingUtil default component.
        return ViewDataBinding.<ItemMyContractBinding>inflateInternal(inflater, R.layout.item_my_contract, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMyContractBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMyContractBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemMyContractBinding>inflateInternal(inflater, R.layout.item_my_contract, null, false, component);
    }

    /**
     * The view must have been inflated from item_my_contract.
     */
    public static ItemMyContractBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMyContractBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemMyContractBinding)bind(component, view, R.layout.item_my_contract);
    }
}
