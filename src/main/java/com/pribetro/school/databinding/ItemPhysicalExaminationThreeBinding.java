/*
 * Declares the view handles and the inflate and bind entry points for the
 * item_physical_examination_three layout. The handles are five BaseEditText fields (name, lower
 * and upper metric, data unit, meaning) and an image. A subclass fills the fields from a
 * PhysicalExaminationItems3Rep supplied through setItem and writes edits back to it. Instances
 * come from inflate or bind, which cast the data binding framework's result to this type. getItem
 * returns whatever setItem last stored in mItem, possibly null.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.view.setting.rep.PhysicalExaminationItems3Rep;
import com.pribetro.school.widget.BaseEditText;

public abstract class ItemPhysicalExaminationThreeBinding extends ViewDataBinding {
    @NonNull
    public final BaseEditText etDataUnit;

    @NonNull
    public final BaseEditText etMeaning;

    @NonNull
    public final BaseEditText etMetricsLower;

    @NonNull
    public final BaseEditText etMetricsUpper;

    @NonNull
    public final BaseEditText etName;

    @NonNull
    public final ImageView ivOpen;

    @Bindable
    protected PhysicalExaminationItems3Rep mItem;

    /**
     * The six views arrive already resolved from the inflated layout. _localFieldCount tells the
     * base class how many observable slots the subclass tracks.
     */
    protected ItemPhysicalExaminationThreeBinding(Object _bindingComponent, View _root,
        int _localFieldCount, BaseEditText etDataUnit, BaseEditText etMeaning,
        BaseEditText etMetricsLower, BaseEditText etMetricsUpper, BaseEditText etName,
        ImageView ivOpen) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etDataUnit = etDataUnit;
        this.etMeaning = etMeaning;
        this.etMetricsLower = etMetricsLower;
        this.etMetricsUpper = etMetricsUpper;
        this.etName = etName;
        this.ivOpen = ivOpen;
    }

    /**
     * Each implementation stores the item and schedules a rebind that refreshes the five text
     * fields.
     */
    public abstract void setItem(@Nullable PhysicalExaminationItems3Rep Item);

    @Nullable
    public PhysicalExaminationItems3Rep getItem() {
        return mItem;
    }

    /**
     * Uses the default binding component. attachToRoot has the usual LayoutInflater meaning for
     * the given parent.
     */
    @NonNull
    public static ItemPhysicalExaminationThreeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPhysicalExaminationThreeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemPhysicalExaminationThreeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_physical_examination_three, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so no parent supplies layout params for the
     * root.
     */
    @NonNull
    public static ItemPhysicalExaminationThreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPhysicalExaminationThreeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ItemPhysicalExaminationThreeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_physical_examination_three, null, false, bindingComponent);
    }
    /**
     * Binds a view that is already inflated. The view must be the root of an
     * item_physical_examination_three layout.
     */
    @NonNull
    public static ItemPhysicalExaminationThreeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPhysicalExaminationThreeBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ItemPhysicalExaminationThreeBinding)bind(bindingComponent, view, R.layout.item_physical_examination_three);
    }
}
