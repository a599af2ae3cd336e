/*
 * Shows each map's "stage" in tv_context. An entry whose "ischeik" value is "1" gets the
 * bg_biaozhang_item2 background with cor_fff text; every other entry gets bg_biaozhang_item with
 * cor_333.
 */
package com.pribetro.school.view.student2.lx.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil_LX;

import java.util.HashMap;
import java.util.List;

public class XueShengXuDuanAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {


    public XueShengXuDuanAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        helper.setText(R.id.tv_context,StringUtil_LX.toNull(item.get("stage")));
        // Both branches set the background and the colour, so a recycled holder never keeps the
        // marked style of an earlier entry.
        if (StringUtil_LX.toNull(item.get("ischeik" )).equals("1")){
            helper.setBackgroundRes(R.id.tv_context,R.drawable.bg_biaozhang_item2);
            helper.setTextColor(R.id.tv_context,mContext.getColor(R.color.cor_fff));
        }else{
            helper.setBackgroundRes(R.id.tv_context,R.drawable.bg_biaozhang_item);
            helper.setTextColor(R.id.tv_context,mContext.getColor(R.color.cor_333));
        }
     }
}
