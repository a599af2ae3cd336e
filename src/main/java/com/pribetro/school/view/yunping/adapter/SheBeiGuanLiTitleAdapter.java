/*
 * Shows category tabs as a name and a parenthesised count, and highlights a tab whose isChick
 * value is "1".
 */
package com.pribetro.school.view.yunping.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil_LX;

import java.util.HashMap;
import java.util.List;

public class SheBeiGuanLiTitleAdapter extends BaseQuickAdapter<HashMap,BaseViewHolder> {
    public SheBeiGuanLiTitleAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        helper.setText(R.id.tv_context, StringUtil_LX.toNull(item.get("name")));
        // A count of 5 shows as "(5)".
        helper.setText(R.id.tv_num, "("+StringUtil_LX.toNull(item.get("count"))+")");
        // Both branches set background and text colour on both views, so a recycled tab that was
        // highlighted returns to the plain look; only "1" highlights, and any other value,
        // including empty, does not.
        if(StringUtil_LX.toNull(item.get("isChick")).equals("1")){
            helper.setBackgroundRes(R.id.tv_context,R.drawable.bg_biaozhang_item2);
            helper.setTextColor(R.id.tv_context,mContext.getColor(R.color.cor_fff));
            helper.setBackgroundRes(R.id.tv_num,R.drawable.bg_biaozhang_item2);
            helper.setTextColor(R.id.tv_num,mContext.getColor(R.color.cor_fff));
        }else{
            helper.setBackgroundRes(R.id.tv_context,R.drawable.bg_biaozhang_item);
            helper.setTextColor(R.id.tv_context,mContext.getColor(R.color.cor_333));
            helper.setBackgroundRes(R.id.tv_num,R.drawable.bg_biaozhang_item);
            helper.setTextColor(R.id.tv_num,mContext.getColor(R.color.cor_333));
        }

    }
}
