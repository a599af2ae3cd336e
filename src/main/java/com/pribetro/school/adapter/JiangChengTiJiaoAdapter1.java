/*
 * Binds HashMap rows to the given layout but writes nothing into the views, so each row shows only
 * what the layout itself contains.
 */
package com.pribetro.school.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class JiangChengTiJiaoAdapter1 extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    public JiangChengTiJiaoAdapter1(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
    }
}
