/*
 * A BaseQuickAdapter whose rows are raw HashMaps; the caller passes the row layout, and each row
 * shows the map's "name" value.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Window list of the menu management add-dish dialog: one row per window name.
 */
public class CaiDanGuanLiXiangQingLieBiaoAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    public CaiDanGuanLiXiangQingLieBiaoAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        // The layout passed to the constructor must contain tv_name, and a missing "name" goes
        // through StringUtil.formatNullTo_.
        helper.setText(R.id.tv_name, StringUtil.formatNullTo_(item.get("name")));
    }
}
