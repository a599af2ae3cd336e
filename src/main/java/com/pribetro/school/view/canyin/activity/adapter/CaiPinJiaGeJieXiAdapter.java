/*
 * Fills one read-only row per item map: Glide loads the image from smallImageUrl, and name,
 * number, windowName, price, accountPrice and diff are shown as text, each first passed through
 * StringUtil_LX.toNull.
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

public class CaiPinJiaGeJieXiAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {


    public CaiPinJiaGeJieXiAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        Glide.with(mContext).load(StringUtil_LX.toNull(item.get("smallImageUrl"))).into((ImageView) helper.getView(R.id.iv_iamge));
        helper.setText(R.id.tv_name, StringUtil_LX.toNull(item.get("name")));
        helper.setText(R.id.tv_bianhao, StringUtil_LX.toNull(item.get("number")));
        helper.setText(R.id.tv_1, StringUtil_LX.toNull(item.get("windowName")));
        helper.setText(R.id.tv_2, StringUtil_LX.toNull(item.get("price")));
        helper.setText(R.id.tv_3, StringUtil_LX.toNull(item.get("accountPrice")));
        helper.setText(R.id.tv_4, StringUtil_LX.toNull(item.get("diff")));
        // The percent sign is appended after toNull, so it is shown even when rateStr is absent.
        helper.setText(R.id.tv_5, StringUtil_LX.toNull(item.get("rateStr"))+"%");
    }
}
