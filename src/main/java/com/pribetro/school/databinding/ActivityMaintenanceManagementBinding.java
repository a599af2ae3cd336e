/*
 * Holds the single recycler list of the maintenance-management screen, set once by a subclass
 * through the protected constructor. The static inflate overloads all reach
 * ViewDataBinding.inflateInternal with layout activity_maintenance_management and pass
 * DataBindingUtil's default component when none is given. bind attaches a binding to a view tree
 * already inflated from that layout.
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
import com.pribetro.school.widget.BaseRecyclerView;

public abstract class ActivityMaintenanceManagementBinding extends ViewDataBinding {
    @NonNull
    public final BaseRecyclerView rvModular;

    protected ActivityMaintenanceManagementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BaseRecyclerView rvModular) {
        // The local field count tells the base class how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.rvModular = rvModular;
    }

    @NonNull
    public static ActivityMaintenanceManagementBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // The parent must be non-null; attachToRoot decides whether the inflated tree is added to
        // it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMaintenanceManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityMaintenanceManagementBinding)ViewDataBinding.<ActivityMaintenanceManagementBinding>inflateInternal(inflater, R.layout.activity_maintenance_management, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMaintenanceManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMaintenanceManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached tree for the caller to place,
        // for example as an activity's content view.
        return (ActivityMaintenanceManagementBinding)ViewDataBinding.<ActivityMaintenanceManagementBinding>inflateInternal(inflater, R.layout.activity_maintenance_management, null, false, component
);
    }

    @NonNull
    public static ActivityMaintenanceManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMaintenanceManagementBinding bind(View view, Object component) {
        // Reuses or creates the binding for an existing view; the cast requires the view to come
        // from this layout.
        return (ActivityMaintenanceManagementBinding)bind(component, view, R.layout.activity_maintenance_management
);
    }


}
