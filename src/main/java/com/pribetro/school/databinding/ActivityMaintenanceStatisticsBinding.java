/*
 * Declares the maintenance-statistics screen's binding: a content frame, three clickable rows, and
 * two bindable variables, a click listener and an Integer type. The setters are abstract, so a
 * subclass records each change and schedules a rebind. The getters only read the protected fields,
 * so they return the last value set even before the views are updated. The static inflate and bind
 * overloads all resolve to layout activity_maintenance_statistics, using DataBindingUtil's default
 * component when none is passed.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;

public abstract class ActivityMaintenanceStatisticsBinding extends ViewDataBinding {
    @Bindable
    protected View.OnClickListener mClickListener;
    /**
     * A boxed Integer, so it can be null as well as a number.
     */
    @Bindable
    protected Integer mType;
    @NonNull
    public final FrameLayout fragmentContent;
    @NonNull
    public final LinearLayout llBuildingMaintenance;
    @NonNull
    public final LinearLayout llMaintenanceCharge;
    @NonNull
    public final LinearLayout llMaintenanceWorkerEfficacy;

    protected ActivityMaintenanceStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout fragmentContent, LinearLayout llBuildingMaintenance, LinearLayout llMaintenanceCharge
        , LinearLayout llMaintenanceWorkerEfficacy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContent = fragmentContent;
        this.llBuildingMaintenance = llBuildingMaintenance;
        this.llMaintenanceCharge = llMaintenanceCharge;
        this.llMaintenanceWorkerEfficacy = llMaintenanceWorkerEfficacy;
    }
    /**
     * A subclass must store the listener in mClickListener and request a rebind; nothing here
     * applies it to views.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Same contract for type, which the implementation compares against 1, 2 and 3.
     */
    public abstract void setType(@Nullable Integer type);
    @Nullable
    public Integer getType() {
        return mType;
    }

    @NonNull
    public static ActivityMaintenanceStatisticsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMaintenanceStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts the result of inflating activity_maintenance_statistics into the given parent.
        return (ActivityMaintenanceStatisticsBinding)ViewDataBinding.<ActivityMaintenanceStatisticsBinding>inflateInternal(inflater, R.layout.activity_maintenance_statistics, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMaintenanceStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMaintenanceStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityMaintenanceStatisticsBinding)ViewDataBinding.<ActivityMaintenanceStatisticsBinding>inflateInternal(inflater, R.layout.activity_maintenance_statistics, null, false, component
);
    }

    @NonNull
    public static ActivityMaintenanceStatisticsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMaintenanceStatisticsBinding bind(View view, Object component) {
        // Binds an existing view tree, which must have been inflated from this layout.
        return (ActivityMaintenanceStatisticsBinding)bind(component, view, R.layout.activity_maintenance_statistics
);
    }


}
