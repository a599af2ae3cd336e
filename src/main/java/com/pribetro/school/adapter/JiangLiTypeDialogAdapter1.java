/*
 * Draws one reward-type row inside a group: a checkmark image that depends on the map's "tag",
 * plus the type name.
 */
package com.pribetro.school.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil_LX;

import java.util.LinkedHashMap;
import java.util.List;

public class JiangLiTypeDialogAdapter1 extends BaseQuickAdapter<LinkedHashMap, BaseViewHolder> {
    public JiangLiTypeDialogAdapter1(int layoutResId, List<LinkedHashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LinkedHashMap item) {
        // Only the exact text "1" shows the chosen image; any other text shows the unchosen one.
        // The parent adapter writes "0" or "1".
        if(StringUtil_LX.toNull(item.get("tag")).equals("1")){
            helper.setImageResource(R.id.iv_checked,R.mipmap.office_file_choosen);
        }else {
            helper.setImageResource(R.id.iv_checked,R.mipmap.office_file_unchoosen);
        }
        helper.setText(R.id.btv_name, StringUtil_LX.toNull(item.get("name")));
    }
}
