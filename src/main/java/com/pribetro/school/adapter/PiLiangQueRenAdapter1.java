/*
 * Draws one check-in point in a nested timeline list. Connector lines are hidden at the two ends,
 * the checkmark depends on "tag", and number, time, distance, interval and address are shown. The
 * badge, status text and background, and the visibility of ll_t/ll_t1 are set from "status".
 */
package com.pribetro.school.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil_LX;

import java.util.HashMap;
import java.util.List;

public class PiLiangQueRenAdapter1 extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    /**
     * Holds the same list given to super, and is used only to find the last position.
     */
    private List mlist;

    public PiLiangQueRenAdapter1(int layoutResId, List<HashMap> data) {
            super(layoutResId, data);
        mlist = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        // Hiding v_view on the first row and v_view1 on the last row trims the connector at both
        // ends. A one-item list hides both, since position 0 is also size-1.
        if (helper.getPosition() == 0) {
            helper.setVisible(R.id.v_view,false);
        } else  {
            helper.setVisible(R.id.v_view,true);
        }
        if (helper.getPosition() == mlist.size()-1) {
            helper.setVisible(R.id.v_view1,false);
        } else  {
            helper.setVisible(R.id.v_view1,true);
        }
        // Needs a non-null "tag": "0" is unchosen and anything else is chosen.
        if (item.get("tag").equals("0")) {
            helper.setImageResource(R.id.iv_checked,R.mipmap.office_file_unchoosen);
        }else {
            helper.setImageResource(R.id.iv_checked,R.mipmap.office_file_choosen);
        }
        helper.setText(R.id.tv_num,StringUtil_LX.toNull(item.get("num")));
        helper.setText(R.id.tv_shijian1,StringUtil_LX.toNull(item.get("time")));
        // The raw value is appended without formatting, so a distance of 35 shows "35m" and an
        // interval of 5 shows "5min".
        helper.setText(R.id.tv_weiyi,item.get("distance")+"m");
        helper.setText(R.id.tv_shicha,item.get("intervalMin")+"min");
        helper.setText(R.id.tv_name,StringUtil_LX.toNull(item.get("address")));


        String status = StringUtil_LX.toNull(item.get("status"));

        // "0" is unconfirmed, "1" passed and "2" not passed. Only the passed state shows ll_t and
        // ll_t1. Any other status changes none of these views, so they keep what an earlier bind
        // set.
        switch (status) {
            case "0":
                helper.setBackgroundRes(R.id.tv_num,R.mipmap.sign_location);
                helper.setText(R.id.tv_zhuangtai, "未确认");
                helper.setBackgroundRes(R.id.tv_zhuangtai, R.drawable.bg_wachuqiandao_zhuangtai1);
               helper.setVisible(R.id.ll_t, false);
               helper.setVisible(R.id.ll_t1, false);
                break;
            case "1":
                helper.setText(R.id.tv_zhuangtai, "通过");
                helper.setBackgroundRes(R.id.tv_zhuangtai, R.drawable.bg_wachuqiandao_zhuangtai2);
                helper.setBackgroundRes(R.id.tv_num,R.mipmap.sign_location_green);
                helper.setVisible(R.id.ll_t, true);
                helper.setVisible(R.id.ll_t1, true);
                break;
            case "2":
                helper.setText(R.id.tv_zhuangtai, "不通过");
                helper.setBackgroundRes(R.id.tv_zhuangtai, R.drawable.bg_wachuqiandao_zhuangtai3);
                helper.setBackgroundRes(R.id.tv_num,R.mipmap.sign_location_gray);
                helper.setVisible(R.id.ll_t, false);
                helper.setVisible(R.id.ll_t1, false);
                break;
        }
    }
}
