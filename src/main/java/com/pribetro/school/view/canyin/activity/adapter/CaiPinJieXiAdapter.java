/*
 * Fills one read-only row per item map with an image, name, number, the materialCount, mainCount,
 * matchCount and seasoningCount figures, and desc. Every value first passes through
 * StringUtil_LX.toNull, and no cell registers a click.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil_LX;

import java.util.HashMap;
import java.util.List;

public class CaiPinJieXiAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {


    public CaiPinJieXiAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        // The image URL goes through the same toNull helper as the texts before Glide loads it
        // into iv_iamge.
        Glide.with(mContext).load(StringUtil_LX.toNull(item.get("smallImageUrl"))).into((ImageView) helper.getView(R.id.iv_iamge));
        helper.setText(R.id.tv_name, StringUtil_LX.toNull(item.get("name")));
        helper.setText(R.id.tv_bianhao, StringUtil_LX.toNull(item.get("number")));
        helper.setText(R.id.tv_1, StringUtil_LX.toNull(item.get("materialCount")));
        helper.setText(R.id.tv_2, StringUtil_LX.toNull(item.get("mainCount")));
        helper.setText(R.id.tv_3, StringUtil_LX.toNull(item.get("matchCount")));
        helper.setText(R.id.tv_4, StringUtil_LX.toNull(item.get("seasoningCount")));
        helper.setText(R.id.tv_5, StringUtil_LX.toNull(item.get("desc")));
    }
}
