/*
 * Fills each row with the map's "departmentName", "childCount" and "facultyCount". It shows the
 * office_file_choosen image when "ischeik" is "1" and office_file_unchoosen otherwise.
 */
package com.pribetro.school.view.student2.lx.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil_LX;

import java.util.HashMap;
import java.util.List;

public class XueShengXuDuanAdapter1 extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    public XueShengXuDuanAdapter1(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        helper.setText(R.id.btv_name,StringUtil_LX.toNull(item.get("departmentName")));
        helper.setText(R.id.btv_zjg,StringUtil_LX.toNull(item.get("childCount")));
        helper.setText(R.id.btv_zys,StringUtil_LX.toNull(item.get("facultyCount")));
        if (StringUtil_LX.toNull(item.get("ischeik" )).equals("1")){
            helper.setImageResource(R.id.iv_checked,R.mipmap.office_file_choosen);
        }else{
            helper.setImageResource(R.id.iv_checked,R.mipmap.office_file_unchoosen);
        }
        // Registering these two views sends taps on them to the adapter's item-child-click
        // listener, so the host can tell from the view id which count was tapped.
        helper.addOnClickListener(R.id.btv_zys);
        helper.addOnClickListener(R.id.btv_zjg);
    }
}
