/*
 * Fills a five-column table row from a HashMap record with the record's number, name and unit, a
 * 1-based row number, and the function text.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class YiYangYuanSuAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    public YiYangYuanSuAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {

        // The first column shows the record's own number field rather than a position.
        helper.setText(R.id.btv_num, StringUtil.formatNullTo_(item.get("number")));
        helper.setText(R.id.btv_goodsName, StringUtil.formatNullTo_(item.get("name")));
        helper.setText(R.id.btv_brandName, StringUtil.formatNullTo_(item.get("unit")));
        // getPosition counts from 0, so the first row shows 1 here.
        helper.setText(R.id.btv_modelName, StringUtil.formatNullTo_(helper.getPosition() + 1));
        helper.setText(R.id.btv_totalPrice, StringUtil.formatNullTo_(item.get("function")));

    }
}
