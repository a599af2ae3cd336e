/*
 * Fills each row's btv_zjg with a name picked by the map's "type" value and puts "childCount" in
 * btv_zys. The checked or unchecked image follows "ischeik", and taps on btv_zys go to the
 * adapter's item-child-click listener.
 */
package com.pribetro.school.view.student2.lx.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil_LX;

import java.util.HashMap;
import java.util.List;

public class XueShengXuDuanAdapter2 extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    public XueShengXuDuanAdapter2(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        String type = StringUtil_LX.toNull(item.get("type"));
        // This runs first on every bind because a reused holder may have hidden the view for a
        // type "5" row.
        helper.setVisible(R.id.btv_zys,true);
        // Any type other than "2", "5" or "6" leaves btv_zjg untouched, so it keeps the text the
        // view already had.
        switch (type){
            case "2":
                helper.setText(R.id.btv_zjg,StringUtil_LX.toNull(item.get("sessionName")));
                break;
            case "5":
                helper.setText(R.id.btv_zjg,StringUtil_LX.toNull(item.get("className")));
                helper.setVisible(R.id.btv_zys,false);
                break;
            case "6"://专业
                helper.setText(R.id.btv_zjg,StringUtil_LX.toNull(item.get("majorName")));
                break;
        }

        // This is set for every type, including "5", where the view is hidden.
        helper.setText(R.id.btv_zys,StringUtil_LX.toNull(item.get("childCount")));
        if (StringUtil_LX.toNull(item.get("ischeik" )).equals("1")){
            helper.setImageResource(R.id.iv_checked,R.mipmap.office_file_choosen);
        }else{
            helper.setImageResource(R.id.iv_checked,R.mipmap.office_file_unchoosen);
        }
        helper.addOnClickListener(R.id.btv_zys);
    }
}
