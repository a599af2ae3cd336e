package com.pribetro.school.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * The fixed first column of the team attendance table: row number out of the total and the
 * person's name, beside the scrolling columns of AdapterWorkAttendanceScale.
 */
public class WorkAttendanceScaleAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public WorkAttendanceScaleAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        Map map = JsonHelper.getInstance().objToMap(item);
        int position = helper.getAdapterPosition();
        helper.setText(R.id.btv_no, Html.fromHtml((position + 1) + "<font color='#999999'>/" + getData().size() + "</font>"));
        helper.setText(R.id.btv_name, StringUtil.formatNullTo_(map.get("name")));
    }
}
