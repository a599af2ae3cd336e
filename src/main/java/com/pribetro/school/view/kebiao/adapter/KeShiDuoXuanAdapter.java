/*
 * Renders a multi-select row: iv_image shows the yellow chosen icon when the item's "tag" is "1"
 * and the gray icon otherwise, and tv_1 shows the item's "text".
 */
package com.pribetro.school.view.kebiao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class KeShiDuoXuanAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder>{
    public KeShiDuoXuanAdapter(int layoutResId, List<HashMap> data){
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item){
        // Both branches set the icon because a recycled row keeps its previous image.
        if(StringUtil.formatNullTo_(item.get("tag")).equals("1")){
            helper.setImageResource(R.id.iv_image,R.mipmap.choosen_yellow);
        }else {
            helper.setImageResource(R.id.iv_image,R.mipmap.unchoosen_gray);
        }
        helper.setText(R.id.tv_1,StringUtil.formatNullTo_(item.get("text")));
    }
}
