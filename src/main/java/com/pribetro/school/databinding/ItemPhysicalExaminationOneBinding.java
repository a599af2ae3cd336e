/*
 * Declares the view handles and the inflate and bind entry points for the
 * item_physical_examination_one layout. The handles are a swipe list, a name field and an image,
 * and a subclass binds them to a PhysicalExaminationItems1Rep. Callers get an instance from
 * inflate or bind, which cast the data binding framework's result to this type. They then supply
 * the item through setItem, and getItem returns whatever was last stored in mItem.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.view.setting.rep.PhysicalExaminationItems1Rep;
import com.pribetro.school.widget.BaseSwipRecyclerView;

public abstract class ItemPhysicalExaminationOneBinding extends ViewDataBinding {
    @NonNull
    public final BaseSwipRecyclerView bsrvList;

    @NonNull
    public final EditText etName;

    @NonNull
    public final ImageView ivOpen;

    /**
     * Only the concrete setItem writes this field. getItem returns it as it is, which may be null.
     */
    @Bindable
    protected PhysicalExaminationItems1Rep mItem;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass tracks. The
     * three views arrive already resolved from the inflated layout.
     */
    protected ItemPhysicalExaminationOneBinding(Object _bindingComponent, View _root,
        int _localFieldCount, BaseSwipRecyclerView bsrvList, EditText etName,
        ImageView ivOpen) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bsrvList = bsrvList;
        this.etName = etName;
        this.ivOpen = ivOpen;
    }

    public abstract void setItem(@Nullable PhysicalExaminationItems1Rep Item);

    @Nullable
    public PhysicalExaminationItems1Rep getItem() {
        return mItem;
    }

    /**
     * Uses the default binding component. attachToRoot has the usual LayoutInflater meaning for
     * the given parent.
     */
    @NonNull
    public static ItemPhysicalExaminationOneBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPhysicalExaminationOneBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemPhysicalExaminationOneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_physical_examination_one, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so no parent supplies layout params for the
     * root.
     */
    @NonNull
    public static ItemPhysicalExaminationOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPhysicalExaminationOneBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ItemPhysicalExaminationOneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_physical_examination_one, null, false, bindingComponent);
    }
    /**
     * Binds a view that is already inflated. The view must be the root of an
     * item_physical_examination_one layout.
     */
    @NonNull
    public static ItemPhysicalExaminationOneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPhysicalExaminationOneBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ItemPhysicalExaminationOneBinding)bind(bindingComponent, view, R.layout.item_physical_examination_one);
    }
}
