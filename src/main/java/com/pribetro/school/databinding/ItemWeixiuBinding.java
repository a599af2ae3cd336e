/*
 * Declares the typed view handles and the item variable for the item_weixiu layout. It also offers
 * static factories that either inflate that layout or attach to a view already inflated from it. A
 * caller gets an instance from inflate or bind and then passes a WeiXiuShowRep to setItem. The
 * subclass shown then fills the views from that item on its next rebind. The view fields are set
 * once in the constructor and are never reassigned.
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
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.weixiu.rep.WeiXiuShowRep;
import com.pribetro.school.widget.BaseTextView;

public abstract class ItemWeixiuBinding extends ViewDataBinding {

    @NonNull

    public final BaseTextView itemWeixiuAddress;

    @NonNull

    public final BaseTextView itemWeixiuContent;

    @NonNull

    public final BaseTextView itemWeixiuDanwei;

    @NonNull

    public final BaseTextView itemWeixiuNum;

    @NonNull

    public final BaseTextView itemWeixiuPassTime;

    @NonNull

    public final BaseTextView itemWeixiuState;

    @NonNull

    public final BaseTextView itemWeixiuTime;

    @NonNull

    public final RecyclerView rvImage;

    /**
     * Holds the last value given to setItem; getItem returns it unchanged, including null.
     */
    @Bindable
    protected WeiXiuShowRep mItem;

    /**
     * Takes views the subclass has already located, in this fixed parameter order; a mismatch
     * would leave handles pointing at the wrong views.
     */
    protected ItemWeixiuBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BaseTextView itemWeixiuAddress, BaseTextView itemWeixiuContent, BaseTextView itemWeixiuDanwei,
        BaseTextView itemWeixiuNum, BaseTextView itemWeixiuPassTime, BaseTextView itemWeixiuState,
        BaseTextView itemWeixiuTime, RecyclerView rvImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemWeixiuAddress = itemWeixiuAddress;
        this.itemWeixiuContent = itemWeixiuContent;
        this.itemWeixiuDanwei = itemWeixiuDanwei;
        this.itemWeixiuNum = itemWeixiuNum;
        this.itemWeixiuPassTime = itemWeixiuPassTime;
        this.itemWeixiuState = itemWeixiuState;
        this.itemWeixiuTime = itemWeixiuTime;
        this.rvImage = rvImage;
    }

    /**
     * Abstract so the subclass can raise its item dirty flag and schedule a rebind in the same
     * call.
     */
    public abstract void setItem(@Nullable WeiXiuShowRep Item);

    @Nullable
    public WeiXiuShowRep getItem() {
        return mItem;
    }

    @NonNull
    public static ItemWeixiuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }

    @NonNull
    @Deprecated
    public static ItemWeixiuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {

        // When attachToRoot is false, root only supplies layout parameters to the inflated view.
        return ViewDataBinding.<ItemWeixiuBinding>inflateInternal(inflater, R.layout.item_weixiu, root, attachToRoot, component);

    }

    @NonNull
    public static ItemWeixiuBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }

    @NonNull
    @Deprecated
    public static ItemWeixiuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {

        // A null parent and false return the view unattached and without parent layout parameters.
        return ViewDataBinding.<ItemWeixiuBinding>inflateInternal(inflater, R.layout.item_weixiu, null, false, component);

    }

    public static ItemWeixiuBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());

    }

    @Deprecated
    public static ItemWeixiuBinding bind(@NonNull View view, @Nullable Object component) {

        // The view must be the root of an item_weixiu layout, or the cast to this type does not
        // hold.
        return (ItemWeixiuBinding) bind(component, view, R.layout.item_weixiu);

    }

}
