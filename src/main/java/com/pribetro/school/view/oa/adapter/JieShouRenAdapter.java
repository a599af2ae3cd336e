/*
 * Fills each recipient row from a HashMap with a row number, name, sex, age, college name and
 * department name.
 */
package com.pribetro.school.view.oa.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

//接收人
public class JieShouRenAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    public JieShouRenAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        // Adding 1 to the adapter position numbers rows from 1, so the third row shows "3". The
        // number follows the row's current position, not anything stored in the item.
        helper.setText(R.id.tv_1, (helper.getAdapterPosition() + 1) + "");
        helper.setText(R.id.tv_2, StringUtil.formatNullTo_(item.get("name")));
        // Only a sex of "0" shows male; "1", any other value or a missing entry shows female.
        if (StringUtil.formatNullTo_(item.get("sex")).equals("0")) {
            helper.setText(R.id.tv_3, "男");
        } else {
            helper.setText(R.id.tv_3, "女");
        }
        helper.setText(R.id.tv_4, StringUtil.formatNullTo_(item.get("age")));
        helper.setText(R.id.tv_5, StringUtil.formatNullTo_(item.get("collegeName")));
        helper.setText(R.id.tv_6, StringUtil.formatNullTo_(item.get("departmentName")));
    }


}
