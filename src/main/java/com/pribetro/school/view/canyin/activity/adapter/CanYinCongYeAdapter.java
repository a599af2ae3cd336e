/*
 * Binds a table of catering staff counts in which position 0 is a totals row and every later row
 * is one named entry. Each branch resets the visibility of the two status columns and the colours
 * of tv_2 to tv_5, so a recycled view does not carry over the other kind of row's styling. The
 * totals row hides both status columns. Other rows show contractStatus and licenseStatus as
 * abnormal or normal.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class CanYinCongYeAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {



    public CanYinCongYeAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        // Chosen by adapter position, so whatever map is first in the list gets the totals label
        // in place of its name, and only its count fields are shown.
        if(helper.getAdapterPosition()==0){
            helper.setText(R.id.tv_1,"合计");
            helper.setText(R.id.tv_2,StringUtil.formatNullTo_(item.get("windowCount")));
            helper.setText(R.id.tv_3,StringUtil.formatNullTo_(item.get("workerCount")));
            helper.setText(R.id.tv_4,StringUtil.formatNullTo_(item.get("menWorkerCount")));
            helper.setText(R.id.tv_5,StringUtil.formatNullTo_(item.get("womenWorkerCount")));
            helper.setVisible(R.id.tv_6,false);
            helper.setVisible(R.id.tv_7,false);
            helper.setTextColor(R.id.tv_1,mContext.getColor(R.color.cor_333));
            helper.setTextColor(R.id.tv_2,mContext.getColor(R.color.cor_333));
            helper.setTextColor(R.id.tv_3,mContext.getColor(R.color.cor_333));
            helper.setTextColor(R.id.tv_4,mContext.getColor(R.color.cor_333));
            helper.setTextColor(R.id.tv_5,mContext.getColor(R.color.cor_333));
        }else {
            helper.setVisible(R.id.tv_6,true);
            helper.setVisible(R.id.tv_7,true);
            helper.setTextColor(R.id.tv_2,mContext.getColor(R.color.cor_00A17A));
            helper.setTextColor(R.id.tv_3,mContext.getColor(R.color.cor_00A17A));
            helper.setTextColor(R.id.tv_4,mContext.getColor(R.color.cor_00A17A));
            helper.setTextColor(R.id.tv_5,mContext.getColor(R.color.cor_00A17A));
            helper.setText(R.id.tv_1, StringUtil.formatNullTo_(item.get("name")));
            helper.setText(R.id.tv_2, StringUtil.formatNullTo_(item.get("windowCount")));
            helper.setText(R.id.tv_3,StringUtil.formatNullTo_(item.get("workerCount")));
            helper.setText(R.id.tv_4,StringUtil.formatNullTo_(item.get("menWorkerCount")));
            helper.setText(R.id.tv_5,StringUtil.formatNullTo_(item.get("womenWorkerCount")));
            // Only a contractStatus of exactly "1" counts as abnormal and gets the alert colour; a
            // missing or any other value shows normal.
            if(StringUtil.formatNullTo_(item.get("contractStatus")).equals("1")){
                helper.setText(R.id.tv_6,"异常");
                helper.setTextColor(R.id.tv_6,mContext.getColor(R.color.cF15A4A));
            }else {
                helper.setText(R.id.tv_6,"正常");
                helper.setTextColor(R.id.tv_6,mContext.getColor(R.color.cor_666));
            }
            // licenseStatus follows the same rule: only "1" is abnormal.
            if(StringUtil.formatNullTo_(item.get("licenseStatus")).equals("1")){
                helper.setText(R.id.tv_7,"异常");
                helper.setTextColor(R.id.tv_7,mContext.getColor(R.color.cF15A4A));
            }else {
                helper.setText(R.id.tv_7,"正常");
                helper.setTextColor(R.id.tv_7,mContext.getColor(R.color.cor_666));
            }
        }
        // Registered on every row, the totals row included, so the host's item-child click
        // listener also receives taps on the totals cells.
        helper.addOnClickListener(R.id.tv_1);
        helper.addOnClickListener(R.id.tv_2);
        helper.addOnClickListener(R.id.tv_3);
        helper.addOnClickListener(R.id.tv_4);
        helper.addOnClickListener(R.id.tv_5);
    }
}
