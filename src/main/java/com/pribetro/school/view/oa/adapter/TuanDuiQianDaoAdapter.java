/*
 * Fills each team check-in row from a HashMap. Glide loads the photo into iv_image, then seven
 * text views show name, point counts, confirmed count, total work duration, spacing length and
 * confirmed duration, all passed through StringUtil_LX.toNull.
 */
package com.pribetro.school.view.oa.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil_LX;

import java.util.HashMap;
import java.util.List;

//团队签到
public class TuanDuiQianDaoAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    public TuanDuiQianDaoAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    protected void convert(BaseViewHolder helper, HashMap item) {
        // Glide is tied to the adapter's mContext and loads whatever toNull returns for photo.
        // Loading again on every bind replaces the image a recycled row held for its previous
        // item.
        Glide.with(mContext).load(StringUtil_LX.toNull(item.get("photo"))).into(((ImageView) helper.getView(R.id.iv_image)));
        helper.setText(R.id.tv_1, StringUtil_LX.toNull(item.get("name")));
        helper.setText(R.id.tv_2, StringUtil_LX.toNull(item.get("pointCount")));
        helper.setText(R.id.tv_3, StringUtil_LX.toNull(item.get("unConfirmPointCount")));
        // tv_4 is cleared when confirmPointCount is empty. A value of 3 is shown as "/3".
        if (!StringUtil_LX.toNull(item.get("confirmPointCount")).equals("")) {
            helper.setText(R.id.tv_4, "/" + StringUtil_LX.toNull(item.get("confirmPointCount")));
        } else {
            helper.setText(R.id.tv_4, "");
        }
        helper.setText(R.id.tv_5, StringUtil_LX.toNull(item.get("workTotalDuration")));
        helper.setText(R.id.tv_6, StringUtil_LX.toNull(item.get("spaceLength")));
        helper.setText(R.id.tv_7, StringUtil_LX.toNull(item.get("confirmDuration")));
    }

}
