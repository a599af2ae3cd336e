/*
 * Binds one food-material record into a row: a small image loaded with Glide, the name, a number,
 * six nutrient values and a check mark. The type field, set through setType, decides whether the
 * row shows the last nutrient or the check image. The isChecked entry decides which check drawable
 * is drawn.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;

import java.util.HashMap;
import java.util.List;

public class TongYongShiCaiAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    /**
     * Selects the display mode; it starts at 0, and only the value 1 selects the check-mark
     * layout.
     */
    private int type;

    public TongYongShiCaiAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    /**
     * convert reads type on every bind, so rows bound after a change use the new mode, and rows
     * already on screen keep the old one until they are rebound.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {

        Glide.with(mContext).load(StringUtil_LX.toNull(item.get("smallImageUrl"))).into((ImageView) helper.getView(R.id.iv_iamge));

        helper.setText(R.id.tv_name, StringUtil_LX.toNull(item.get("name")));
        helper.setText(R.id.tv_bianhao, StringUtil_LX.toNull(item.get("number")));
        helper.setText(R.id.tv_1, StringUtil_LX.toNull(item.get("heat")));
        helper.setText(R.id.tv_2, StringUtil_LX.toNull(item.get("protein")));
        helper.setText(R.id.tv_3, StringUtil_LX.toNull(item.get("fat")));
        helper.setText(R.id.tv_4, StringUtil_LX.toNull(item.get("carbohydrate")));
        helper.setText(R.id.tv_5, StringUtil_LX.toNull(item.get("vitamin")));
        helper.setText(R.id.tv_6, StringUtil_LX.toNull(item.get("mineral")));

        // tv_6 and iv_checked share one slot, and exactly one of them is visible in each row.
        TextView tv_6 = (TextView) helper.getView(R.id.tv_6);
        ImageView iv_checked = (ImageView) helper.getView(R.id.iv_checked);

        if (type == 1) {
            tv_6.setVisibility(View.GONE);
            iv_checked.setVisibility(View.VISIBLE);
        } else {
            iv_checked.setVisibility(View.GONE);
            tv_6.setVisibility(View.VISIBLE);
        }

        // The icon is set even while iv_checked is hidden, so it is already correct if type
        // changes to 1. Only the string "1" marks the row as chosen.
        if ("1".equals(StringUtil.formatNullTo_(item.get("isChecked")))) {
            helper.setImageResource(R.id.iv_checked, R.mipmap.office_file_choosen);
        } else {
            helper.setImageResource(R.id.iv_checked, R.mipmap.office_file_unchoosen);
        }
    }
}
