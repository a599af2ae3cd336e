/*
 * Declares the single text view and the PopValueView variable for the pop_item_textview layout. It
 * also offers static factories that inflate that layout or bind to a view already inflated from
 * it. After creating an instance, a caller passes a PopValueView to setValue. The subclass shown
 * then writes its value string into tvValue on the next rebind.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.pop.PopValueView;

public abstract class PopItemTextviewBinding extends ViewDataBinding {

    @NonNull

    public final BaseTextView tvValue;

    /**
     * Last value given to setValue; getValue returns it unchanged, including null.
     */
    @Bindable
    protected PopValueView mValue;

    protected PopItemTextviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BaseTextView tvValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvValue = tvValue;
    }

    public abstract void setValue(@Nullable PopValueView Value);

    @Nullable
    public PopValueView getValue() {
        return mValue;
    }

    @NonNull
    public static PopItemTextviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }

    @NonNull
    @Deprecated
    public static PopItemTextviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {

        // When attachToRoot is false, root only supplies layout parameters to the inflated view.
        return ViewDataBinding.<PopItemTextviewBinding>inflateInternal(inflater, R.layout.pop_item_textview, root, attachToRoot, component);

    }

    @NonNull
    public static PopItemTextviewBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }

    @NonNull
    @Deprecated
    public static PopItemTextviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {

        // A null parent and false return the view unattached and without parent layout parameters.
        return ViewDataBinding.<PopItemTextviewBinding>inflateInternal(inflater, R.layout.pop_item_textview, null, false, component);

    }

    public static PopItemTextviewBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());

    }

    @Deprecated
    public static PopItemTextviewBinding bind(@NonNull View view, @Nullable Object component) {

        // The view must be the root of a pop_item_textview layout, or the cast to this type does
        // not hold.
        return (PopItemTextviewBinding) bind(component, view, R.layout.pop_item_textview);

    }

}
