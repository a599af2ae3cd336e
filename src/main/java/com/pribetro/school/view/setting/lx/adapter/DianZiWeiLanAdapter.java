/*
 * Fills a four-column table row from each HashMap. A row whose name is "合计" is the summary line.
 * Every other row shows its holder position as a row number, followed by its name. Both kinds of
 * row show "pointNum" and "area" in the last two columns.
 */
package com.pribetro.school.view.setting.lx.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class DianZiWeiLanAdapter extends BaseQuickAdapter<HashMap,BaseViewHolder> {

    public DianZiWeiLanAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        // A row named "合计" is the summary row. Its name goes in the first column and the second
        // column is left empty.
        if(StringUtil.formatNullTo_(item.get("name")).equals("合计")){
            helper.setText(R.id.tv_1,StringUtil.formatNullTo_(item.get("name")));
            helper.setText(R.id.tv_2, "");
            helper.setText(R.id.tv_3, StringUtil.formatNullTo_(item.get("pointNum")));
            helper.setText(R.id.tv_4, StringUtil.formatNullTo_(item.get("area")));
        }else{
            // The number comes from the holder's position, not from the item, so it shifts when
            // rows before it are added or removed. Appending "" turns it into a String, because
            // setText with an int is taken as a string resource id.
            helper.setText(R.id.tv_1,helper.getPosition()+"");
            helper.setText(R.id.tv_2,StringUtil.formatNullTo_(item.get("name")));
            helper.setText(R.id.tv_3, StringUtil.formatNullTo_(item.get("pointNum")));
            helper.setText(R.id.tv_4, StringUtil.formatNullTo_(item.get("area")));
        }


    }
}
