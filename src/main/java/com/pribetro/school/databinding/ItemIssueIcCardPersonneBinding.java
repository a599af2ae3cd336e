/*
 * Abstract binding for the IC card personnel row: it exposes two edit fields, etCardNumber and
 * etCardWithinNumber, as public fields and holds two bindable variables, a personnel item and a
 * serial number string. Getters return the stored values, while the setters are abstract so a
 * subclass decides how they refresh views. Static inflate and bind methods build the binding from
 * the item_issue_ic_card_personne layout.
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
import com.pribetro.school.view.person_mag.rep.IssueIcCardPersonnelRep;

public abstract class ItemIssueIcCardPersonneBinding extends ViewDataBinding {
    @NonNull
    public final com.pribetro.school.widget.BaseEditText etCardNumber;
    @NonNull
    public final com.pribetro.school.widget.BaseEditText etCardWithinNumber;
    @Bindable
    protected IssueIcCardPersonnelRep mItem;
    /**
     * Plain string kept for the subclass to show; it starts null.
     */
    @Bindable
    protected String mSerialNumber;

    /**
     * The base class receives the count of observable slots; the two edit fields are stored once
     * and never reassigned.
     */
    protected ItemIssueIcCardPersonneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.pribetro.school.widget.BaseEditText etCardNumber, com.pribetro.school.widget.BaseEditText etCardWithinNumber
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etCardNumber = etCardNumber;
        this.etCardWithinNumber = etCardWithinNumber;
    }
    public abstract void setItem(@Nullable IssueIcCardPersonnelRep Item);
    @Nullable
    public IssueIcCardPersonnelRep getItem() {
        return mItem;
    }
    /**
     * Abstract like setItem; getSerialNumber returns the mSerialNumber field as it stands.
     */
    public abstract void setSerialNumber(@Nullable String SerialNumber);
    @Nullable
    public String getSerialNumber() {
        return mSerialNumber;
    }

    /**
     * Overloads without a component use DataBindingUtil's default component; the ones taking a
     * component are deprecated.
     */
    @NonNull
    public static ItemIssueIcCardPersonneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemIssueIcCardPersonneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_issue_ic_card_personne, attaching it to root only when attachToRoot is
        // true, and casts the result.
        return (ItemIssueIcCardPersonneBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_issue_ic_card_personne, root, attachToRoot, component);
    }
    @NonNull
    public static ItemIssueIcCardPersonneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemIssueIcCardPersonneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemIssueIcCardPersonneBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_issue_ic_card_personne, null, false, component);
    }
    /**
     * The view must be the root of this layout for the lookup to yield this type.
     */
    public static ItemIssueIcCardPersonneBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemIssueIcCardPersonneBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemIssueIcCardPersonneBinding)bind(component, view, R.layout.item_issue_ic_card_personne);
    }
}
