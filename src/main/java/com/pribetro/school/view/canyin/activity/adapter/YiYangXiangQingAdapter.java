/*
 * Fills a five-column table row from a HashMap record with a row number, the element, its unit, a
 * second row number and the function text.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class YiYangXiangQingAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    public YiYangXiangQingAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {

        // Both number columns show position + 1. btv_num uses getAdapterPosition, btv_modelName
        // uses getPosition, and each shows 1 on the first row.
        helper.setText(R.id.btv_num, StringUtil.formatNullTo_(helper.getAdapterPosition() + 1));
        helper.setText(R.id.btv_goodsName, StringUtil.formatNullTo_(item.get("element")));
        helper.setText(R.id.btv_brandName, StringUtil.formatNullTo_(item.get("unit")));
        helper.setText(R.id.btv_modelName, StringUtil.formatNullTo_(helper.getPosition() + 1));
        helper.setText(R.id.btv_totalPrice, StringUtil.formatNullTo_(item.get("function")));

    }
}
