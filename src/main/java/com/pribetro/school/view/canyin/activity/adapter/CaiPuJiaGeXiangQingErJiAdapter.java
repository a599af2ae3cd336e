/*
 * Binds one recipe ingredient row per item map: name, number, rateofNetPrice, content and
 * recipeFoodMaterialPrice as plain text, plus a unit-price cell tv_2. tv_2 shows the price, or a
 * prompt to set it in a highlight colour when toNull yields an empty price. tv_2 is registered for
 * child clicks in both cases, so the host receives taps on a set price as well as on the prompt.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;

import java.util.HashMap;
import java.util.List;

public class CaiPuJiaGeXiangQingErJiAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {


    public CaiPuJiaGeXiangQingErJiAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        helper.setText(R.id.tv_1, StringUtil.formatNullTo_(item.get("name")));
        // tv_1 receives the name and tv_name receives the number.
        helper.setText(R.id.tv_name, StringUtil.formatNullTo_(item.get("number")));
        helper.setText(R.id.tv_3, StringUtil.formatNullTo_(item.get("rateofNetPrice")));
        helper.setText(R.id.tv_4, StringUtil.formatNullTo_(item.get("content")));
        helper.setText(R.id.tv_5, StringUtil.formatNullTo_(item.get("recipeFoodMaterialPrice")));
        //显示单价
        if (StringUtil_LX.toNull(item.get("price")).equals("")) {
            helper.setText(R.id.tv_2, StringUtil_LX.toNull("请设置"));
            helper.setTextColor(R.id.tv_2, mContext.getColor(R.color.c00A17A));
            helper.addOnClickListener(R.id.tv_2);
        } else {
            helper.setText(R.id.tv_2, StringUtil_LX.toNull(item.get("price")));
            helper.setTextColor(R.id.tv_2, mContext.getColor(R.color.cor_333));
        }
        helper.addOnClickListener(R.id.tv_2);
        item.get("foodMaterial");


    }
}
