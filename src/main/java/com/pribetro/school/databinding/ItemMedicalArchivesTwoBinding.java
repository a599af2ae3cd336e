/*
 * Declares the typed binding for the item_medical_archives_two row: five view references, three
 * bindable variables and static factories that inflate or bind that layout. Callers get an
 * instance through inflate or bind, then call setItem, setIsEdite and setClickListener. The
 * concrete subclass implements those setters and pushes the values into the views. The protected
 * m-fields hold the current variables, and the getters read them back.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.jjyy.rep.MedicalArchivesRep;

public abstract class ItemMedicalArchivesTwoBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView bsrvList;
    @NonNull
    public final EditText etResult;
    @NonNull
    public final ImageView ivOpen;
    @NonNull
    public final TextView tvMeaning;
    @NonNull
    public final TextView tvResultStatus;
    /**
     * Holds the last value passed to setIsEdite; getIsEdite returns it unchanged, including null.
     */
    @Bindable
    protected Boolean mIsEdite;
    @Bindable
    protected View.OnClickListener mClickListener;
    @Bindable
    protected MedicalArchivesRep mItem;

    /**
     * Receives views the subclass has already located. The local field count tells the base class
     * how many variables it may observe for property changes.
     */
    protected ItemMedicalArchivesTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView bsrvList, EditText etResult, ImageView ivOpen, TextView tvMeaning, TextView tvResultStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bsrvList = bsrvList;
        this.etResult = etResult;
        this.ivOpen = ivOpen;
        this.tvMeaning = tvMeaning;
        this.tvResultStatus = tvResultStatus;
    }

    public abstract void setIsEdite(@Nullable Boolean IsEdite);

    @Nullable
    public Boolean getIsEdite() {
        return mIsEdite;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setItem(@Nullable MedicalArchivesRep Item);

    @Nullable
    public MedicalArchivesRep getItem() {
        return mItem;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the row is not added to
     * it. This is the usual call from a RecyclerView adapter.
     */
    @NonNull
    public static ItemMedicalArchivesTwoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends here. The component goes to binding adapters that need one; the
     * non-deprecated overloads pass the DataBindingUtil default.
     */
    @NonNull
    @Deprecated
    public static ItemMedicalArchivesTwoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMedicalArchivesTwoBinding>inflateInternal(inflater, R.layout.item_medical_archives_two, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the row root gets no layout parameters from a container.
     */
    @NonNull
    public static ItemMedicalArchivesTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMedicalArchivesTwoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemMedicalArchivesTwoBinding>inflateInternal(inflater, R.layout.item_medical_archives_two, null, false, component);
    }

    /**
     * The view passed in must have been inflated from item_medical_archives_two, because the
     * lookup is keyed to that layout.
     */
    public static ItemMedicalArchivesTwoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMedicalArchivesTwoBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemMedicalArchivesTwoBinding)bind(component, view, R.layout.item_medical_archives_two);
    }
}
