/*
 * Binds standard-recipe rows that show a thumbnail loaded with Glide from "smallImageUrl", a name,
 * a number, and six nutrient values. Each text goes through StringUtil_LX.toNull before it is set.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil_LX;

import java.util.HashMap;
import java.util.List;

/**
 * 功能等：标准菜谱
 */
public class BiaoZhunCaiPuAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    public BiaoZhunCaiPuAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        ImageView iv_iamge = helper.getView(R.id.iv_iamge);
        // The thumbnail is loaded again on every bind, so a recycled ImageView gets the new row's
        // image.
        Glide.with(mContext).load(StringUtil_LX.toNull(item.get("smallImageUrl"))).into(iv_iamge);

        helper.setText(R.id.tv_name,StringUtil_LX.toNull(item.get("name")));//名称
        helper.setText(R.id.tv_bianhao,StringUtil_LX.toNull(item.get("number")));//编号
        helper.setText(R.id.tv_1,StringUtil_LX.toNull(item.get("heat")));//热量
        helper.setText(R.id.tv_2,StringUtil_LX.toNull(item.get("protein")));//蛋白质
        helper.setText(R.id.tv_3,StringUtil_LX.toNull(item.get("fat")));//脂肪
        helper.setText(R.id.tv_4,StringUtil_LX.toNull(item.get("carbohydrate")));//碳水化合物
        helper.setText(R.id.tv_5,StringUtil_LX.toNull(item.get("vitamin")));//维生素
        helper.setText(R.id.tv_6,StringUtil_LX.toNull(item.get("mineral")));//无机盐
        // The sixth nutrient column is made visible and the check mark hidden on every bind, so a
        // recycled view never keeps an earlier visibility state.
        TextView tv_6 = helper.getView(R.id.tv_6);
        tv_6.setVisibility(View.VISIBLE);
        ImageView iv_checked = helper.getView(R.id.iv_checked);
        iv_checked.setVisibility(View.GONE);
    }
}
