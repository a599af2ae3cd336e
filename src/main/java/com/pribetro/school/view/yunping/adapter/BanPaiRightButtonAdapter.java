/*
 * Shows each reward record as one line of text: date, name and reward level separated by three
 * spaces, then the reward money placed between a fixed bonus label with a currency sign and a
 * fixed unit suffix.
 */
package com.pribetro.school.view.yunping.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class BanPaiRightButtonAdapter extends BaseQuickAdapter<HashMap,BaseViewHolder> {
    public BanPaiRightButtonAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        helper.setText(R.id.tv_content,StringUtil.formatNullTo_(item.get("date"))
                +"   "+ StringUtil.formatNullTo_(item.get("name"))
                +"   "+StringUtil.formatNullTo_(item.get("rewardLevel"))
                +"   奖金￥"+StringUtil.formatNullTo_(item.get("rewardMoney"))+"元");
    }
}
