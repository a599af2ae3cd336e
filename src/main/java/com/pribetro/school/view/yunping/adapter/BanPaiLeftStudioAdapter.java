/*
 * Binds two text views per row from a map, with setType choosing the fields: type 1 shows time and
 * title, and any other type, including the default 0, shows a startDate~endDate range and a name.
 */
package com.pribetro.school.view.yunping.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class BanPaiLeftStudioAdapter extends BaseQuickAdapter<HashMap,BaseViewHolder> {
    private int type = 0;

    public BanPaiLeftStudioAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        if (type == 1) {
            helper.setText(R.id.tv_1, StringUtil.formatNullTo_(item.get("time")));

            helper.setText(R.id.tv_2, StringUtil.formatNullTo_(item.get("title")));
        } else {
            // Start and end are joined by a tilde, so "A" and "B" give "A~B".
            helper.setText(R.id.tv_1, StringUtil.formatNullTo_(item.get("startDate"))
                    + "~" + StringUtil.formatNullTo_(item.get("endDate")));

            helper.setText(R.id.tv_2, StringUtil.formatNullTo_(item.get("name")));
        }
    }
}
