/*
 * Binds each SealPersonRep into the item_seal_person layout of a BaseAdapterPop list.
 */
package com.pribetro.school.view.wode.adapter;

import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemSealPersonBinding;
import com.pribetro.school.view.wode.rep.SealPersonRep;
import com.pribetro.school.widget.pop.BaseAdapterPop;

public class AdapterSealPerson extends BaseAdapterPop<SealPersonRep> {

    @Override
    public int getLayoutId() {
        return R.layout.item_seal_person;
    }

    /**
     * The cast holds only while getLayoutId returns item_seal_person, whose generated binding
     * class is ItemSealPersonBinding.
     */
    @Override
    public void bindData(ViewDataBinding binding, SealPersonRep item) {
        ((ItemSealPersonBinding)binding).setRep(item);
    }
}
