/*
 * Fills each row from a HashMap. Week day, weather, text and address pass through
 * StringUtil.formatNullTo_, and the "createTime" value is split into a date part and a time part.
 */
package com.pribetro.school.view.wode.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class SiMiRiJiAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    public SiMiRiJiAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        helper.setText(R.id.tv_2, StringUtil.formatNullTo_(item.get("weekDay")));
        helper.setText(R.id.tv_3, StringUtil.formatNullTo_(item.get("weather")));
        helper.setText(R.id.tv_4, StringUtil.formatNullTo_(item.get("text")));
        helper.setText(R.id.tv_5, StringUtil.formatNullTo_(item.get("address")));
        TextView view = helper.getView(R.id.tv_1);
        String[] date = StringUtil.formatNullTo_(item.get("createTime")).split(" ");
        String createTime = StringUtil.formatNullTo_(item.get("createTime"));
        // 没有时间部分时显示为空
        int spaceIndex = createTime.indexOf(" ");
        // Everything after the first space, including that space, becomes the time. For example,
        // "x y" shows "x" in tv_1 and " y" in tv_11; further spaces stay inside the time text.
        String time = spaceIndex >= 0 ? createTime.substring(spaceIndex) : "";
        helper.setText(R.id.tv_1, date[0]);
        helper.setText(R.id.tv_11, time);
    }
}
