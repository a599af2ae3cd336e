/*
 * Holds the refresh layout and swipe recycler view of the my-contract screen and provides the ways
 * to get a binding for it: inflate a new view tree, with or without a parent, or bind a view
 * already inflated from activity_my_contract. Each overload without a component argument forwards
 * to its deprecated twin with DataBindingUtil's default component, and that twin calls
 * ViewDataBinding with the layout id.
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

public abstract class ActivityMyContractBinding extends ViewDataBinding {

    @NonNull
    public final com.pribetro.school.refresh.RefreshLoadmoreLayout refreshLayout;
    @NonNull
    public final com.pribetro.school.widget.BaseSwipRecyclerView rvMyContract;

    /**
     * Subclasses pass in the views they located; both go into final fields and stay fixed for the
     * life of the binding.
     */
    protected ActivityMyContractBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.pribetro.school.refresh.RefreshLoadmoreLayout refreshLayout,
        com.pribetro.school.widget.BaseSwipRecyclerView rvMyContract) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.rvMyContract = rvMyContract;
    }

    @NonNull
    public static ActivityMyContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMyContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_my_contract and adds the tree to root only when attachToRoot is true;
        // root may be null.
        return ViewDataBinding.<ActivityMyContractBinding>inflateInternal(inflater, R.layout.activity_my_contract, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMyContractBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMyContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false, so the caller must attach the returned root view itself.
        return ViewDataBinding.<ActivityMyContractBinding>inflateInternal(inflater, R.layout.activity_my_contract, null, false, component);
    }

    @NonNull
    public static ActivityMyContractBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMyContractBinding bind(@NonNull View view, @Nullable Object component) {
        // Hands the layout id along with the view and casts the result to this type.
        return (ActivityMyContractBinding)bind(component, view, R.layout.activity_my_contract);
    }
}
