/*
 * Fills each list row from a HashMap: tv_num from num, tv_title from title and tv_createTime from
 * publishTime, while tv_published joins published with number in brackets.
 */
package com.pribetro.school.view.person_mag.lx.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class GeRenKongJian1Adapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {


    public GeRenKongJian1Adapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        helper.setText(R.id.tv_num, StringUtil.formatNullTo_(item.get("num")));
//        标题
        helper.setText(R.id.tv_title, StringUtil.formatNullTo_(item.get("title")));
        // For published "X" and number "3" the text becomes "X(3期)"; each part goes through
        // formatNullTo_ separately.
        helper.setText(R.id.tv_published, StringUtil.formatNullTo_(item.get("published")) + "(" + StringUtil.formatNullTo_(item.get("number")) + "期)");
        helper.setText(R.id.tv_createTime, StringUtil.formatNullTo_(item.get("publishTime")));
    }
}
