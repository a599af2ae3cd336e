/*
 * Declares the medical-archives screen's binding: a delete row, a date-picking row, a date text
 * view and a recycler list, plus two bindable variables, a click listener and a MemberInfoRep.
 * Both variables are set through abstract setters that a subclass implements, and the getters
 * return the protected fields as last stored. The static inflate and bind overloads all resolve to
 * layout activity_medical_archives, using DataBindingUtil's default component when none is given.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.jjyy.rep.MemberInfoRep;
import com.pribetro.school.widget.BaseTextView;

public abstract class ActivityMedicalArchivesBinding extends ViewDataBinding {
    @Bindable
    protected View.OnClickListener mClickListener;
    /**
     * Holds the member data object last set, which may be null.
     */
    @Bindable
    protected MemberInfoRep mMemberInfoRep;
    @NonNull
    public final LinearLayout llDelete;
    @NonNull
    public final LinearLayout llSelectDate;
    /**
     * Typed as androidx RecyclerView, not the BaseRecyclerView used by the other bindings.
     */
    @NonNull
    public final RecyclerView rvMedicalArchives;
    @NonNull
    public final BaseTextView tvDate;

    protected ActivityMedicalArchivesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llDelete, LinearLayout llSelectDate, RecyclerView rvMedicalArchives
        , BaseTextView tvDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llDelete = llDelete;
        this.llSelectDate = llSelectDate;
        this.rvMedicalArchives = rvMedicalArchives;
        this.tvDate = tvDate;
    }
    /**
     * A subclass must store the listener and schedule a rebind so that it reaches the views.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Same contract for the member data; the getter reflects the stored value at once, before any
     * rebind.
     */
    public abstract void setMemberInfoRep(@Nullable MemberInfoRep memberInfoRep);
    @Nullable
    public MemberInfoRep getMemberInfoRep() {
        return mMemberInfoRep;
    }

    @NonNull
    public static ActivityMedicalArchivesBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMedicalArchivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_medical_archives into the given parent and attaches it only if
        // attachToRoot is true.
        return (ActivityMedicalArchivesBinding)ViewDataBinding.<ActivityMedicalArchivesBinding>inflateInternal(inflater, R.layout.activity_medical_archives, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMedicalArchivesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMedicalArchivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflation: there is no parent and nothing is attached, so the caller places the
        // root.
        return (ActivityMedicalArchivesBinding)ViewDataBinding.<ActivityMedicalArchivesBinding>inflateInternal(inflater, R.layout.activity_medical_archives, null, false, component
);
    }

    @NonNull
    public static ActivityMedicalArchivesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMedicalArchivesBinding bind(View view, Object component) {
        // Wraps a view that is already inflated; the cast requires it to come from this layout.
        return (ActivityMedicalArchivesBinding)bind(component, view, R.layout.activity_medical_archives
);
    }


}
