/*
 * Declares the views of the maintenance-items screen (a title view, a refresh/load-more container
 * and a recycler list) as final fields that a subclass fills through the protected constructor.
 * Every static inflate overload ends in ViewDataBinding.inflateInternal with layout
 * activity_maintenance_items; the shorter overloads supply DataBindingUtil's default component.
 * bind wraps a view tree that is already inflated.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseRecyclerView;

public abstract class ActivityMaintenanceItemsBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View layoutTitle;
    @NonNull
    public final RefreshLoadmoreLayout refreshLayout;
    @NonNull
    public final BaseRecyclerView rvData;

    protected ActivityMaintenanceItemsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View layoutTitle, RefreshLoadmoreLayout refreshLayout, BaseRecyclerView rvData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutTitle = layoutTitle;
        this.refreshLayout = refreshLayout;
        this.rvData = rvData;
    }

    @NonNull
    public static ActivityMaintenanceItemsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // The parent must be non-null here; attachToRoot decides whether the inflated tree is
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMaintenanceItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityMaintenanceItemsBinding)ViewDataBinding.<ActivityMaintenanceItemsBinding>inflateInternal(inflater, R.layout.activity_maintenance_items, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMaintenanceItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMaintenanceItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the tree is returned unattached, and
        // LayoutInflater does not apply the root element's layout params.
        return (ActivityMaintenanceItemsBinding)ViewDataBinding.<ActivityMaintenanceItemsBinding>inflateInternal(inflater, R.layout.activity_maintenance_items, null, false, component
);
    }

    @NonNull
    public static ActivityMaintenanceItemsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMaintenanceItemsBinding bind(View view, Object component) {
        // Looks up or creates the binding for a view already inflated from this layout; the cast
        // expects the view to come from it.
        return (ActivityMaintenanceItemsBinding)bind(component, view, R.layout.activity_maintenance_items
);
    }


}
