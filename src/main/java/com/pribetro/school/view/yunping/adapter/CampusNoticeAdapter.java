/*
 * Lists notices with a 1-based row number, title, creator, the creation time split into date and
 * time parts, and the count of screens the notice went to.
 */
package com.pribetro.school.view.yunping.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class CampusNoticeAdapter extends BaseQuickAdapter<HashMap,BaseViewHolder> {

    public CampusNoticeAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        helper.setText(R.id.name,""+(helper.getAdapterPosition()+1));
        helper.setText(R.id.type,StringUtil.formatNullTo_(item.get("title")));
        helper.setText(R.id.content,StringUtil.formatNullTo_(item.get("createUserName")));

        // The text before the first space goes to starttime, and the substring from that space
        // onward, leading space included, goes to tv_xiamian; "D T" gives "D" and " T". createTime
        // needs a space here.
        String[] createTimeParts = StringUtil.formatNullTo_(item.get("createTime")).split(" ");

        String timePart = StringUtil.formatNullTo_(item.get("createTime")).substring(StringUtil.formatNullTo_(item.get("createTime")).indexOf(" "));

        helper.setText(R.id.starttime,createTimeParts[0]);
        helper.setText(R.id.tv_xiamian,timePart);
        helper.setText(R.id.endtime,StringUtil.formatNullTo_(item.get("screenCount"))+"个云屏");
    }
}
