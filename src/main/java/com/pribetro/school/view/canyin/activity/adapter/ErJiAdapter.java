/*
 * Binds the nested rows shown inside ChuangKouAdapter: photo through GlideUtil.showImageView,
 * name, area, contact name and phone, each read from the row's map through formatNullTo_.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class ErJiAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    public ErJiAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        GlideUtil.showImageView(mContext, StringUtil.formatNullTo_(item.get("photo")), ((ImageView) helper.getView(R.id.iv_icon)));
        helper.setText(R.id.tv_name, StringUtil.formatNullTo_(item.get("name")));
        //设置面积
        if (!StringUtil.formatNullTo_(item.get("buildArea")).equals("")) {
            helper.setText(R.id.tv_mianji, StringUtil.formatNullTo_(item.get("buildArea")) + "m²");
        } else {
            helper.setText(R.id.tv_mianji, StringUtil.formatNullTo_(item.get("buildArea")));
        }
        helper.setText(R.id.tv_fuzeren, StringUtil.formatNullTo_(item.get("principalName")));
        helper.setText(R.id.tv_dianhua, StringUtil.formatNullTo_(item.get("telephone")));
    }
}
