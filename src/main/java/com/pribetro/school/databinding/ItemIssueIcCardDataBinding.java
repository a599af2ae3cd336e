/*
 * Abstract binding for the IC card issue row: it exposes four text views as public fields and
 * holds two bindable variables, the department item and a click listener, with getters here and
 * setters left to the subclass. Static inflate and bind methods build the binding from the
 * item_issue_ic_card_data layout, using DataBindingUtil's default component when none is given.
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

public abstract class ItemIssueIcCardDataBinding extends ViewDataBinding {
    /**
     * Public final views set once in the constructor; the subclass fills their text from the item
     * and gives all four the same click listener.
     */
    @NonNull
    public final com.pribetro.school.widget.BaseTextView tvIssued;
    @NonNull
    public final com.pribetro.school.widget.BaseTextView tvNotIssued;
    @NonNull
    public final com.pribetro.school.widget.BaseTextView tvPeopleNumber;
    @NonNull
    public final com.pribetro.school.widget.BaseTextView tvSubOrganization;
    /**
     * Bindable, so the subclass's setter announces changes to it by variable id.
     */
    @Bindable
    protected com.pribetro.school.view.person_mag.rep.IssueIcCardDepartmentRep mItem;
    /**
     * One listener shared by the four count views; the getter returns whatever was last stored,
     * including null.
     */
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass will use; the
     * views arrive already found in the layout.
     */
    protected ItemIssueIcCardDataBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.pribetro.school.widget.BaseTextView tvIssued, com.pribetro.school.widget.BaseTextView tvNotIssued
        , com.pribetro.school.widget.BaseTextView tvPeopleNumber, com.pribetro.school.widget.BaseTextView tvSubOrganization
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvIssued = tvIssued;
        this.tvNotIssued = tvNotIssued;
        this.tvPeopleNumber = tvPeopleNumber;
        this.tvSubOrganization = tvSubOrganization;
    }
    public abstract void setItem(@Nullable com.pribetro.school.view.person_mag.rep.IssueIcCardDepartmentRep Item);
    @Nullable
    public com.pribetro.school.view.person_mag.rep.IssueIcCardDepartmentRep getItem() {
        return mItem;
    }
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);
    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @NonNull
    public static ItemIssueIcCardDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemIssueIcCardDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates into root, attaching only when attachToRoot is true, and casts the returned
        // binding to this type.
        return (ItemIssueIcCardDataBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_issue_ic_card_data, root, attachToRoot, component);
    }
    @NonNull
    public static ItemIssueIcCardDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemIssueIcCardDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemIssueIcCardDataBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_issue_ic_card_data, null, false, component);
    }
    /**
     * Binds a view that is already the root of this layout; the two-argument form does the lookup
     * and cast.
     */
    public static ItemIssueIcCardDataBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemIssueIcCardDataBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemIssueIcCardDataBinding)bind(component, view, R.layout.item_issue_ic_card_data);
    }
}
