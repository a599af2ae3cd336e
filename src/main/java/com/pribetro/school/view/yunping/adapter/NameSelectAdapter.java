/*
 * Binds a list of HashMaps to rows of layoutResId, each row showing the map's "name" value, passed
 * through StringUtil.formatNullTo_ first, in tv_name.
 */
package com.pribetro.school.view.yunping.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 名称选择：每行显示一个 "name"。
 */
public class NameSelectAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    public NameSelectAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        helper.setText(R.id.tv_name, StringUtil.formatNullTo_(item.get("name")));
    }
}
