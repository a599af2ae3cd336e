/*
 * Fills each row of a personal check-in record table from a HashMap: day, point counts, confirmed
 * count, total work duration and spacing length go into six text views, tv_1 to tv_6.
 */
package com.pribetro.school.view.oa.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;

import java.util.HashMap;
import java.util.List;

//个人签到-签到记录
public class GeRenQianDaoAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    public GeRenQianDaoAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    /**
     * The first three columns pass through StringUtil.formatNullTo_ and the last three through
     * StringUtil_LX.toNull, so each group shows a missing value the way its own helper does.
     */
    protected void convert(BaseViewHolder helper, HashMap item) {
        if (StringUtil_LX.toNull(item.get("day")).equals("合计")) {

        }
        helper.setText(R.id.tv_1, StringUtil.formatNullTo_(item.get("day")));
        helper.setText(R.id.tv_2, StringUtil.formatNullTo_(item.get("pointCount")));
        helper.setText(R.id.tv_3, StringUtil.formatNullTo_(item.get("unConfirmPointCount")));
        // tv_4 shows confirmPointCount when non-empty and is cleared otherwise. A value of 3 is shown as "/3".
        if (!StringUtil_LX.toNull(item.get("confirmPointCount")).equals("")) {
            helper.setText(R.id.tv_4, "/" + StringUtil_LX.toNull(item.get("confirmPointCount")));
        } else {
            helper.setText(R.id.tv_4, "");
        }
        helper.setText(R.id.tv_5, StringUtil_LX.toNull(item.get("workTotalDuration")));
        helper.setText(R.id.tv_6, StringUtil_LX.toNull(item.get("spaceLength")));
    }

}
