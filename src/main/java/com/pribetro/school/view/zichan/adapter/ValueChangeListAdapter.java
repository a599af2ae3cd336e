/*
 * Binds each ValueChangeListRep into the item_value_change_list layout for BaseAdapterPop.
 */
package com.pribetro.school.view.zichan.adapter;

import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemValueChangeListBinding;
import com.pribetro.school.view.zichan.rep.ValueChangeListRep;
import com.pribetro.school.widget.pop.BaseAdapterPop;

/**
 * 资产变更列表
 *
 */
public class ValueChangeListAdapter extends BaseAdapterPop<ValueChangeListRep> {

    @Override
    public void bindData(ViewDataBinding binding, ValueChangeListRep item) {
        // The cast works only while the binding comes from the layout returned by getLayoutId;
        // pairing it with another layout would throw ClassCastException.
        ItemValueChangeListBinding binding1 = (ItemValueChangeListBinding) binding;
        binding1.setItem(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_value_change_list;
    }
}
