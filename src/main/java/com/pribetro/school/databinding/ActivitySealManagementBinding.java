/*
 * Declares the binding for the seal management layout: a BaseSwipRecyclerView and an ImageView
 * exposed as public final fields, plus static factories. The inflate overloads build the tree from
 * R.layout.activity_seal_management, and bind wraps a tree that is already inflated. There are no
 * bindable variables, so nothing here observes data; callers work with the two returned views
 * directly.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseSwipRecyclerView;

public abstract class ActivitySealManagementBinding extends ViewDataBinding {
    @NonNull
    public final BaseSwipRecyclerView brvSeal;
    @NonNull
    public final ImageView ivAdd;

    /**
     * The base class records the component, the root and the observed field count. This
     * constructor then keeps the two views handed in from the mapped bindings array.
     */
    protected ActivitySealManagementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BaseSwipRecyclerView brvSeal, ImageView ivAdd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.brvSeal = brvSeal;
        this.ivAdd = ivAdd;
    }

    @NonNull
    public static ActivitySealManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySealManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                        @Nullable Object component) {
        return ViewDataBinding.<ActivitySealManagementBinding>inflateInternal(inflater, R.layout.activity_seal_management, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySealManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySealManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitySealManagementBinding>inflateInternal(inflater, R.layout.activity_seal_management, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_seal_management. The layout id selects which
     * binding class the library builds.
     */
    public static ActivitySealManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySealManagementBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySealManagementBinding)bind(component, view, R.layout.activity_seal_management);
    }
}
