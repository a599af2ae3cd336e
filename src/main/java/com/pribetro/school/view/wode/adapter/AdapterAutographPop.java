/*
 * Supplies the row layout and binding step for a popup list of SealRep items. getLayoutId names
 * item_seal_pop and bindData casts to ItemSealPopBinding, so the two must always refer to the same
 * layout.
 */
package com.pribetro.school.view.wode.adapter;

import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemSealPopBinding;
import com.pribetro.school.view.wode.rep.SealRep;
import com.pribetro.school.widget.pop.BaseAdapterPop;

/**
 *
 * 功能描述：印章列表pop
 */
public class AdapterAutographPop extends BaseAdapterPop<SealRep> {

    @Override
    public int getLayoutId() {
        return R.layout.item_seal_pop;
    }

    @Override
    public void bindData(ViewDataBinding binding, SealRep rep) {
        ((ItemSealPopBinding)binding).setRep(rep);
    }
}
