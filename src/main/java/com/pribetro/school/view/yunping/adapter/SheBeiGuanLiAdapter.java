/*
 * Lists devices with a 1-based row number, location, MAC, name, principal and install date. Each
 * row gets a green dot when screenStatus is "1" and a red dot otherwise.
 */
package com.pribetro.school.view.yunping.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class SheBeiGuanLiAdapter extends BaseQuickAdapter<HashMap,BaseViewHolder> {

    private int type = 0;


    public SheBeiGuanLiAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        helper.setText(R.id.btv_num, StringUtil.formatNullTo_(helper.getAdapterPosition() + 1));
        // Location is area name, a slash, then premises name directly followed by room number, so
        // "A", "B" and "101" give "A/B101".
        helper.setText(R.id.btv_goodsName, StringUtil.formatNullTo_(item.get("areaName")) + "/" + StringUtil.formatNullTo_(item.get("premisesName")) + StringUtil.formatNullTo_(item.get("roomNum")));
        helper.setText(R.id.btv_model_id,StringUtil.formatNullTo_(item.get("mac")));

        helper.setText(R.id.btv_modelName,StringUtil.formatNullTo_(item.get("name")));
        helper.setText(R.id.btv_totalPrice,StringUtil.formatNullTo_(item.get("principalName")));
        helper.setText(R.id.btv_time,StringUtil.formatNullTo_(item.get("installDate")));

        // Every value other than "1", empty included, gets the red dot; both branches set the
        // image so a recycled row never keeps the old dot.
        if ("1".equals(StringUtil.formatNullTo_(item.get("screenStatus")))){
            helper.setImageResource(R.id.iv_checked,R.drawable.dot_green);
        }else {
            helper.setImageResource(R.id.iv_checked,R.drawable.dot_red);
        }

    }
}
