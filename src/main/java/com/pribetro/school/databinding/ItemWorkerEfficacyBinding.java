/*
 * Declares six count views and two variables, a click listener and a WorkerEfficacyRep, for the
 * item_worker_efficacy layout. It also offers static factories that inflate that layout or bind to
 * a view already inflated from it. After obtaining an instance, a caller may call setItem and
 * setClickListener in either order. The subclass shown marks each variable dirty on its own and
 * applies it on the next rebind.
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
import com.pribetro.school.view.weixiu.rep.WorkerEfficacyRep;
import com.pribetro.school.widget.BaseTextView;

public abstract class ItemWorkerEfficacyBinding extends ViewDataBinding {

    @NonNull

    public final BaseTextView tvAlreadyCompletedCount;

    @NonNull

    public final BaseTextView tvAlreadyEvaluateCount;

    @NonNull

    public final BaseTextView tvAlreadyReceiveOrderCount;

    @NonNull

    public final BaseTextView tvRepairCount;

    @NonNull

    public final BaseTextView tvRepairingCount;

    @NonNull

    public final BaseTextView tvUnReceiveOrderCount;

    /**
     * Last listener given to setClickListener; the subclass hands it, even when null, to each
     * count view.
     */
    @Bindable
    protected View.OnClickListener mClickListener;

    /**
     * Last item given to setItem; getItem returns it unchanged, including null.
     */
    @Bindable
    protected WorkerEfficacyRep mItem;

    /**
     * The six views must arrive in this parameter order, since each is assigned to the handle at
     * the same position.
     */
    protected ItemWorkerEfficacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BaseTextView tvAlreadyCompletedCount, BaseTextView tvAlreadyEvaluateCount,
        BaseTextView tvAlreadyReceiveOrderCount, BaseTextView tvRepairCount, BaseTextView tvRepairingCount,
        BaseTextView tvUnReceiveOrderCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAlreadyCompletedCount = tvAlreadyCompletedCount;
        this.tvAlreadyEvaluateCount = tvAlreadyEvaluateCount;
        this.tvAlreadyReceiveOrderCount = tvAlreadyReceiveOrderCount;
        this.tvRepairCount = tvRepairCount;
        this.tvRepairingCount = tvRepairingCount;
        this.tvUnReceiveOrderCount = tvUnReceiveOrderCount;
    }

    /**
     * Abstract so the subclass can raise the listener's own dirty flag, separate from the item's.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setItem(@Nullable WorkerEfficacyRep Item);

    @Nullable
    public WorkerEfficacyRep getItem() {
        return mItem;
    }

    @NonNull
    public static ItemWorkerEfficacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }

    @NonNull
    @Deprecated
    public static ItemWorkerEfficacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {

        // When attachToRoot is false, root only supplies layout parameters to the inflated view.
        return ViewDataBinding.<ItemWorkerEfficacyBinding>inflateInternal(inflater, R.layout.item_worker_efficacy, root, attachToRoot, component);

    }

    @NonNull
    public static ItemWorkerEfficacyBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }

    @NonNull
    @Deprecated
    public static ItemWorkerEfficacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {

        // A null parent and false return the view unattached and without parent layout parameters.
        return ViewDataBinding.<ItemWorkerEfficacyBinding>inflateInternal(inflater, R.layout.item_worker_efficacy, null, false, component);

    }

    public static ItemWorkerEfficacyBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());

    }

    @Deprecated
    public static ItemWorkerEfficacyBinding bind(@NonNull View view, @Nullable Object component) {

        // The view must be the root of an item_worker_efficacy layout, or the cast to this type
        // does not hold.
        return (ItemWorkerEfficacyBinding) bind(component, view, R.layout.item_worker_efficacy);

    }

}
