/*
 * Fills each row's four text views from a HashMap: name, type name, reward level and date go into
 * tv_1 to tv_4 in that order. Each value passes through StringUtil_LX.toNull before display, so a
 * row shows whatever that helper returns for missing keys.
 */
package com.pribetro.school.view.wode.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil_LX;

import java.util.HashMap;
import java.util.List;

public class XinXiJiangLiAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    public XinXiJiangLiAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        helper.setText(R.id.tv_1,StringUtil_LX.toNull(item.get("name")));
        helper.setText(R.id.tv_2,StringUtil_LX.toNull(item.get("typeName")));
        helper.setText(R.id.tv_3,StringUtil_LX.toNull(item.get("rewardLevel")));
        helper.setText(R.id.tv_4,StringUtil_LX.toNull(item.get("date")));
    }
}
