/*
 * Binds one of three row layouts into a shared set of text views, chosen by the adapter-wide type
 * set through setType. Type 0 shows a timetable section with its subject, teacher and first class
 * entry, and highlights the row when isselect is "1". Type 1 shows a time and a title. Type 2
 * shows a start~end date range and a name.
 */
package com.pribetro.school.view.yunping.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class BanPaiLeftAdapter extends BaseQuickAdapter<HashMap,BaseViewHolder> {
    /**
     * Mode for every row; it is read at bind time, so rows already on screen keep the old mode
     * until they are rebound.
     */
    private int type = 0;

    public BanPaiLeftAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        if (type == 0) {
            List<HashMap> timeTableClasses = (List<HashMap>) item.get("timeTableClasses");
            HashMap timeTableClasses_1 = new HashMap<>();
            // Only the first entry of timeTableClasses is shown; with none, the major and
            // session/class views are hidden instead of showing stale text from a recycled row.
            if (timeTableClasses.size()>0) {
                timeTableClasses_1 = timeTableClasses.get(0);
                helper.setText(R.id.tv_2, StringUtil.formatNullTo_(timeTableClasses_1.get("majorName")));
                // Session name and class name are joined with no separator.
                helper.setText(R.id.tv_5, StringUtil.formatNullTo_(timeTableClasses_1.get("sessionName")) + StringUtil.formatNullTo_(timeTableClasses_1.get("className")));
                helper.setVisible(R.id.tv_2, true);
                helper.setVisible(R.id.tv_5, true);
            }else{
                helper.setVisible(R.id.tv_2, false);
                helper.setVisible(R.id.tv_5, false);

            }

            helper.setText(R.id.tv_1, StringUtil.formatNullTo_(item.get("section")));
            helper.setText(R.id.tv_3, StringUtil.formatNullTo_(item.get("subject")));
            // Types 1 and 2 hide tv_3, so type 0 makes it visible again.
            helper.setVisible(R.id.tv_3, true);
            helper.setText(R.id.tv_4, StringUtil.formatNullTo_(item.get("teachName")));

            // Both branches set the background and all five text colours, so a recycled row that
            // was highlighted returns to the plain style.
            if(StringUtil.formatNullTo_(item.get("isselect")).equals("1")){
                helper.setBackgroundColor(R.id.rl_layout, mContext.getResources().getColor(R.color.c1A1769FF));
                helper.setTextColor(R.id.tv_1, mContext.getColor(R.color.cor_1769FF));
                helper.setTextColor(R.id.tv_2, mContext.getColor(R.color.cor_1769FF));
                helper.setTextColor(R.id.tv_3, mContext.getColor(R.color.cor_1769FF));
                helper.setTextColor(R.id.tv_4, mContext.getColor(R.color.cor_1769FF));
                helper.setTextColor(R.id.tv_5, mContext.getColor(R.color.cor_1769FF));
            }else{
                helper.setBackgroundColor(R.id.rl_layout, mContext.getResources().getColor(R.color.white));
                helper.setTextColor(R.id.tv_1, mContext.getColor(R.color.cor_333));
                helper.setTextColor(R.id.tv_2, mContext.getColor(R.color.cor_333));
                helper.setTextColor(R.id.tv_3, mContext.getColor(R.color.cor_333));
                helper.setTextColor(R.id.tv_4, mContext.getColor(R.color.cor_333));
                helper.setTextColor(R.id.tv_5, mContext.getColor(R.color.cor_333));
            }
        } else if (type == 1) {
            helper.setText(R.id.tv_1, StringUtil.formatNullTo_(item.get("time")));

            helper.setVisible(R.id.tv_2, false);
            helper.setVisible(R.id.tv_3, false);

            helper.setText(R.id.tv_4, StringUtil.formatNullTo_(item.get("title")));
        } else if (type == 2) {
            // For example startDate "A" and endDate "B" give "A~B".
            helper.setText(R.id.tv_1, StringUtil.formatNullTo_(item.get("startDate"))
                    + "~" + StringUtil.formatNullTo_(item.get("endDate")));

            helper.setVisible(R.id.tv_2, false);
            helper.setVisible(R.id.tv_3, false);

            helper.setText(R.id.tv_4, StringUtil.formatNullTo_(item.get("name")));
        }
    }
}
