/*
 * Binds one activity row: number, creator, theme, start and end time, plus two status labels
 * mapped from server codes. The second label also takes a colour for each state.
 */
package com.pribetro.school.view.xueshengyunbantuan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class HuoDongAdapter  extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    public HuoDongAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {

        helper.setText(R.id.tv_bianhao, StringUtil.formatNullTo_(item.get("num")));
        helper.setText(R.id.tv_name, StringUtil.formatNullTo_(item.get("createUserName")));
        helper.setText(R.id.tv_title, StringUtil.formatNullTo_(item.get("theme")));
        helper.setText(R.id.tv_time1, StringUtil.formatNullTo_(item.get("startTime")));
        helper.setText(R.id.tv_time2, StringUtil.formatNullTo_(item.get("endTime")));
        String signInType = StringUtil.formatNullTo_(item.get("signStatus"));//签到类型  1：未报名  2：未签到  3：已签到
        // A code other than "1" to "3" sets no text, so the view keeps whatever it showed for its
        // previous row.
        switch (signInType) {
            case "1":
                helper.setText(R.id.tv_zhuangtai1, "未报名");
                break;
            case "2":
                helper.setText(R.id.tv_zhuangtai1, "未签到");
                break;
            case "3":
                helper.setText(R.id.tv_zhuangtai1, "已签到");
                break;
        }


        String IsEnd = StringUtil.formatNullTo_(item.get("activityStatus"));//活动状态 1：未开始 ，2：进行中 ，3：已结束
        // Each matched case sets text and colour together so they stay paired. An unmatched code
        // leaves both the text and the colour from the previous row.
        switch (IsEnd) {
            case "1":
                helper.setText(R.id.tv_zhuangtai2, "未开始");
                helper.setTextColor(R.id.tv_zhuangtai2, mContext.getResources().getColor(R.color.c00A17A));
                break;
            case "2":
                helper.setText(R.id.tv_zhuangtai2, "进行中");
                helper.setTextColor(R.id.tv_zhuangtai2, mContext.getResources().getColor(R.color.cF15A4A));
                break;
            case "3":
                helper.setText(R.id.tv_zhuangtai2, "已结束");
                helper.setTextColor(R.id.tv_zhuangtai2, mContext.getResources().getColor(R.color.cor_666));
                break;
        }


    }
}
