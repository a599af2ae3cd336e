/*
 * Binds menu-dish rows that show an image, window, canteen, comment count, price and name. Each
 * row also has a supply pair and a stop-sale pair whose colors show the "supplyStatus" value. The
 * edit, supply and stop-sale taps are passed to the owner through the adapter's child-click
 * listener.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 功能等：菜单管理
 */
public class CaiDanGuanLiAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    public CaiDanGuanLiAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        TextView tv_gongying = helper.getView(R.id.tv_gongying);
        TextView tv_tingshou = helper.getView(R.id.tv_tingshou);
        GlideUtil.showImageView(mContext, StringUtil.formatNullTo_(item.get("smallImageUrl")), iv_image);
        helper.setText(R.id.tv_type, StringUtil.formatNullTo_(item.get("windowName")));
        // The comment count is followed by the unit suffix. A missing count shows only the suffix.
        helper.setText(R.id.tv_pingjia, StringUtil.formatNullTo_(item.get("commentCount"))+"人评");
        // The text is built as canteen name, a slash, then window name, and an empty side still
        // keeps the slash.
        helper.setText(R.id.tv_content, StringUtil.formatNullTo_(item.get("canteenName"))+"/"+StringUtil.formatNullTo_(item.get("windowName")));
        helper.setText(R.id.tv_jiage, StringUtil.formatNullTo_(item.get("price")));
        helper.setText(R.id.tv_name, StringUtil.formatNullTo_(item.get("name")));
        // The whole price row is hidden when price formats to an empty string, and shown again
        // otherwise, because views are recycled.
        if (StringUtil.formatNullTo_(item.get("price")).equals("")){
            helper.setVisible(R.id.ll_jiage,false);
        }else{
            helper.setVisible(R.id.ll_jiage,true);
        }

        // Only "1" counts as supplying, and any other value, including a missing key, takes the
        // stop-sale branch. The two buttons swap their text and background colors so that only one
        // of them looks active.
        if (StringUtil.formatNullTo_(item.get("supplyStatus")).equals("1")){//供应
            tv_gongying.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_tingshou.setTextColor(mContext.getResources().getColor(R.color.cor_999));
            tv_gongying.setBackgroundColor(mContext.getResources().getColor(R.color.cor_00A17A));
            tv_tingshou.setBackgroundColor(mContext.getResources().getColor(R.color.cF6F6F6));
        }else{//停售
            tv_gongying.setTextColor(mContext.getResources().getColor(R.color.cor_999));
            tv_tingshou.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_gongying.setBackgroundColor(mContext.getResources().getColor(R.color.cF6F6F6));
            tv_tingshou.setBackgroundColor(mContext.getResources().getColor(R.color.cF15A4A));
        }
        // These ids only register clicks, and the owner's child-click listener must tell the three
        // buttons apart by view id.
        helper.addOnClickListener(R.id.tv_xiugai);
        helper.addOnClickListener(R.id.tv_gongying);
        helper.addOnClickListener(R.id.tv_tingshou);
    }
}
