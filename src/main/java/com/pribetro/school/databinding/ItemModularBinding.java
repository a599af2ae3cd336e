/*
 * Declares the typed binding for the item_modular layout, with one bindable variable, a
 * ModularValue, held in mModular and read back through getModular. Callers create it with inflate
 * or attach it to an existing view with bind, then call setModular, which the concrete subclass
 * implements to refresh the row. No view fields are exposed, so the layout's views change only
 * through that variable.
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

import com.pribetro.school.ModularValue;
import com.pribetro.school.R;

public abstract class ItemModularBinding extends ViewDataBinding {
    @Bindable
    protected ModularValue mModular;

    /**
     * The subclass passes 0 here because it observes no variable for property changes.
     */
    protected ItemModularBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModular(@Nullable ModularValue Modular);

    @Nullable
    public ModularValue getModular() {
        return mModular;
    }

    @NonNull
    public static ItemModularBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemModularBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload funnels into inflateInternal with item_modular; attachToRoot
        // false leaves the row unattached.
        return ViewDataBinding.<ItemModularBinding>inflateInternal(inflater, R.layout.item_modular, root, attachToRoot, component);
    }

    @NonNull
    public static ItemModularBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemModularBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemModularBinding>inflateInternal(inflater, R.layout.item_modular, null, false, component);
    }

    /**
     * The view must have been inflated from item_modular.
     */
    public static ItemModularBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemModularBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemModularBinding)bind(component, view, R.layout.item_modular);
    }
}
