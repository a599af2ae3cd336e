/*
 * Binds nested entries of the rating list: photo through GlideUtil, name, starCount as raw text,
 * and a "主供菜品：" line built from recipeNames. It registers tv_pingjia as a clickable child so that
 * ChuangKouPingJiaAdapter can open the rating screen for the tapped entry.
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

public class ChuangKouPingJiaErJi extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    public ChuangKouPingJiaErJi(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        GlideUtil.showImageView(mContext,StringUtil.formatNullTo_(item.get("photo")), (ImageView) helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_name, StringUtil.formatNullTo_(item.get("name")));
        // starCount is shown here as text exactly as stored, while the outer adapter parses its
        // own starCount into a float.
        helper.setText(R.id.tv_xing, StringUtil.formatNullTo_(item.get("starCount")));
        // The label is always written, so an entry without recipeNames still shows the prefix.
        helper.setText(R.id.tv_content, "主供菜品：" + StringUtil.formatNullTo_(item.get("recipeNames")));
        helper.addOnClickListener(R.id.tv_pingjia);
    }
}
