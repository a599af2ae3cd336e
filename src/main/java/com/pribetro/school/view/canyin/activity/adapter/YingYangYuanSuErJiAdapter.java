/*
 * Draws one cell of the nested grid with the item name and a chosen or unchosen icon based on
 * isChecked. The parent adapter switches isChecked on tap and calls notifyDataSetChanged, which
 * runs this method again.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class YingYangYuanSuErJiAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    public YingYangYuanSuErJiAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {

        helper.setText(R.id.tv_name, StringUtil.formatNullTo_(item.get("name")));

        // Only the string "1" shows the chosen icon; a missing value or any other value shows the
        // unchosen one.
        if ("1".equals(StringUtil.formatNullTo_(item.get("isChecked")))) {
            helper.setImageResource(R.id.iv_checked, R.mipmap.office_file_choosen);
        } else {
            helper.setImageResource(R.id.iv_checked, R.mipmap.office_file_unchoosen);
        }
    }
}
