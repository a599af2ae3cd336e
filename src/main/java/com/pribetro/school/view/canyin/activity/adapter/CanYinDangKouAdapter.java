/*
 * Binds a list of maps into a seven-column table where the item at adapter position 0 is drawn as
 * a totals row and every other item as a named row with two status columns. Each row reads the
 * same count keys through StringUtil.formatNullTo_ and sets text and colours through the view
 * holder. Because the totals rule depends only on position, the caller has to put the summary map
 * first in the list.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class CanYinDangKouAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    public CanYinDangKouAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        TextView tv_2 = helper.getView(R.id.tv_2);
        // tv_2 is set to GONE on every row before either branch fills it, so the window-count
        // column stays hidden even though text is still written to it.
        tv_2.setVisibility(View.GONE);
        // The totals row is picked by adapter position, not by any key in the map, so whatever map
        // sits first is labelled "合计".
        if (helper.getAdapterPosition() == 0) {
            helper.setText(R.id.tv_1, "合计");
            helper.setText(R.id.tv_2, StringUtil.formatNullTo_(item.get("windowCount"))) ;
            helper.setText(R.id.tv_3, StringUtil.formatNullTo_(item.get("workerCount")));
            helper.setText(R.id.tv_4, StringUtil.formatNullTo_(item.get("menWorkerCount")));
            helper.setText(R.id.tv_5, StringUtil.formatNullTo_(item.get("womenWorkerCount")));
            // The two status columns are blanked so that a recycled holder does not keep status
            // text left over from a data row.
            helper.setText(R.id.tv_6, "");
            helper.setText(R.id.tv_7, "");

            helper.setTextColor(R.id.tv_1, mContext.getColor(R.color.cor_333));
            helper.setTextColor(R.id.tv_2, mContext.getColor(R.color.cor_333));
            helper.setTextColor(R.id.tv_3, mContext.getColor(R.color.cor_333));
            helper.setTextColor(R.id.tv_4, mContext.getColor(R.color.cor_333));
            helper.setTextColor(R.id.tv_5, mContext.getColor(R.color.cor_333));
        } else {
            // Data rows set their own colour on the count columns, overwriting the colour a
            // recycled totals row may have left.
            helper.setTextColor(R.id.tv_2, mContext.getColor(R.color.cor_00A17A));
            helper.setTextColor(R.id.tv_3, mContext.getColor(R.color.cor_00A17A));
            helper.setTextColor(R.id.tv_4, mContext.getColor(R.color.cor_00A17A));
            helper.setTextColor(R.id.tv_5, mContext.getColor(R.color.cor_00A17A));
            helper.setText(R.id.tv_1, StringUtil.formatNullTo_(item.get("name")));
            helper.setText(R.id.tv_2, StringUtil.formatNullTo_(item.get("windowCount")));
            helper.setText(R.id.tv_3, StringUtil.formatNullTo_(item.get("workerCount")));
            helper.setText(R.id.tv_4, StringUtil.formatNullTo_(item.get("menWorkerCount")));
            helper.setText(R.id.tv_5, StringUtil.formatNullTo_(item.get("womenWorkerCount")));
            //合同
            if (StringUtil.formatNullTo_(item.get("contractStatus")).equals("1")) {
                helper.setText(R.id.tv_6, "异常");
                helper.setTextColor(R.id.tv_6, mContext.getColor(R.color.cF15A4A));
            } else {
                helper.setText(R.id.tv_6, "正常");
                helper.setTextColor(R.id.tv_6,mContext.getColor(R.color.cor_666));
            }
            //营业执照
            if (StringUtil.formatNullTo_(item.get("licenseStatus")).equals("1")) {
                helper.setText(R.id.tv_7, "异常");
                helper.setTextColor(R.id.tv_7, mContext.getColor(R.color.cF15A4A));
            } else {
                helper.setText(R.id.tv_7, "正常");
                helper.setTextColor(R.id.tv_7,mContext.getColor(R.color.cor_666));
            }
        }
    }
}
