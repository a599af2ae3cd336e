/*
 * Binds each entry of a nested reward list as a text chip. The entry at position 0 whose id
 * matches the marker value used by ChengJieFenLei1Adapter gets the c00A17A text color and the
 * bg_biaozhang_item1 background. Every other entry gets cor_333 text on bg_biaozhang_item.
 */
package com.pribetro.school.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class ItemChengJieFenLei1Adapter extends BaseQuickAdapter<LinkedHashMap, BaseViewHolder> {
    public ItemChengJieFenLei1Adapter(int layoutResId, List<LinkedHashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LinkedHashMap item) {
        // Both branches set the text, the color and the background, so a recycled holder never
        // keeps the marker's style. The id is passed through StringUtil.formatNullTo_ before the
        // string comparison.
        if(helper.getPosition()==0 && StringUtil.formatNullTo_(item.get("id")).equals("11231")){
                helper.setText(R.id.tv_context,item.get("name").toString());
                helper.setTextColor(R.id.tv_context, mContext.getColor(R.color.c00A17A));
                helper.setBackgroundRes(R.id.tv_context,R.drawable.bg_biaozhang_item1);
        }else{
            helper.setText(R.id.tv_context,item.get("name").toString());
            helper.setBackgroundRes(R.id.tv_context,R.drawable.bg_biaozhang_item);
            helper.setTextColor(R.id.tv_context,mContext.getColor(R.color.cor_333));
        }
    }
}
